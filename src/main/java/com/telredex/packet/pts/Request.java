/*
 * Describes one server request: a server type chosen at construction, a free-form params map, and
 * a set of request command names. request hands the Request, the Activity, the result Handler and
 * an id to a RequestRunnable and starts it on a new thread, returning at once. Since request
 * returns nothing, any result has to come back through the objects passed to RequestRunnable.
 */
package com.telredex.packet.pts;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

public class Request {
	/** GCM 등록 요청 **/
	public static final String REQ_REGIST_GCM = "gcm_regist";
	/** GCM 해제 요청 **/
	public static final String REQ_UNREGIST_GCM = "gcm_unregist";
	/** 스마트 아이콘 패키지 명 요청 **/
	public static final String REQ_SMART_ICON_PKG_NAME = "smart_icon_pkg_name";
	/** 패키지 리스트 요청 **/
	public static final String REQ_THEME_PACKAGE_LIST = "theme_package_list";
	/** 패키지 Item 의 좋아요 상세 정보 요청 **/
	public static final String REQ_THEME_LIKE_IT_INFO = "theme_like_it_info";
	/** 패키지 Item 의 좋아요 업데이트 요청 **/
	public static final String REQ_THEME_LIKE_IT_UPDATE = "theme_like_it_update";

	/** 광고 순서 요청 **/
	public static final String REQ_AD_SEQUENCE = "ad_sequence";
	/** 카테고리 리스트 요청 **/
	public static final String REQ_CATEGORY_LIST = "category_list";
	/** 아이템 상세 정보 요청 **/
	public static final String REQ_ITEM_DETAIL_INFO = "item_detail_info";
	/** 아이템 리스트 상세 정보 요청 **/
	public static final String REQ_ITEM_LIST_DETAIL_INFO = "item_list_detail_info";
	/** 전체 아이템 리스트 요청 **/
	public static final String REQ_ITEM_LIST_ALL = "item_list_all";
	/** 아이템 리스트 간단 정보 요청 **/
	public static final String REQ_ITEM_LIST_SIMPLE_INFO = "item_list_simple_info";
	/** 패키지 베스트 요청 **/
	public static final String REQ_ITEM_LIST_PACKAGE_BEST = "item_list_package_best";
	
	/** 주제별 카테고리 List 요청 **/
	public static final String REQ_CATEGORY_ITEMS_RECENT = "category_recent_items";
	/** 주제별 카테고리 인기순 List 요청 **/
	public static final String REQ_CATEGORY_ITEMS_POP = "category_recent_pop";
	/** 패키지 명 업데이트 명령 **/
	public static final String REQ_UPDATE_PACKAGE_NAME = "update_pkg_name";
	/** 인기 테마 : 일 **/
	public static final String REQ_ITEM_LIST_POP_DAILY = "item_list_pop_daily";
	/** 인기 테마 : 주 **/
	public static final String REQ_ITEM_LIST_POP_WEEKLY = "item_list_pop_weekly";
	/** 인기 테마 : 전체 **/
	public static final String REQ_ITEM_LIST_POP_TOTAL = "item_list_pop_total";
	/** 최신 테마 : 인기 **/
	public static final String REQ_ITEM_LIST_RECENT_HOT = "item_list_recent_hot";
	/** 최신 테마 : 유료 **/
	public static final String REQ_ITEM_LIST_RECENT_PAY = "item_list_recent_pay";
	/** 최신 테마 : 무료 **/
	public static final String REQ_ITEM_LIST_RECENT_FREE = "item_list_recent_free";
	/** 최신 테마 : VIP **/
	public static final String REQ_ITEM_LIST_RECENT_VIP = "item_list_recent_vip";
	/** 테마봇 최신 테마 **/
	public static final String REQ_ITEM_LIST_THEMEBOT_RECENT = "item_list_themebot_recent";
	/** 테마봇 인기 테마 **/
	public static final String REQ_ITEM_LIST_THEMEBOT_POP = "item_list_themebot_pop";

	/** 추천 패키지 리스트 요청 **/
	public static final String REQ_ITEM_LIST_PACKAGE_RECOMMEND = "item_list_package_recommend";
	/** 아이템 다운로드 요청 **/
	public static final String REQ_DOWNLOAD_ITEM = "download_item";
	/** Item 검색 요청 **/
	public static final String REQ_SEARCH_ITEM = "search_item";
	/** 메이커 프로파일 요청 **/
	public static final String REQ_MAKER_PROFILE = "maker_profile";
	/** Item 다운로드 횟수 업데이트 요청 **/
	public static final String REQ_UPDATE_DOWNLOAD_COUNT = "update_download_count";
	/** 메인 배너 리스트 요청 **/ 
	public static final String REQ_BANNER_MAIN = "banner_main";
	/** 인트로 배너 리스트 요청 **/
	public static final String REQ_BANNER_INTRO = "banner_intro";
	/** 다운로드 중 배너 리스트 요청 **/
	public static final String REQ_BANNER_WHILE_DOWNLOADING = "banner_while_downloading";
	/** 한줄 배너 요청 **/
	public static final String REQ_BANNER_SINGLE_LINE = "banner_single_line";
	/** 앱 버전 요청 **/
	public static final String REQ_APP_VERSION = "app_version";
	/** 강제 업데이트 버전 요청 **/
	public static final String REQ_APP_FORCE_UPDATE_VERSION = "app_fu_version";
	
	/**
	 * A raw HashMap with no key or value types, so any entries compile; it is public and
	 * unsynchronized, so fill it before calling request, since the Request is then shared with
	 * another thread.
	 */
	public HashMap params = new HashMap<>();
	public String serverType;
	
	/**
	 * serverType is stored as given, with no check, including null.
	 */
	public Request(String serverType)
	{
		this.serverType = serverType;
	}
	
	/**
	 * Each call starts a fresh, unpooled thread and keeps no handle to it, so nothing here can
	 * cancel it; the Activity is passed into it.
	 */
	public static void request(Activity activity,Request request,int resultHandlerId,Handler resultHandler)
	{
		// The argument order here is request, activity, handler, id, unlike this method's
		// parameter order.
		Thread thread = new Thread(new RequestRunnable(request,activity,resultHandler,resultHandlerId));
		// start rather than run, so the work happens off the calling thread.
		thread.start();
	}

}
