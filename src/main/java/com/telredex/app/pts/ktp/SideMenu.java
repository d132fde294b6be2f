/*
 * Slide-in panel that inflates profile_image_list around a SideMenuListView and forwards mode and
 * listener calls to it. Showing or hiding the panel starts a 250 ms horizontal slide whose
 * direction depends on position. Because the slide distance is the current width, onSizeChanged
 * replays the visibility animation once the first real width is known.
 */
package com.telredex.app.pts.ktp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.telredex.app.pts.R;

public class SideMenu extends RelativeLayout
{
  /**
   * This is null only if the inflated layout has no side_menu_list view; setList checks for that
   * case.
   */
  private SideMenuListView listView;
  /**
   * 0 pins the menu to the left edge and 1 to the right; setVisibility uses it to pick the slide
   * direction.
   */
  private int position;

  public SideMenu(Context context)
  {
    this(context, null);
  }

  public SideMenu(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SideMenu(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.profile_image_list, this);
    listView = ((SideMenuListView)findViewById(R.id.side_menu_list));
  }

  public void setList(int mode) {
    if (listView != null)
      listView.loadMode(mode);
  }

  @Override
  public void setVisibility(int visibility)
  {
    super.setVisibility(visibility);
    // A left-pinned menu (0) enters from the left and leaves toward the left, and a right-pinned
    // menu enters and leaves on the right. INVISIBLE starts no animation.
    switch (visibility) {
    case View.VISIBLE:
      if (position == 0)
        startAnimation(createLeftSlideAnimation(false));
      else
        startAnimation(createRightSlideAnimation(false));
      break;
    case View.GONE:
      if (position == 0)
        startAnimation(createRightSlideAnimation(true));
      else
        startAnimation(createLeftSlideAnimation(true));
      break;
    }
  }

  /**
   * The opposite rule must be cleared (0) or both edges would pin at once. Values other than 0 or 1
   * change only the stored position.
   */
  public void setPosition(int position)
  {
    this.position = position;
    // The cast needs RelativeLayout layout params already in place, so the menu must be attached
    // to its parent before this is called.
    LayoutParams rParms = (LayoutParams)getLayoutParams();
    switch (position) {
    case 0:
      rParms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
      rParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
      break;
    case 1:
      rParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      rParms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
      break;
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);

    // oldw is 0 only for the first measured size. For example, a change from 0 to 300 replays
    // setVisibility, so a menu shown before layout slides across its real 300 px instead of across
    // zero.
    if (oldw == 0)
      setVisibility(getVisibility());
  }

  /**
   * Show (hide false) moves from -width to 0 and enters from the left; hide moves from 0 to +width
   * and leaves to the right. Showing accelerates and hiding decelerates.
   */
  public TranslateAnimation createLeftSlideAnimation(boolean hide)
  {
    float width = getWidth();
    TranslateAnimation animation;
    if (hide)
      animation = new TranslateAnimation(0.0F, width, 0.0F, 0.0F);
    else
      animation = new TranslateAnimation(-width, 0.0F, 0.0F, 0.0F);
    animation.setInterpolator(hide ? new DecelerateInterpolator() : new AccelerateInterpolator());
    animation.setDuration(250L);
    return animation;
  }

  /**
   * Mirror of the left slide: show enters from +width and hide leaves toward -width. For example,
   * with a width of 300, hiding moves from 0 to -300.
   */
  public TranslateAnimation createRightSlideAnimation(boolean hide) {
    float width = getWidth();
    TranslateAnimation animation;
    if (hide)
      animation = new TranslateAnimation(0.0F, -width, 0.0F, 0.0F);
    else
      animation = new TranslateAnimation(width, 0.0F, 0.0F, 0.0F);
    animation.setInterpolator(hide ? new DecelerateInterpolator() : new AccelerateInterpolator());
    animation.setDuration(250L);
    return animation;
  }

  /**
   * These setters forward straight to the inner list view, which keeps the callbacks and calls
   * them from onItemClick.
   */
  public void setOnFrameSelectedListener(OnFrameSelectedListener listener) {
    listView.setOnFrameSelectedListener(listener);
  }

  public void setOnStickerSelectedListener(OnStickerSelectedListener listener) {
    listView.setOnStickerSelectedListener(listener);
  }

  public void setOnSubMenuClickListener(OnSubMenuClickListener listener) {
    listView.setOnSubMenuClickListener(listener);
  }
}
