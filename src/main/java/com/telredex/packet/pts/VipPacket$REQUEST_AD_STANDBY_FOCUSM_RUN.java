package com.telredex.packet.pts;

/** 광고 FocusM 유무의 경우 실행유무 서버에 전송 */
public final class VipPacket$REQUEST_AD_STANDBY_FOCUSM_RUN { 	// only focus M
        public String device_id;
        public String ad_idx;
        public String focus_ad_idx;
    }
