package com.zenvebex.tronfont.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Represents a path drawn on an arc.
 */
public class ArcTrace implements Trace {

	/**
	 * Degrees added to the arc on each draw when no step is given.
	 */
	public static float DEFAULT_STEP = 12;

	private Path path = new Path();
	private RectF bounds;
	private FloatPoint center;
	private float radius;
	private float startAngle;
	private float endAngle;
	private float span;
	private float swept;
	private float step;
	private FloatPoint position;
	private float angle;
	private boolean finished;
	private boolean clockwise;

	private boolean retained;

	/**
	 * Initialise a new path drawn on an arc around the given center, advancing by the default step.
	 *
	 * @param centerX   Arc center x coordinate.
	 * @param centerY   Arc center y coordinate.
	 * @param angle1    start angle
	 * @param angle2    end angle
	 * @param radius    radius of arc
	 * @param clockwise true to move the start of the arc back from the end angle as it grows
	 */
	public ArcTrace(int centerX, int centerY, float angle1, float angle2, int radius, boolean clockwise) {
		this(centerX, centerY, angle1, angle2, radius, clockwise, DEFAULT_STEP);
	}

	/**
	 * Initialise a new path drawn on an arc around the given center.
	 *
	 * @param centerX   Arc center x coordinate.
	 * @param centerY   Arc center y coordinate.
	 * @param angle1    start angle
	 * @param angle2    end angle
	 * @param radius    radius of arc
	 * @param clockwise true to move the start of the arc back from the end angle as it grows
	 * @param step      degrees added to the arc on each draw
	 */
	public ArcTrace(int centerX, int centerY, float angle1, float angle2, int radius, boolean clockwise,
					float step) {

		this.center = new FloatPoint(centerX, centerY);
		// Square bounds around the center, so addArc traces a circle of this radius.
		this.bounds = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
		this.clockwise = clockwise;
		this.step = step;

		this.radius = radius;
		this.retained = true;

		// start angles
		startAngle = Math.min(angle1, angle2);
		endAngle = Math.max(angle1, angle2);
		span = endAngle - startAngle;
		swept = 0;
		this.position = new FloatPoint();
		if (this.clockwise) {
			this.angle = endAngle;
		} else {
			this.angle = startAngle;
		}

		// Advanced once here, so the first draw already shows one step of arc.
		advance();

	}

	@Override
	public void draw(Canvas canvas, Paint pen) {

		path.reset();
		// angle is the arc's start and swept its extent, both in degrees.
		path.addArc(bounds, angle, swept);

		canvas.drawPath(path, pen);

		if (!finished)
			advance();

	}

	private void advance() {

		if (!finished) {

			swept += step;

			if (clockwise) {
				angle -= step;
			}

			// Finishes on the first step that reaches the span; with span 90 and step 12 that is
			// the eighth step, where swept is held at 90.
			if (swept >= span)
				finished = true;

			// Only one wrap is applied, so angle stays at or above 0 while step is at most 360.
			if (angle < 0)
				angle += 360;

			if (finished) {
				swept = span;
				angle = startAngle;
				// position is tracked only while growing, and is null once finished.
				this.position = null;
			} else {
				double radians = Math.toRadians(swept);
				this.position.x = (float) (this.center.x + this.radius * Math.cos(radians));
				this.position.y = (float) (this.center.y + this.radius * Math.sin(radians));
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
