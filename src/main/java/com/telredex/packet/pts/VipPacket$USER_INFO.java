package com.telredex.packet.pts;

public class VipPacket$USER_INFO{
    	public String wdate; // 기간 만료 시간
    	public String coupon_count; // 가지고 있는 coupon 개수
    }
