/*
 * JSON envelope pairing a type string with a data object, serialized and parsed through Gson in
 * the same way as the iad Packet.
 */
package com.telredex.packet.pts;

import org.apache.commons.io.IOUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;

public class Packet
{	
	private String type;
	private Object data;
	
	public Packet(Object data)
	{
		this.type = data.getClass().getName();
		this.data = data;
	}
	
	/**
	 * Stores the given type as is, so for toPacket to read the result back it must be a loadable
	 * class name matching data.
	 */
	public Packet(String type,Object data)
	{
		this.type = type;
		this.data = data;
	}
	
	public Object getData()
	{
		return data;
	}
	
	public String getType()
	{
		return type;
	}
	
	public String toString()
	{
		Gson gson = new Gson();
		return gson.toJson(this);
	}
	
	public static Packet toPacket(String raw) throws ClassNotFoundException
	{
		Gson gson = new Gson();
		
		JsonParser parser = new JsonParser();
		JsonElement jsonData = parser.parse(raw);
		JsonObject jsonPacket = jsonData.getAsJsonObject();

		String packetType = jsonPacket.get("type").getAsString();
		JsonElement jsonDataObject = jsonPacket.get("data");
		Class<?> classType = Class.forName(packetType);
		Object data = gson.fromJson(jsonDataObject, classType);
		
		// The returned Packet always takes its type from the parsed object's class, never from a
		// type given to the two-argument constructor.
		return new Packet(data);
	}

	public static Packet toPacket(Reader stream) throws IOException, ClassNotFoundException
	{
		return toPacket(IOUtils.toString(stream));
	}

}
