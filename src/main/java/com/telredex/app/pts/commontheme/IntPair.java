/*
 * Mutable holder for two int values, both starting at zero.
 */
package com.telredex.app.pts.commontheme;

class IntPair {
    public int first;
    public int second;
}
