/*
 * Lists the server type strings, one constant per content kind, split into a package group and a
 * theme group. The values are exact wire strings and follow no single naming rule: some use
 * underscores, some are joined and some are abbreviations. Always refer to the constant rather
 * than retyping a value from its name.
 */
package com.telredex.packet.pts;

/**
 * Holds only constants; nothing here maps a value back to its constant or checks that values are
 * unique.
 */
public class ServerType {
	// package
	public static final String MAIN						= "main";                               // 메인
	public static final String PACK                     = "pack";                               // 테마 - apk
	public static final String GOLAUNCHER               = "golauncher";                         // 테마 - golauncher
	public static final String GOCONTACT                = "gocontact";                          // 테마 - gocontact
	public static final String GOSMS                    = "gosms";                              // 테마 - gosms
	public static final String GOLOCKER					= "golocker";                           // 테마 - golocker
	public static final String GOWIDGET                 = "gowidget";                           // 테마 - gowidget
	public static final String KT30						= "kt30";                               // 테마 - kt30
	public static final String KS						= "ks";                                 // 테마 - ks
	public static final String KTP						= "ktp";                                // 테마 - phone 프로그램
	public static final String KTE						= "kte";                                // 테마 - ebook
	public static final String BG						= "bg";                                 // 바탕화면
	public static final String LBG						= "lbg";                                // 잠금화면
	public static final String DLBG						= "dlbg";                               // 동적잠금화면
	public static final String FLASH					= "flash";                              // 플래시잠금
	public static final String ICONPACK					= "iconpack";                           // 아이콘
	public static final String SORIMOA					= "sorimoa";                            // 사운드
	public static final String MAPL						= "mapl";                               // map
	public static final String RECOMMEND_PACKAGE		= "recommend_package";                  // 추천패키지
	public static final String TT           			= "tt";                                 // 문자날개
	public static final String FONT                     = "font";
	/**
	 * The value has an underscore, som_note, that the constant name lacks.
	 */
	public static final String SOMNOTE					= "som_note";
	public static final String UBAR						= "ubar";
	/**
	 * Value fb_cover is shortened from the name FACEBOOK_COVER.
	 */
	public static final String FACEBOOK_COVER			= "fb_cover";                           // facebook 커버
	public static final String BAND					    = "band";                               // 밴드
	/**
	 * ptsflash is separate from FLASH above; the two are different types with different values.
	 */
	public static final String PTS_FLASH             	= "ptsflash";                           // 플래시(신)
	/**
	 * pts_stamp keeps an underscore after pts, unlike ptsdday and ptsmirror next to it.
	 */
	public static final String PTS_STAMP				= "pts_stamp";                          // 스탬프
	public static final String PTS_DDAY			        = "ptsdday";                            // D-DAY
	public static final String PTS_MIRROR				= "ptsmirror";                          // 거울
	public static final String PTS_FRAMESTYLE			= "pts_framestyle";                     // PTS 사진프레임
	public static final String PTS_ICONSTYLE			= "pts_iconstyle";                      // PTS 아이콘 스타일
	/**
	 * PTS_LOCKER uses the joined form ptslocker while PTS_LOCKER_ICON below uses pts_lockericon,
	 * so the prefix style differs between neighbors.
	 */
	public static final String PTS_LOCKER           	= "ptslocker";                          // PTS 락커
	public static final String PTS_LOCKER_ICON      	= "pts_lockericon";                     // PTS 락커 아이콘
	public static final String PTS_KEYBOARD         	= "ptskeyboard";                        // PTS 키보드
	public static final String PLUS_HOME				= "plus_home";                          // 플러스 홈
	public static final String PTS_REALTIME_SEARCH		= "ptsrealtimesearch";                  // PTS 실시간 검색
	public static final String PTS_DIRECT_CONTACT		= "ptsdirectcontact";                   // PTS 다이렉트 연락처
	public static final String TWITTER                 	= "twitter";                            // 트위터
	public static final String ME2DAY                   = "me2day";                             // 미투데이
	public static final String FACEBOOK                 = "facebook";                           // 페이스북

	// theme
	public static final String DODOL_LAUNCHER           = "dodol_launcher";                     // 홈런처
	/**
	 * DODOL_LOCKER differs from PTS_LOCKER and the other locker entries; each locker kind has its
	 * own value.
	 */
	public static final String DODOL_LOCKER		        = "dodol_locker";                       // 락커
	/**
	 * Plain dodol, with no suffix, is its own value, distinct from the three dodol_ entries.
	 */
	public static final String DODOL                    = "dodol";
	public static final String DODOL_CALENDAR           = "dodol_calendar";                     // 달력
	public static final String COUPON_THEME             = "coupon_theme";                       // 쿠폰 테마
	/**
	 * PTS_BATTERY uses the joined pts form, ptsbattery, though it sits in the theme group.
	 */
	public static final String PTS_BATTERY		        = "ptsbattery";                         // 배터리
	public static final String WIZMEMO					= "wizmemo";                            // 위즈메모
	public static final String ALSONG					= "alsong";                             // 알송
	public static final String MUSICFLIP				= "musicflip";                          // 뮤직플립
	public static final String GIF_WALLPAPER            = "gif_wallpaper";                      // GIF 바탕화면
	/**
	 * The value is vcontol, which is not spelled like the name, so matching code must use this
	 * constant.
	 */
	public static final String VOLUME_CONTROL			= "vcontol";                            // 볼륨 컨트롤
}
