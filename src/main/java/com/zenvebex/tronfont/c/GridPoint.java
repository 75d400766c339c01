package com.zenvebex.tronfont.c;

/**
 * A point with integer x and y values.
 */
public class GridPoint {

	/**
	 * Public mutable fields; the no-argument constructor leaves both at zero.
	 */
	public int x;
	public int y;

	public GridPoint() {
	}

	/**
	 * Constructor for creating with a specific x and y location.
	 */
	public GridPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

}
