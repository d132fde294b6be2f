/*
 * Serializable record for one category or theme entry, with integer level constants for lvl.
 */
package com.telredex.packet.pts;

import java.io.Serializable;

public class CategoryItem implements Serializable {

	/**
	 * A fixed serial version keeps previously serialized instances readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = -562903383631423990L;

	public static final int LEVEL_UNKNOWN         = -1;       // 알 수 없음
	public static final int LEVEL_CATEGORY        = 1;        // 카테고리 레벨
	public static final int LEVEL_THEME           = 2;        // 테마 레벨

	public Integer id;                      // 카테고리 아이디
	public String name;                     // 카테고리 이름
	public Integer ord;                     // 카테고리 순서
	public Integer visible;                 // 카테고리 노출 여부
	public String thumbUrl;                 // 카테고리 썸네일 url
	/**
	 * Starts at LEVEL_CATEGORY, so an item built without a level counts as a category.
	 */
	public Integer lvl                      // 카테고리 레벨
	                   = LEVEL_CATEGORY;
	public String categoryType;
	public Integer itemCount;

}
