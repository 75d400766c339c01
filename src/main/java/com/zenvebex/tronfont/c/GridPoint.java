package com.zenvebex.tronfont.c;

/**
 * A size with integer width and height values.
 */
public class GridPoint {

	/**
	 * Public mutable fields; the no-argument constructor leaves both at zero.
	 */
	public int width;
	public int height;

	public GridPoint() {
	}

	public GridPoint(int width, int height) {
		this.width = width;
		this.height = height;
	}

}
