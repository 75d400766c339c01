package com.zenvebex.photomosaic;

/**
 * Resource class without entries.
 */
public final class PlaceholderResources {
}
