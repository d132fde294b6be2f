package com.telredex.packet.pts;

/** 쿠폰 테마 전송 때 이용 */
public final class VipPacket$REQUEST_USE_TO_COUPON{
        public String device_id;
        public String theme_id;
    }
