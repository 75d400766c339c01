/*
 * Mutable float coordinate pair; the copy constructor gives an independent point that a caller can
 * change.
 */
package com.zenvebex.tronfont.c;

public class FloatPoint {

	public float x;
	public float y;

	public FloatPoint() {
	}

	public FloatPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public FloatPoint(FloatPoint p) {
		this.x = p.x;
		this.y = p.y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

}
