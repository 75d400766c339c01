package com.zenvebex.tronfont.c;

/**
 * A point with integer x and y values.
 */
public class GridPoint {

	/**
	 * Public mutable fields; the no-argument constructor leaves both at zero.
	 */
	public int width;
	public int height;

	public GridPoint() {
	}

	/**
	 * Constructor for creating with a specific x and y location.
	 */
	public GridPoint(int x, int y) {
		this.width = x;
		this.height = y;
	}

}
