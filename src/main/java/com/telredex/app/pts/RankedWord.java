/*
 * Plain holder for one ranked keyword filled by WordXmlHandler.
 */
package com.telredex.app.pts;

public final class RankedWord {
    public int rank;
    public String keyword;
    public int value;
    public String type;
    public String linkUrl;
}
