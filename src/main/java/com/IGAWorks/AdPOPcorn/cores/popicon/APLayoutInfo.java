/*
 * Holds a layout resource id, an x and y position and a layout type behind plain getters and
 * setters, each starting at -1 to mark it unset. setPopicornPosition uses none of these fields and
 * builds new wrap-content LinearLayout parameters from its own four arguments.
 */
package com.IGAWorks.AdPOPcorn.cores.popicon;

import android.widget.LinearLayout;

/**
 * APLayoutInfo 데이터
 **/
public class APLayoutInfo
{
	//초기값
    private final int INITVALUE = -1;
    private int layoutResourceId = INITVALUE;
    private int adPOPcornPositionX = INITVALUE;
    private int adPOPcornPositionY = INITVALUE;
    private int layoutType = INITVALUE;
    
    public APLayoutInfo()
    {
        adPOPcornPositionX = INITVALUE;
        adPOPcornPositionY = INITVALUE;
        layoutType = INITVALUE;
    }
    
    /**
     * The arguments go to setMargins as the left, top, right and bottom margins, so (10, 20, 0, 0)
     * gives a wrap-content view offset 10 from the left and 20 from the top.
     */
    public LinearLayout.LayoutParams setPopicornPosition(int left, int top, int width, int height)
    {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(left,top,width,height);
        return layoutParam;
    }

	public void setLayoutType(int layoutType)
	{
		this.layoutType = layoutType;
	}

	public int getLayoutType()
	{
		return layoutType;
	}

	public void setLayoutResourceId(int resId)
	{
		this.layoutResourceId = resId;
	}
	
	public int getLayoutResourceId()
	{
		return layoutResourceId;
	}

	public void setAdPOPcornPositionX(int adPOPcornPositionX)
	{
		this.adPOPcornPositionX = adPOPcornPositionX;
	}

	public int getAdPOPcornPositionX()
	{
		return adPOPcornPositionX;
	}

	public void setAdPOPcornPositionY(int adPOPcornPositionY)
	{
		this.adPOPcornPositionY = adPOPcornPositionY;
	}

	public int getAdPOPcornPositionY()
	{
		return adPOPcornPositionY;
	}
	
}
