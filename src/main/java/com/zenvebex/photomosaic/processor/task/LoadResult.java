/*
 * Holds the outcome of a load: either a File or a MosaicException, set by the matching
 * constructor. hasError tells which one is present, and the other field stays null.
 */
package com.zenvebex.photomosaic.processor.task;

import java.io.File;

public class LoadResult {
    private File file;
    private MosaicException error;

    public LoadResult(File file) {
        this.file = file;
    }

    public LoadResult(MosaicException error) {
        this.error = error;
    }

    public File getFile() {
        return file;
    }

    public Throwable getError() {
        return error;
    }

    public boolean hasError() {
        return error != null;
    }
}
