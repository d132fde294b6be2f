/*
 * Integer result codes: four distinct values that callers compare with ==.
 */
package com.telredex.packet.pts;

public class Status {
    public static final int SUCCESS = 200;
    public static final int FAILED = 300;
    public static final int NETWORD_UNSTABLE = 400;
    public static final int SESSION_EXPIRED = 500;
}
