package com.telredex.packet.pts;

/** 쿠폰 요청 */
public final class VipPacket$REQUEST_USER_COUPON { 	// only coupon
        public String device_id;
    }
