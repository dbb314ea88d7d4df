/*
 * Draws a two-thumb range bar and turns touches into slice changes. toX and toProgress convert
 * between progress and pixels; onDraw uses toX, and onTouchEvent uses both. Every thumb change, by
 * drag or by setter, passes through notifySliceChanged, which redraws and reports both values to
 * the listener. setMaxValue and setProgressMinDiff only store their value.
 */
package com.zenroro.videomirroreffect.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two thumbs over 0..maxValue (milliseconds of the clip) that mark a slice. Dragging a thumb or
 * setting either progress reports the slice through onSliceChanged.
 */
public class VideoSliceSeekBar extends View
{
	public interface SeekBarChangeListener {
		void onSliceChanged(int leftProgress, int rightProgress);
	}

	public SeekBarChangeListener listener;
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public int maxValue = 100;
	/**
	 * Smallest gap, in progress units, kept between the thumbs while dragging; setLeftProgress and
	 * setRightProgress do not apply it.
	 */
	public int progressMinDiff = 0;
	public int leftProgress = 0;
	public int rightProgress = 0;
	// -1 while nothing plays.
	public int playingProgress = -1;
	// 0 when no thumb is held, 1 for the left thumb, 2 for the right one.
	public int selectedThumb = 0;
	public boolean sliceBlocked = false;

	public VideoSliceSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// The thumbs are circles as high as the bar, so the track runs from one radius to width less one.
	public float thumbRadius() {
		return getHeight() / 2f;
	}

	public float toX(int progress) {
		// Example: width 220, height 20 and maxValue 4000 give radius 10 and a 200-pixel track, so
		// progress 1000 lands at 10 + 200 * 1000 / 4000 = 60.
		return thumbRadius() + (getWidth() - 2 * thumbRadius()) * progress / maxValue;
	}

	public int toProgress(float x) {
		// At least one pixel, so a view that has no width yet cannot make the division below
		// divide by zero.
		float track = Math.max(1f, getWidth() - 2 * thumbRadius());
		int progress = Math.round((x - thumbRadius()) * maxValue / track);
		// Touches past either end clamp to 0 or maxValue; with the numbers above, x 60 maps back
		// to 1000.
		return Math.max(0, Math.min(maxValue, progress));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float middle = getHeight() / 2f;
		float radius = thumbRadius();
		float half = radius / 3;
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(radius, middle - half, getWidth() - radius, middle + half, paint);
		paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
		canvas.drawRect(toX(leftProgress), middle - half, toX(rightProgress), middle + half, paint);
		// Drawn before the thumbs, so a thumb covers the 4-pixel red line when the line sits under
		// it.
		if (playingProgress >= 0) {
			paint.setColor(Color.RED);
			canvas.drawRect(toX(playingProgress) - 2, 0, toX(playingProgress) + 2, getHeight(), paint);
		}
		paint.setColor(Color.DKGRAY);
		canvas.drawCircle(toX(leftProgress), middle, radius, paint);
		canvas.drawCircle(toX(rightProgress), middle, radius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Still returns true, so the blocked gesture is consumed and not handed to a parent view.
		if (sliceBlocked)
			return true;
		float x = event.getX();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The nearer thumb is taken; where both sit together, the side of the touch decides.
				float toLeft = Math.abs(x - toX(leftProgress));
				float toRight = Math.abs(x - toX(rightProgress));
				// Both thumbs at x 60: a touch at 55 takes the left one and a touch at 65 takes
				// the right, so stacked thumbs can be pulled apart either way.
				selectedThumb = (toLeft < toRight || (toLeft == toRight && x < toX(leftProgress))) ? 1 : 2;
				break;
			case MotionEvent.ACTION_MOVE:
				if (selectedThumb == 1) {
					// With rightProgress 3000 and a gap of 500, a drag to 3200 stops at 2500.
					leftProgress = Math.max(0, Math.min(toProgress(x), rightProgress - progressMinDiff));
				} else if (selectedThumb == 2) {
					rightProgress = Math.min(maxValue, Math.max(toProgress(x), leftProgress + progressMinDiff));
				}
				notifySliceChanged();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Release only clears the held thumb and redraws; the listener is not called.
				selectedThumb = 0;
				invalidate();
				break;
		}
		return true;
	}

	public void notifySliceChanged() {
		invalidate();
		if (listener != null)
			listener.onSliceChanged(leftProgress, rightProgress);
	}

	public void setSeekBarChangeListener(SeekBarChangeListener listener) {
		this.listener = listener;
	}

	public int getSelectedThumb() {
		return selectedThumb;
	}

	public int getLeftProgress() {
		return leftProgress;
	}

	public void setLeftProgress(int progress) {
		leftProgress = progress;
		notifySliceChanged();
	}

	public int getRightProgress() {
		return rightProgress;
	}

	public void setRightProgress(int progress) {
		rightProgress = progress;
		notifySliceChanged();
	}

	/**
	 * Current progress values are not rescaled, and nothing is redrawn.
	 */
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public void setProgressMinDiff(int progressMinDiff) {
		this.progressMinDiff = progressMinDiff;
	}

	public void setSliceBlocked(boolean blocked) {
		sliceBlocked = blocked;
	}

	public void setPlayingProgress(int progress) {
		playingProgress = progress;
		invalidate();
	}

	public void clearPlayingProgress() {
		playingProgress = -1;
		invalidate();
	}
}
