/*
 * Mutable pair of integer coordinates held in public fields.
 */
package com.zenvebex.tronfont.c;

public class IntPoint {

	public int x;
	public int y;

	public IntPoint() {
	}

	public IntPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

}
