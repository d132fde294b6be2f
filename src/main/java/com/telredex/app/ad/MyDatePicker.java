/*
 * A DatePicker subclass that adds no behaviour; its only constructor is the two-argument one,
 * which is what layout inflation calls.
 */
package com.telredex.app.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * The birthday picker of the account forms.
 */
public class MyDatePicker extends DatePicker {
	public MyDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
