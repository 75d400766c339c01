package com.zenvebex.tronfont.glyph;

import com.zenvebex.tronfont.c.Trace;

/**
 * Sets the absolute drawing position; a null coordinate is left unchanged.
 */
public class OffsetMarker extends Glyph implements Trace {

	private Integer dx;
	private Integer dy;
	
	public OffsetMarker(final Integer dx, final Integer dy) {
		// Zero size, so it adds no width or height. measure adds no 10-unit gap after a marker.
		super(0, 0);
		this.dx = dx;
		this.dy = dy;
	}

	public Integer getDx() {
		return dx;
	}

	public Integer getDy() {
		return dy;
	}

}
