package com.telredex.packet.pts;

/** 광고가 존재하지 않을 경우 */
public final class VipPacket$REQUEST_AD_NOT {
        public String device_id;
        public String wdate;
    }
