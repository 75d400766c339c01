/*
 * Tests the MosaicGeneratorThread singleton, a worker that takes MosaicTaskParams jobs and reports
 * progress, completion and cancel acknowledgement to its listener. The tests drive it through
 * start, pause, enqueue, cancel, resume and stop. Callbacks arrive on the worker while the test
 * thread polls through AppHost.idleUntil, so the recording lists are synchronized. The cases are:
 * a cancel with no listener set; a stop and start made while a cancel is being acknowledged; a job
 * that fails with substitute assets; and a queue behind a held job, with its progress weights.
 * Because the singleton and the static application context outlive a test, stopGenerator clears
 * the listener, stops the worker and restores the context.
 */
package com.zenvebex.photomosaic.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zenvebex.photomosaic.app.AppHost;
import com.zenvebex.photomosaic.app.AppState;
import com.zenvebex.photomosaic.app.MosaicApplication;
import com.zenvebex.photomosaic.processor.task.LoadResult;
import com.zenvebex.photomosaic.processor.task.ProgressInfo;
import com.zenvebex.photomosaic.processor.task.TaskState;
import com.zenvebex.photomosaic.processor.task.TaskStep;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MosaicGeneratorThreadTest {
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final List<ProgressInfo> progress = Collections.synchronizedList(new ArrayList<ProgressInfo>());
    private final List<LoadResult> results = Collections.synchronizedList(new ArrayList<LoadResult>());

    /**
     * The last test checks the event strings in arrival order; results keep each completed
     * LoadResult for its file.
     */
    private final MosaicListener listener = new MosaicListener() {
        @Override public void onCancelled() { events.add("cancel acknowledged"); }
        @Override public void onProgress(ProgressInfo info) { progress.add(info); }
        @Override public void onComplete(LoadResult result) { events.add("complete"); results.add(result); }
    };

    @After
    public void stopGenerator() throws Exception {
        // The generator is process-wide, so its listener and worker would otherwise carry into the
        // next test.
        MosaicGeneratorThread.getInstance().setListener(null);
        MosaicGeneratorThread.getInstance().stop();
        // This undoes the substitute context that useTiles installs.
        AppState.setAppContext(RuntimeEnvironment.getApplication());
    }

    private static File smallPicture() throws Exception {
        // The picture is a small 100x60 yellow JPEG, which keeps each generation quick.
        return AppHost.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "small.jpg"), 100, 60, Color.YELLOW);
    }

    private static boolean reaches(MosaicGeneratorThread generator, TaskState state) {
        // This polls the generator's reported state for up to five real seconds.
        return AppHost.idleUntil(() -> generator.getStatus().getState() == state, Duration.ofSeconds(5));
    }

    private static long workers() {
        // This counts the live threads that carry the worker's name; the stop-and-start test
        // expects exactly one.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().equals("MosaicGeneratorService")).count();
    }

    /** Starts the generator on a job held paused, then cancels the job and lets it go. */
    private static void cancelAHeldJob(MosaicGeneratorThread generator) throws Exception {
        generator.start();
        // Pausing before the enqueue lets the worker take the job up and hold it, with the state
        // at PAUSED, so the cancel lands on a running job.
        generator.pause();
        generator.enqueue(new MosaicTaskParams(50, 100, smallPicture()));
        assertTrue(reaches(generator, TaskState.PAUSED));
        generator.cancel();
        // The held job meets the cancel only once it is resumed.
        generator.resume();
    }

    @Test
    public void aCancelWithNoListenerLeavesTheGeneratorServingJobs() throws Exception {
        MosaicGeneratorThread generator = MosaicGeneratorThread.getInstance();
        cancelAHeldJob(generator);
        // The generator returns to READY although no listener took the cancel, and a later job
        // with a listener must then complete and write its file.
        assertTrue(reaches(generator, TaskState.READY));

        generator.setListener(listener);
        generator.enqueue(new MosaicTaskParams(50, 100, smallPicture()));
        assertTrue(AppHost.idleUntil(() -> events.contains("complete"), Duration.ofSeconds(30)));
        assertTrue(results.get(0).getFile().exists());
    }

    @Test
    public void aStopThenAStartWhileAJobWindsUpLeavesOneWorker() throws Exception {
        // The two semaphores trap the worker inside onCancelled: acknowledging tells the test that
        // it has arrived, and goOn lets it return.
        Semaphore acknowledging = new Semaphore(0);
        Semaphore goOn = new Semaphore(0);
        MosaicGeneratorThread generator = MosaicGeneratorThread.getInstance();
        generator.setListener(new MosaicListener() {
            @Override public void onCancelled() { acknowledging.release(); goOn.acquireUninterruptibly(); }
            @Override public void onProgress(ProgressInfo info) { }
            @Override public void onComplete(LoadResult result) { }
        });
        cancelAHeldJob(generator);
        // The test waits at most five seconds for the worker to reach onCancelled, so the stop and
        // start below happen while it is blocked there.
        assertTrue(acknowledging.tryAcquire(5, TimeUnit.SECONDS));
        // The worker is still acknowledging the cancelled job.
        generator.stop();
        generator.start();
        goOn.release();
        // Once the old worker is released, exactly one worker thread must remain alive.
        assertTrue(AppHost.idleUntil(() -> workers() == 1, Duration.ofSeconds(5)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aJobThatFailsWithTheConfiguredPictureLeavesItToNoOtherJob() throws Exception {
        MosaicGeneratorThread generator = MosaicGeneratorThread.getInstance();
        generator.setListener(listener);
        generator.start();
        // The assets are replaced with a tile index that holds only a comment line and no tile
        // images, and the job run with them must end in an error result.
        AppState.useTiles("# no tiles\n", Map.of());
        // This 40x30 bitmap is set on the application before the failing job; the second job, run
        // after the real assets are back, must still write a file.
        MosaicApplication.setCachedBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        generator.enqueue(new MosaicTaskParams(50, 100, smallPicture()));
        assertTrue(AppHost.idleUntil(() -> results.size() == 1, Duration.ofSeconds(10)));
        assertTrue(results.get(0).hasError());

        // Putting the application's own context back restores the real tile assets.
        AppState.setAppContext(RuntimeEnvironment.getApplication());
        generator.enqueue(new MosaicTaskParams(50, 100, smallPicture()));
        assertTrue(AppHost.idleUntil(() -> results.size() == 2, Duration.ofSeconds(30)));
        assertTrue(results.get(1).getFile().exists());
    }

    @Test
    public void oneJobWaitsBehindTheRunningOneAndACancelIsAcknowledged() throws Exception {
        File picture = smallPicture();
        MosaicGeneratorThread generator = MosaicGeneratorThread.getInstance();
        generator.setListener(listener);
        generator.start();
        generator.pause();
        generator.enqueue(new MosaicTaskParams(50, 100, picture));
        assertTrue(AppHost.idleUntil(() -> generator.getStatus().getState()
                == com.zenvebex.photomosaic.processor.task.TaskState.PAUSED, Duration.ofSeconds(5)));
        // Two jobs are queued behind the held one before the cancel, and the event list below must
        // still end with exactly one completion.
        generator.enqueue(new MosaicTaskParams(50, 100, picture));
        generator.enqueue(new MosaicTaskParams(60, 100, picture));
        generator.cancel();
        generator.resume();

        assertTrue(AppHost.idleUntil(() -> events.contains("complete"), Duration.ofSeconds(30)));
        // Another two seconds let any further callback arrive before the exact event list is
        // checked.
        AppHost.idleUntil(() -> false, Duration.ofSeconds(2));
        assertEquals(List.of("cancel acknowledged", "complete"), events);
        File mosaic = results.get(0).getFile();
        assertTrue(mosaic.exists());

        // The stages report rising weights: 0, 5, 10 and 15 to set up, 15..95 while tiles are drawn.
        List<TaskStep> stages = new ArrayList<TaskStep>();
        // Starting at -1 lets the first report, with weight 0, pass the non-decreasing check.
        int weight = -1;
        for (ProgressInfo info : progress) {
            if (!stages.contains(info.getStage())) {
                stages.add(info.getStage());
            }
            // Reports from SAVE_MOSAIC are left out of the rising-weight and 95 cap check.
            if (info.getStage() != TaskStep.SAVE_MOSAIC) {
                assertTrue(info.getWeight() >= weight && info.getWeight() <= 95);
                weight = info.getWeight();
            }
        }
        // Each stage appears once, in the order it was first reported, and the last six must be
        // the setup, drawing and save stages in this order.
        assertEquals(List.of(TaskStep.LOAD_PALETTE_INDEX, TaskStep.LOAD_AND_SCALE_INPUT_IMAGE,
                TaskStep.INIT_TILE_CACHE, TaskStep.GENERATOR_INIT, TaskStep.GENERATING_PIXELS,
                TaskStep.SAVE_MOSAIC), stages.subList(stages.size() - 6, stages.size()));
        // The three points fit 15 + 80 × fraction: 0 gives 15, 0.5 gives 55 and 1 gives 95.
        assertEquals(15, ProgressInfo.toWeight(0f));
        assertEquals(55, ProgressInfo.toWeight(0.5f));
        assertEquals(95, ProgressInfo.toWeight(1f));
    }
}
