/*
 * Selects the Renderer paint: OUTLINE strokes 2 px wide, INNER strokes 1 px wide.
 */
package com.zenvebex.tronfont.glyph;

public enum DrawStyle {

	OUTLINE, 
	INNER
}
