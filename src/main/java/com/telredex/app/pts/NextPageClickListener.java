/*
 * Moves the tutorial pager to the page after position when one exists; on the final index a tap
 * does nothing.
 */
package com.telredex.app.pts;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final TutorialPagerAdapter adapter;
    private final int position;

    NextPageClickListener(TutorialPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if (this.position + 1 < adapter.getCount()) {
            adapter.activity.viewPager.setCurrentItem(this.position + 1);
        }
    }
}
