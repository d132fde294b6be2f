/*
 * Supplies tutorial pages, one per entry in activity.pageImages. Position 6 is a special layout
 * whose link buttons use TutorialLastClickListener. Every other position is a tappable image that
 * moves to the next page.
 */
package com.telredex.app.pts;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telredex.app.pts.media.DrawableUtils;

public class TutorialPagerAdapter extends PagerAdapter {
  final TutorialActivity activity;

  public TutorialPagerAdapter(TutorialActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.pageImages.length;
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    // instantiateItem returns the page view itself, so an identity check is enough.
    return view == o;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View itemView;
    // The special page is tied to index 6, not getCount, so pageImages needs at least 7 entries
    // for it to appear, and the image at index 6 is never shown.
    if (position == 6) {
      itemView = LayoutInflater.from(activity).inflate(R.layout.tutorial_last, null);
      TutorialLastClickListener listener = new TutorialLastClickListener(this);

      ViewGroup linkButtonsView = (ViewGroup) itemView.findViewById(R.id.btns_container);
      int count = linkButtonsView.getChildCount();
      for (int i = 0; i < count; i++) {
        // Every child of btns_container must be an ImageView, or this cast throws.
        ImageView imageView = (ImageView) linkButtonsView.getChildAt(i);
        imageView.setImageDrawable(DrawableUtils.tintForPress(imageView.getDrawable()));
        imageView.setOnClickListener(listener);
      }

      container.addView(itemView);
    } else {
      ImageView imageView = new ImageView(activity);
      imageView.setImageResource(activity.pageImages[position]);
      imageView.setClickable(true);
      imageView.setOnClickListener(new NextPageClickListener(this, position));
      itemView = imageView;
      container.addView(itemView);
    }

    return itemView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    View view = (View) object;
    container.removeView(view);
  }
}
