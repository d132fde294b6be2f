/*
 * String constants and packet bodies for the VIP and ad server exchange. Each nested class is a
 * set of public fields that callers fill in and wrap in a Packet. The ad type codes pick popup
 * images, texts and eligibility in VipHelper. The result codes are compared against the string
 * that comes back in the reply data.
 */
package com.telredex.packet.pts;

/**
 * Results are compared with equals, not numerically: requestAppDownload treats only "0" as
 * success, and requestCompleteJoinVip falls back to "-1".
 */
public class VipPacket {
	
	/** ad_type r */
    public static final String AD_TYPE_A = "r";
    /** ad_type d */
    public static final String AD_TYPE_D = "d";
    /** ad_type fr */
    public static final String AD_TYPE_FA = "fr";
    /** ad_type fd */
    public static final String AD_TYPE_FD = "fd";
    
    /** Server requested Banner */
    public static final String REQUEST_AD_BANNER = "banner";
    
    /** Result */
    public static final String RESULT_SUCCESS = "0";
    /** Result */
    public static final String RESULT_FAILED = "-1";
    /** Result */
    public static final String RESULT_ALREADY_PAID = "1";

    /** new coupon result */
    public static final String RESULT_AD_COUPON_COMPLETED = "3000";
    /** new coupon result */
    public static final String RESULT_AD_COUPON_NOT_COMPLETED = "3001"; 

	public static class USER_INFO{
	    	public String wdate; // 기간 만료 시간
	    	public String coupon_count; // 가지고 있는 coupon 개수
	    }

	/** 광고가 존재하지 않을 경우 */
	public static final class REQUEST_AD_NOT {
	        public String device_id;
	        public String wdate;
	    }

	public static class VIP_CK{
	    	public String device_id;
	    	public String wdate;
	    }

	/** 광고정보 설치확인 결과 전송 */
	public static final class REQUEST_AD_DOWN {
	        public String device_id;
	        public String ad_idx;
	        public String wdate;
	    }

	/** 광고 리스트 요청 */
	public static final class REQUEST_AD_LIST{
	        public String device_id;
	    }

	/** 광고 FocusM 유무의 경우 실행유무 서버에 전송 */
	public static final class REQUEST_AD_STANDBY_FOCUSM_RUN { 	// only focus M
	        public String device_id;
	        public String ad_idx;
	        public String focus_ad_idx;
	    }

	/** ad_type A or D */
	public static class AD_LIST{
	        /**
	         * Sent back as ad_idx in the download, run and delete requests for this ad.
	         */
	        public String ad_idx;	// ad index
	        /**
	         * getPossibleAdList parses this as an int; a nonzero value above the device's SDK_INT
	         * excludes the ad.
	         */
	        public String version;	// api version
	        public String ranking;
	        /**
	         * Matched case-insensitively in getPossibleAdList but with equals in the popup
	         * methods.
	         */
	        public String ad_type; 	// r, d, fr, fd
	        /**
	         * An installed app with this package name excludes the ad, and showInstallCheckDialog
	         * opens the store page for it.
	         */
	        public String app_package;
	        /**
	         * Checked with FocusmHelper.isPossibleJoin for fd and fr ads.
	         */
	        public String focus_ad_idx;	// only focusM
	    }

	public static final class REQUEST_VIP_CK {
	        public String device_id;
	    }

	/** 광고삭제 요청 */
	public static final class REQUEST_AD_DELETE {
	        public String device_id;
	        public String ad_idx;
	    }

	/** 쿠폰 요청 */
	public static final class REQUEST_USER_COUPON { 	// only coupon
	        public String device_id;
	    }

	/** 쿠폰 테마 전송 때 이용 */
	public static final class REQUEST_USE_TO_COUPON{
	        public String device_id;
	        public String theme_id;
	    }

	/** 실행유무 서버에 전달 */
	public static final class REQUEST_AD_STANDBY_RUN {
	        public String device_id;
	        public String ad_idx;
	    }

	/**
	 * Banner entry: an image and a link.
	 */
	public static class BANNER_LIST{
	        public String img;
	        public String link;
	    }
}
