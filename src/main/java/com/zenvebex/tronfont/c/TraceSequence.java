package com.zenvebex.tronfont.c;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Sequences of traces to be drawn. When the first trace in a sequence is finished, it
 * is removed from the sequence, and kept for redrawing if it is retained.
 */
public class TraceSequence implements Trace {

	/**
	 * Each entry is a list of traces. Only the head of each list is drawn, so lists run side by
	 * side while their traces run in order.
	 */
	private ArrayList sequences = new ArrayList();
	private ArrayList retired = new ArrayList();

	@Override
	public void draw(Canvas canvas, Paint pen) {

		// draw retired
		for (Iterator i = retired.iterator(); i.hasNext(); ) {
			Trace l = (Trace) i.next();
			l.draw(canvas, pen);
		}

		// draw sequences
		for (Iterator i = sequences.iterator(); i.hasNext(); ) {
			ArrayList s = (ArrayList) i.next();
			if (s.size() > 0) {
				Trace l = (Trace) s.get(0);
				l.draw(canvas, pen);
				// A finished trace gets its final draw before removal; retained ones are then
				// redrawn every frame from retired.
				if (l.isFinished()) {
					s.remove(0);
					if (l.isRetained()) {
						retired.add(l);
					}
				}
			}
		}

	}

	private ArrayList currentSequence() {
		// add() without startSequence() creates the first list here.
		if (sequences.size() == 0) {
			ArrayList s = new ArrayList();
			sequences.add(s);
		}
		return (ArrayList) sequences.get(sequences.size() - 1);
	}

	public void addTrace(Trace trace) {
		currentSequence().add(trace);
	}

	@Override
	public boolean isFinished() {
		for (Iterator i = sequences.iterator(); i.hasNext(); ) {
			ArrayList s = (ArrayList) i.next();
			if (s.size() > 0)
				return false;
		}
		return true;
	}

	@Override
	public boolean isRetained() {
		// Retained only once at least one retained trace has finished.
		return retired.size() > 0;
	}

	public void startSequence() {
		sequences.add(new ArrayList());
	}

}
