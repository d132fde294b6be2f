/*
 * Declares an empty final class with no members.
 */
package com.telredex.app.pts;

public final class UnusedHolder {
}
