package com.telredex.packet.pts;

/** 광고정보 설치확인 결과 전송 */
public final class VipPacket$REQUEST_AD_DOWN {
        public String device_id;
        public String ad_idx;
        public String wdate;
    }
