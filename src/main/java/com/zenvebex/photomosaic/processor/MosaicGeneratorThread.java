package com.zenvebex.photomosaic.processor;

import android.graphics.Bitmap;
import android.os.Process;

import com.zenvebex.photomosaic.StringResources;
import com.zenvebex.photomosaic.app.MosaicApplication;
import com.zenvebex.photomosaic.processor.task.LoadResult;
import com.zenvebex.photomosaic.processor.task.MosaicException;
import com.zenvebex.photomosaic.processor.task.ProgressInfo;
import com.zenvebex.photomosaic.processor.task.TaskSnapshot;
import com.zenvebex.photomosaic.processor.task.TaskState;
import com.zenvebex.photomosaic.processor.task.TaskStep;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * A singleton thread to handle requests for mosaic image generation.
 */
public class MosaicGeneratorThread implements Runnable {

	private static MosaicGeneratorThread instance;

	private static final String TAG = MosaicGeneratorThread.class.getSimpleName();

	private static Object lock = new Object();

	private volatile ProgressInfo currentProgress;

	private volatile LoadResult currentResult;

	private volatile TaskState state;

	private volatile MosaicTaskParams currentParams;

	private volatile boolean running;

	private volatile boolean paused;

	private volatile boolean cancelled;

	/**
	 * Holds at most one waiting request. The job being run has already been taken out.
	 */
	private BlockingQueue paramsQueue = new ArrayBlockingQueue(1);

	private volatile MosaicListener listener;

	private volatile Thread workerThread;

	private MosaicGeneratorThread() {
		state = TaskState.READY;
	}

	/**
	 * Get the singleton instance.
	 * 
	 * @return the generator service
	 */
	public static MosaicGeneratorThread getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new MosaicGeneratorThread();
			}
		}
		return instance;
	}

	/**
	 * Listener callbacks run on the worker thread while holding lock. getStatus, start and stop on
	 * other threads wait until the callbacks return.
	 */
	private void notifyProgress(ProgressInfo progressInfo) {
		synchronized (lock) {
			if (listener != null) {
				listener.onProgress(progressInfo);
			}
		}
	}

	private void notifyResult(LoadResult result) {
		synchronized (lock) {
			currentResult = result;
			if (listener != null) {
				listener.onComplete(result);
			}
		}
	}

	private void checkInterrupted() throws InterruptedException {
		if (!running || workerThread != Thread.currentThread()) {
			throw new InterruptedException("No longer alive.");
		}
		if (cancelled) {
			throw new InterruptedException("Cancelled");
		}
		// Pause polls once a second. stop() interrupts the worker, which makes sleep throw and
		// ends the wait.
		while (paused) {
			Thread.sleep(1000);
		}

	}

	/**
	 * Enqueue a generator parameters request.
	 * 
	 * @param params the parameters
	 */
	public void enqueue(MosaicTaskParams params) {
		// Never blocks: offer() discards the request when one is already waiting.
		paramsQueue.offer(params);
	}

	/**
	 * Set the dispatcher for the mosaic generator.
	 * 
	 * @param listener the dispatcher
	 */
	public void setListener(MosaicListener listener) {
		this.listener = listener;
	}

	/**
	 * Start the service.
	 */
	public void start() {
		// On a running service this only clears pause and cancel. A thread is created only when
		// none exists, for example after stop().
		synchronized (lock) {
			running = true;
			paused = false;
			cancelled = false;
			if (workerThread == null) {
				workerThread = new Thread(this, "MosaicGeneratorService");
				workerThread.start();
			}
		}

	}

	/**
	 * Stop the generator service.
	 */
	public void stop() {
		synchronized (lock) {
			// Clearing running and interrupting wakes the worker from take() or a pause, so the
			// loop can exit.
			if (workerThread != null) {
				running = false;
				workerThread.interrupt();
				workerThread = null;
			}
		}
	}

	/**
	 * Pause the generation of the mosaic.
	 */
	public void pause() {
		paused = true;
	}

	/**
	 * Resume a paused (mosaic) task.
	 */
	public void resume() {
		paused = false;
	}

	/**
	 * Cancel the generation of the mosaic.
	 */
	public void cancel() {
		cancelled = true;
	}

	/**
	 * Get a snapshot of the current state.
	 * 
	 * @return the current snapshot
	 */
	public TaskSnapshot getStatus() {
		synchronized (lock) {
			return new TaskSnapshot(currentParams, state, currentProgress);
		}
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		MosaicRenderer render = null;
		// A worker that stop() has replaced ends here, even when start() has set running again.
		while (running && workerThread == Thread.currentThread()) {
			try {
				// An error result skips the cleanup at the end of the pass, so the cached bitmap,
				// which release recycles, is cleared here too.
				if (render != null) {
					render.release();
					render = null;
					MosaicApplication.setCachedBitmap(null);
				}
				// A cancel is acknowledged on the pass after the cancelled job unwinds. The flag
				// is then cleared so the next job is not stopped.
				if (cancelled) {
					// Acknowledge the cancellation, to a listener if one is set
					if (listener != null) {
						listener.onCancelled();
					}
					cancelled = false;
				}
				synchronized (lock) {
					state = TaskState.READY;
					currentParams = null;
					currentProgress = null;
				}
				// Blocks until a request arrives. An interrupt from stop() lands in the catch
				// below, and the loop then rechecks running.
				MosaicTaskParams nextParams = (MosaicTaskParams) paramsQueue.take();
				synchronized (lock) {
					currentParams = nextParams;
					if (paused) {
						state = TaskState.PAUSED;
					} else {
						state = TaskState.RUNNING;
					}
				}
				checkInterrupted();
				render = new MosaicRenderer(currentParams);

			} catch (InterruptedException e) {
				// Release the resources and wait for next job
				if (render != null) {
					render.release();
					render = null;
				}
				MosaicApplication.setCachedBitmap(null);
				continue;
			}
			try {

				Bitmap cachedBitmap = MosaicApplication.getCachedBitmap();
				// A cached bitmap, if present, becomes the source and loadSource is skipped.
				// release recycles it, so it is cleared after every job.
				render.setSourceBitmap(cachedBitmap);
				// Check the input source size and dimensions
				LoadResult result = render.prepareSource();
				if (result != null) {
					notifyResult(result);
					// continue skips the cleanup at the end of the loop. The renderer is released
					// at the top of the next pass.
					continue;
				}
				checkInterrupted();
				currentProgress =
						new ProgressInfo(TaskStep.LOAD_PALETTE_INDEX, 0, 0, MosaicApplication
								.getAppContext().getString(
										StringResources.progress_loading_palette_index));
				// Notify current progress
				notifyProgress(currentProgress);

				result = render.initTileIndex();
				if (result != null) {
					notifyResult(result);
					continue;
				}
				checkInterrupted();
				currentProgress =
						new ProgressInfo(TaskStep.LOAD_AND_SCALE_INPUT_IMAGE,
								currentProgress.getWeight() + 5, 0, MosaicApplication
										.getAppContext().getString(
												StringResources.progress_loading_and_scaling));
				// Notify the current step with the previous weight + 5
				notifyProgress(currentProgress);

				if (cachedBitmap == null) {
					// Load the main image
					result = render.loadSource();
					if (result != null) {
						notifyResult(result);
						continue;
					}
				}
				checkInterrupted();
				currentProgress =
						new ProgressInfo(TaskStep.INIT_TILE_CACHE,
								currentProgress.getWeight() + 5, 0, MosaicApplication
										.getAppContext().getString(
												StringResources.progress_preparing_palette_cache));
				// Notify the current step with the previous weight + 5
				notifyProgress(currentProgress);
				// Check available memory
				result = render.checkOutputMemory();
				if (result != null) {
					notifyResult(result);
					continue;
				}
				checkInterrupted();
				currentProgress =
						new ProgressInfo(TaskStep.GENERATOR_INIT,
								currentProgress.getWeight() + 5, 0, MosaicApplication
										.getAppContext().getString(
												StringResources.progress_generating_mosaic_image));
				// Notify the current step with the previous weight + 5
				notifyProgress(currentProgress);

				// Check the output memory (including allocating the required huge bitmap
				// object)
				result = render.prepareOutput();
				if (result != null) {
					notifyResult(result);
					continue;
				}
				boolean finished = false;
				while (!finished) {
					ProgressInfo progressInfo = null;
					try {
						// Batches of 100 tiles leave room for pause and cancel checks between
						// batches.
						progressInfo =
								render.drawNextTiles(100);
					} catch (IOException e) {
						// progressInfo stays null after a failure, so the loop ends and the error
						// is reported below.
						result =
								new LoadResult(new MosaicException(
										StringResources.error_failed_to_generate_mosaic_image, e));
					}

					if (progressInfo == null) {
						finished = true;
					} else {
						currentProgress = progressInfo;
						notifyProgress(currentProgress);
					}
					if (!finished) {
						checkInterrupted();
					}
				}

				if (result != null) {
					notifyResult(result);
					checkInterrupted();
					continue;
				}
				checkInterrupted();
				int currentWeight = ProgressInfo.toWeight(100f);
				currentProgress =
						new ProgressInfo(TaskStep.SAVE_MOSAIC, currentWeight, 100,
								MosaicApplication.getAppContext().getString(
										StringResources.progress_saving_mosaic_image));
				// Notify saving
				notifyProgress(currentProgress);

				// Draw the logo
				render.drawLogo();
				// The renderer is released before notifying and again after the try. release
				// tolerates repeated calls.
				result = render.saveMosaic();
				// Release resources
				render.release();
				notifyResult(result);
			} catch (InterruptedException e) {
				// Will release the resources and wait for next job
			}
			if (render != null) {
				render.release();
				render = null;
			}
			MosaicApplication.setCachedBitmap(null);
		}
	}
}
