/*
 * Rebuilds a Packet.AdInfo from a Parcel for Android's Parcelable machinery, reading its seven
 * fields in the same order AdInfo.writeToParcel writes them, and supplies typed AdInfo arrays.
 */
package com.telredex.packet.iad;

import android.os.Parcel;
import android.os.Parcelable;

class AdInfoCreator implements Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newAdInfoArray(size);
	}
	
	public Packet.AdInfo[] newAdInfoArray(int size)
	{
		return new Packet.AdInfo[size];
	}

	public Packet.AdInfo readFromParcel(Parcel source)
	{
		Packet.AdInfo info = new Packet.AdInfo();
		
		// The read order must stay in step with writeToParcel; swapping two reads assigns values
		// to the wrong fields.
		info._id = source.readInt();
		info.provider = source.readInt();
		info.adType = source.readString();
		info.title = source.readString();
		info.summary = source.readString();
		info.url_img = source.readString();
		info.point = source.readInt();
		
		return info;
	}
	

}
