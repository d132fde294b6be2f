package com.telredex.packet.pts;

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
}
