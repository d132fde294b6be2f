/*
 * Pairs an SvgDocument with a list of paths, keeping the list reference as given.
 */
package com.telredex.app.pts.svg;

import java.util.ArrayList;

class SvgPathGroup {
    final SvgDocument document;
    ArrayList paths;

    public SvgPathGroup(SvgDocument document, ArrayList paths) {
        this.document = document;
        this.paths = paths;
    }
}
