/*
 * Thrown by AccountManager.send when no reply arrives or the reply can't be read as a Packet.
 */
package com.telredex.app.ad.net;

public class NoResponseException extends Exception {
}
