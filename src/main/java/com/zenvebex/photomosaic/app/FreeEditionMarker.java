package com.zenvebex.photomosaic.app;

/*
 * Marker interface identifying the free edition of the application.
 */
public interface FreeEditionMarker {
}
