/*
 * Same-named subclass of android.widget.Button adding only the inflation constructor.
 */
package com.zenroro.videomirroreffect.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends android.widget.Button
{
	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
