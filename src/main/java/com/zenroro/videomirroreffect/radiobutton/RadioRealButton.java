/*
 * Adds nothing to Button; its one constructor is the two-argument form that layout inflation
 * calls.
 */
package com.zenroro.videomirroreffect.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

// One segment of a RadioRealButtonGroup; the group marks the chosen one as selected.
public class RadioRealButton extends Button
{
	public RadioRealButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
