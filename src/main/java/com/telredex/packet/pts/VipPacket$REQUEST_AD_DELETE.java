package com.telredex.packet.pts;

/** 광고삭제 요청 */
public final class VipPacket$REQUEST_AD_DELETE {
        public String device_id;
        public String ad_idx;
    }
