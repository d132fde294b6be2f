package com.telredex.packet.pts;

public final class VipPacket$REQUEST_VIP_CK {
        public String device_id;
    }
