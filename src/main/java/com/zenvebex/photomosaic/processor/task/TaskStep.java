/*
 * Names the stages a ProgressInfo can report, from loading the input image to saving the mosaic.
 */
package com.zenvebex.photomosaic.processor.task;

public enum TaskStep {
    LOAD_AND_SCALE_INPUT_IMAGE,
    INIT_TILE_CACHE,
    GENERATOR_INIT,
    LOAD_PALETTE_INDEX,
    GENERATING_PIXELS,
    SAVE_MOSAIC
}
