/*
 * Callback through which CategoryAdapter hands the clicked row's CategoryItem to its owner.
 */
package com.telredex.app.pts.adapter;

import com.telredex.packet.pts.CategoryItem;

public interface CategoryClickListener {
	public void onCategoryClick(CategoryItem item);
}
