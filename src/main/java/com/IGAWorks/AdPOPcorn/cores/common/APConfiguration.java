package com.IGAWorks.AdPOPcorn.cores.common;

public class APConfiguration
{
}
