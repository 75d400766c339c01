/*
 * Contract for canvas drawings that report being finished and retained.
 */
package com.zenvebex.tronfont.c;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Trace {

	void draw(Canvas canvas, Paint pen);

	boolean isFinished();

	boolean isRetained();

}
