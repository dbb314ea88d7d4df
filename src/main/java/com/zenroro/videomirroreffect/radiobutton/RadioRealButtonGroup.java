/*
 * Taps reach select through click listeners that onFinishInflate sets on each child; select moves
 * position, refreshes every child's selected state and then notifies the listener. Children added
 * after inflation get no listener.
 */
package com.zenroro.videomirroreffect.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of RadioRealButtons of which exactly one is selected, position 0 at first. A tap on
 * another button selects it and reports the new and the previous position.
 */
public class RadioRealButtonGroup extends LinearLayout
{
	public interface OnPositionChangedListener {
		void onPositionChanged(RadioRealButton button, int currentPosition, int lastPosition);
	}

	public OnPositionChangedListener listener;
	public int position = 0;

	public RadioRealButtonGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			// A final copy, because the anonymous listener cannot capture the changing loop
			// variable.
			final int index = i;
			getChildAt(i).setSelected(i == position);
			getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					select(index);
				}
			});
		}
	}

	public void select(int index) {
		// Tapping the button that is already selected does nothing, and the listener is not
		// called.
		if (index == position)
			return;
		int last = position;
		position = index;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setSelected(i == index);
		if (listener != null)
			listener.onPositionChanged((RadioRealButton) getChildAt(index), index, last);
	}

	public void setOnPositionChangedListener(OnPositionChangedListener listener) {
		this.listener = listener;
	}
}
