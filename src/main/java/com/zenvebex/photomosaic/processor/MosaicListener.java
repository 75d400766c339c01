package com.zenvebex.photomosaic.processor;

import com.zenvebex.photomosaic.processor.task.ProgressInfo;
import com.zenvebex.photomosaic.processor.task.LoadResult;

/**
 * Interface for progress report and completion notification for the mosaic generation
 * task.
 */
public interface MosaicListener {

	/**
	 * Called when the generator has acknowledged a cancellation.
	 */
	void onCancelled();

	/**
	 * Indicates task progress.
	 * @param progressInfo the current progress information
	 */
	void onProgress(ProgressInfo progressInfo);

	/**
	 * Indicates task completion.
	 * @param result the task load result
	 */
	void onComplete(LoadResult result);
}
