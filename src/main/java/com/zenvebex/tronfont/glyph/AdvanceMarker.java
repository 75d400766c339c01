/*
 * Zero-size marker that Renderer.measure reads as a relative move: a non-null delta is added to
 * the running position, and a null delta leaves that axis unchanged.
 */
package com.zenvebex.tronfont.glyph;

import com.zenvebex.tronfont.c.Trace;

public class AdvanceMarker extends Glyph implements Trace {

	private Integer dx;
	private Integer dy;

	public AdvanceMarker(final Integer dx, final Integer dy) {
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
