package com.telredex.packet.pts;

public class VipPacket$BANNER_LIST{
        public String img;
        public String link;
    }
