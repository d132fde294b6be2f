/*
 * Holds one shared, mutable set of offerwall style values; every number starts at 0 and the title
 * starts empty.
 */
package com.IGAWorks.AdPOPcorn.Style;

public class AdPOPcornStyler {

	public static OfferwallStyle offerwall = new OfferwallStyle();	
		
	public static class OfferwallStyle{
		public int BackgroundColor = 0;
		public int BackgroundImage = 0;
		public int TitleColor = 0;
		public String Title = "";
		public int RefleshButtonImage = 0;
		public int CloseButtonImage = 0;

	}

}
