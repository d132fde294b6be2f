package com.telredex.packet.pts;

public class VipPacket$VIP_CK{
    	public String device_id;
    	public String wdate;
    }
