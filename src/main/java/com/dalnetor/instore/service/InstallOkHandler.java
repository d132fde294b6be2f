package com.dalnetor.instore.service;

import com.b.a.a.f;

class InstallOkHandler extends f
{
	final InstorePackageCheckService service;
	
	InstallOkHandler(InstorePackageCheckService packageService)
	{
		super();
		service = packageService;
	}
	
	@Override
	public void a(String response) 
	{
	}
	
	@Override
	public void a(Throwable error, String response) 
	{
	}
	
	@Override
	public void a() {
		
	}
	
	@Override
	public void b() {
		
	}
}
