/*
 * Gives the direction from p1 to p2 in radians, between -pi and pi.
 */
package com.zenvebex.tronfont.c;

public class Angles {

	public static double angleBetween(FloatPoint p1, FloatPoint p2) {
		return Math.atan2(p2.getY() - p1.getY(), p2.getX() - p1.getX());
	}

}
