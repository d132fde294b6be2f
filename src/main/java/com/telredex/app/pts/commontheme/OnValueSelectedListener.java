/*
 * Callback interface with one method that receives a single int value.
 */
package com.telredex.app.pts.commontheme;

public interface OnValueSelectedListener {
    void onValueSelected(int value);
}
