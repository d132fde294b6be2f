package com.telredex.packet.pts;

/** 광고 리스트 요청 */
public final class VipPacket$REQUEST_AD_LIST{
        public String device_id;
    }
