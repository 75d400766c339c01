/*
 * An exception whose message is a localized Android string resource, resolved through the
 * application context when the exception is constructed.
 */
package com.zenvebex.photomosaic.processor.task;

import com.zenvebex.photomosaic.app.MosaicApplication;

public class MosaicException extends Exception {

    public MosaicException(int messageRes) {
        super(MosaicApplication.getAppContext().getString(messageRes));
    }

    public MosaicException(int messageRes, Object... messageArgs) {
        // messageArgs fill the format placeholders in the resource string.
        super(MosaicApplication.getAppContext().getString(messageRes, messageArgs));
    }
}
