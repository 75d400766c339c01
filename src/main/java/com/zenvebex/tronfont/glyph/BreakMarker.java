/*
 * Line-end marker: measure skips it, and the glyph before it gets no gap.
 */
package com.zenvebex.tronfont.glyph;

public class BreakMarker extends AdvanceMarker {

	public BreakMarker() {
		super(null, null);
	}

}
