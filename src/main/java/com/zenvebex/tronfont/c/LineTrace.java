package com.zenvebex.tronfont.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Represents an extending and possibly retained line trace.
 */
public class LineTrace implements Trace {

	private FloatPoint start, end, current;
	private Path path = new Path();

	private double progress, length, angle;
	/**
	 * Distance in pixels added to progress on each draw.
	 */
	private float speed = 4;
	private boolean finished;
	private boolean retained;

	/**
	 * Initialise a new path drawn in a straight line from point
	 * (<code>x1</code>, <code>y1</code>) to point (<code>x2</code>, <code>y2</code>).
	 */
	public LineTrace(int x1, int y1, int x2, int y2) {
		this(new FloatPoint(x1, y1), new FloatPoint(x2, y2));
	}

	/**
	 * Initialise a new path drawn in a straight line from parameter <code>p1</code>
	 * to parameter <code>p2</code>.
	 */
	public LineTrace(FloatPoint p1, FloatPoint p2) {
		this(p1, p2, true);
	}

	/**
	 * Initialise a new path drawn in a straight line from parameter <code>p1</code>
	 * to parameter <code>p2</code>.
	 */
	public LineTrace(FloatPoint p1, FloatPoint p2, boolean retained) {

		// start and end are kept by reference, so later changes to p1 or p2 move the drawn line.
		start = p1;
		end = p2;
		angle = Angles.angleBetween(p1, p2);
		// Euclidean distance; (0,0) to (3,4) gives 5.
		length = Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y));

		// Starts at 1, so the first advance puts current 5 pixels along.
		progress = 1;
		this.current = new FloatPoint(p1);
		this.retained = retained;
	}

	@Override
	public void draw(Canvas canvas, Paint pen) {

		path.reset();
		path.moveTo(start.x, start.y);

		// current is null once finished, so the exact end point is drawn instead.
		if (finished) {
			path.lineTo(end.x, end.y);
		} else {
			path.lineTo(current.x, current.y);
		}

		canvas.drawPath(path, pen);
		if (!finished)
			advance();
	}

	private void advance() {

		if (!finished) {
			progress += speed;

			// Clamped to the end; a 10-pixel line finishes on the third advance (5, 9, then 13).
			if (progress >= length) {
				progress = length;
				current = null;
				finished = true;
			} else {
				// angle is in radians from atan2, pointing from start towards end.
				current.x = (float) (start.x + progress * Math.cos(angle));
				current.y = (float) (start.y + progress * Math.sin(angle));
			}
		}

	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public boolean isRetained() {
		return retained;
	}

}
