/*
 * Thrown by AccountManager.send when the server answers "400" and auto-login fails.
 */
package com.telredex.app.ad.net;

public class SessionExpiredException extends Exception {
}
