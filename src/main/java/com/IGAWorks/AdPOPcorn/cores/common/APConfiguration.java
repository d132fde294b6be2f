/*
 * Holds constants: service endpoint URLs in Route and the HTTP timeout in Http. Each URL is passed
 * through UrlUtils.server once, when Route is initialized. Most URLs end in a key such as "q=" or
 * "querystring=", so callers append the value directly. Live, staging and dev variants sit side by
 * side under "_dev" and "_Dev" names. Both nested classes keep the APConfiguration given at
 * construction, though the constants are static and need no instance.
 */
package com.IGAWorks.AdPOPcorn.cores.common;

public class APConfiguration
{

	public static class Route
	{
		/**
		 * These fields are computed when Route is first initialized, so an exception from
		 * UrlUtils.server surfaces as an ExceptionInInitializerError on first access.
		 */
		public static final String CompletedRewardItemURL = com.telredex.app.pts.network.UrlUtils.server("http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/CompletePendingRewardItem?q=");
		public static final String GetAdListURL = com.telredex.app.pts.network.UrlUtils.server("http://contents.adservice.example/adpopcorn/2/web/contents/view/Event/77e9656535cf42749d4aabe88dc70088/env_live?encode=true&q=");
		public static final String GetAdpopcornUrl = com.telredex.app.pts.network.UrlUtils.server("http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/Getadpopcorn?querystring=");
		public static final String GetAdpopcornUrl_dev = com.telredex.app.pts.network.UrlUtils.server("http://staging.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/Getadpopcorn?querystring=");
		/**
		 * This URL ends at "?" with no key, so the caller supplies the whole query string.
		 */
		public static final String GetCampaignListSrcUrl = com.telredex.app.pts.network.UrlUtils.server("http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignList?");
		public static final String GetCampaignListUrl = com.telredex.app.pts.network.UrlUtils.server("http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignListByEncodedQuery?encode=true&q=");
		public static final String GetCampaignListUrl_dev = com.telredex.app.pts.network.UrlUtils.server("http://staging.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignListByEncodedQuery?encode=true&q=");
		public static final String GetEventPageUrl = com.telredex.app.pts.network.UrlUtils.server("http://live.adservice.example/adpopcorn/2/api/media/mediaservice.svc/GetEventPageByEncodedQuery?querystring=");
		public static final String GetPendingRewardItemsURL = com.telredex.app.pts.network.UrlUtils.server("http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetPendingRewardItems?q=");
		public static final String GetPendingRewardItemsURL_Dev = com.telredex.app.pts.network.UrlUtils.server("http://dev.adservice.example/adpopcorn/2/api/Media/MediaService.svc/GetPendingRewardItems?q=");
		public static final String MessageReadURL = com.telredex.app.pts.network.UrlUtils.server("http://live.adservice.example/AdPOPcorn/2/Api/Message/messageService.svc/ReadMessageEncode?querystring=");
		public static final String MessageRequestURL = com.telredex.app.pts.network.UrlUtils.server("http://live.adservice.example/AdPOPcorn/2/Api/Message/messageService.svc/GetMessageByReceiverEncode?querystring=");
		public static final String TrackingUrl = com.telredex.app.pts.network.UrlUtils.server("http://live.adservice.example/adpopcorn/2/api/media/mediaservice.svc/Tracking?q=");
		final APConfiguration outer;

		public Route(APConfiguration configuration)
		{
			outer = configuration;
		}
	}

	public static class Http
	{
		public static final int TimeOut = 3000;
		final APConfiguration outer;

		public Http(APConfiguration configuration)
		{
			outer = configuration;
		}
	}
}
