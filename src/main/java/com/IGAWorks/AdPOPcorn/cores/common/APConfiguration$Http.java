package com.IGAWorks.AdPOPcorn.cores.common;

public class APConfiguration$Http
{
	public static final int TimeOut = 3000;
	final APConfiguration outer;

	public APConfiguration$Http(APConfiguration configuration)
	{
		outer = configuration;
	}
}
