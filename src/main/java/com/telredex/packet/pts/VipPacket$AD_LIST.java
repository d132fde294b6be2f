package com.telredex.packet.pts;

/** ad_type A or D */
public class VipPacket$AD_LIST{
        public String ad_idx;	// ad index
        public String version;	// api version
        public String ranking;
        public String ad_type; 	// r, d, fr, fd
        public String app_package;
        public String focus_ad_idx;	// only focusM
    }
