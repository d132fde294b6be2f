package com.telredex.packet.pts;

/** 실행유무 서버에 전달 */
public final class VipPacket$REQUEST_AD_STANDBY_RUN {
        public String device_id;
        public String ad_idx;
    }
