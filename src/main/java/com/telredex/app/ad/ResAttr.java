/*
 * Declares no attribute resource ids, so the class holds no constants.
 */
package com.telredex.app.ad;

public final class ResAttr {
}
