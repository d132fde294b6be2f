/*
 * Supplies one ImageView per banner entry to the ViewPager, tagging each with its link and
 * starting a background download of its image. Removed pages are simply detached from the
 * container.
 */
package com.telredex.app.pts.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telredex.packet.pts.VipPacket;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    final BannerView banner;
    /**
     * imageUrls and links are parallel lists: entry i of each comes from the same BANNER_LIST
     * element, so index i yields both the image and the link of page i.
     */
    ArrayList imageUrls = new ArrayList();

    private ArrayList links = new ArrayList();

    public BannerPagerAdapter(BannerView banner, VipPacket.BANNER_LIST[] list) {
        super();
        this.banner = banner;
        for (VipPacket.BANNER_LIST banner_list : list) {
            imageUrls.add(banner_list.img);
            links.add(banner_list.link);
        }
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView imageView = new ImageView(banner.context);
        // BannerClickListener reads this tag back on tap.
        imageView.setTag(links.get(position));
        imageView.setOnClickListener(new BannerClickListener(this));
        // Every instantiation starts a new thread, so a page recreated after destroyItem downloads
        // its image again.
        new Thread(new BannerImageLoader(this, position, imageView)).start();
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check
        // matches view to page.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
