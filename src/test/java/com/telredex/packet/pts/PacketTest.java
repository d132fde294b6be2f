/*
 * Checks Packet's JSON envelope. A "type" field holds the payload class's binary name, and "data"
 * holds its fields. toPacket resolves that name to rebuild an instance of the same class.
 */
package com.telredex.packet.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PacketTest {
	@Test
	public void envelopeCarriesTheClassNameAndComesBackAsThatClass() throws Exception {
		VipPacket.REQUEST_USE_TO_COUPON request = new VipPacket.REQUEST_USE_TO_COUPON();
		request.device_id = "dev-1";
		request.theme_id = "42";
		String json = new Packet(request).toString();
		// Nested classes appear with '$', as Class.getName gives them.
		assertTrue(json, json.contains("\"type\":\"com.telredex.packet.pts.VipPacket$REQUEST_USE_TO_COUPON\""));

		Packet back = Packet.toPacket(json);
		VipPacket.REQUEST_USE_TO_COUPON data = (VipPacket.REQUEST_USE_TO_COUPON) back.getData();
		assertEquals("dev-1", data.device_id);
		assertEquals("42", data.theme_id);
	}

	@Test
	public void arrayRepliesAreReadByTheirArrayTypeName() throws Exception {
		// Arrays use the JVM descriptor form "[L...;", so a list reply comes back as a typed
		// array.
		Packet back = Packet.toPacket("{\"type\":\"[Lcom.telredex.packet.pts.VipPacket$BANNER_LIST;\",\"data\":[{\"img\":\"a.png\",\"link\":\"pts://x\"}]}");
		VipPacket.BANNER_LIST[] list = (VipPacket.BANNER_LIST[]) back.getData();
		assertEquals(1, list.length);
		assertEquals("pts://x", list[0].link);
	}

	@Test(expected = ClassNotFoundException.class)
	public void unknownTypeIsRefused() throws Exception {
		// The type is looked up by class name, so an unknown name fails with
		// ClassNotFoundException instead of giving an empty packet.
		Packet.toPacket("{\"type\":\"com.telredex.packet.pts.NoSuchPacket\",\"data\":{}}");
	}
}
