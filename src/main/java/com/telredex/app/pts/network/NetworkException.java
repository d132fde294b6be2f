/*
 * A checked exception with no message or cause, thrown whenever PacketClient ends up without a
 * result.
 */
package com.telredex.app.pts.network;

public class NetworkException extends Exception {
	// any exception means HTTP connection fail
}
