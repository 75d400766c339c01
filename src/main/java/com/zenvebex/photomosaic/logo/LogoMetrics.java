package com.zenvebex.photomosaic.logo;

/**
 * Defines layout information for the logo.
 */
public class LogoMetrics {
    /**
     * The spacing between adjacent cells.
     */
    final public int spacing;

    /**
     * The size of each cell.
     */
    final public int cellSize;

    /**
     * The spacing between the letters of the logo and between the logo and the edition text.
     */
    final public int gap;

    /**
     * The radius of the corners.
     */
    final public float radius;

    /**
     * The corner diameter.
     */
    final public float diameter;

    /**
     * The total width.
     */
    final public int width;

    /**
     * The total height.
     */
    final public int height;

    /**
     * The top position.
     */
    public int top;

    /**
     * The left position.
     */
    public int left;

    /**
     * diameter is derived once from radius. left and top stay 0 until setPosition or direct
     * assignment, so the "at position" drawers use the origin until then.
     */
    public LogoMetrics(int cellSize, int spacing, int gap, float radius, int width, int height) {
        this.spacing = spacing;
        this.cellSize = cellSize;
        this.gap = gap;
        this.radius = radius;
        this.diameter = 2 * radius;
        this.width = width;
        this.height = height;
    }

    public void setPosition(int x, int y) {
        left = x;
        top = y;
    }
}
