/*
 * Splits an inline style string on ';' into trimmed name and value pairs held in a map. Pieces
 * without exactly one ':' are dropped, a later duplicate overwrites the earlier one, and
 * getProperty returns null for absent names.
 */
package com.telredex.app.pts.svg;

import java.util.HashMap;

class StyleMap {
    final SvgDocument parser;
    HashMap styles;

    StyleMap(SvgDocument p, String styleStr) {
        parser = p;
        styles = new HashMap();
        String[] lines = styleStr.split(";");
        for(String line : lines)
        {
            String []pair = line.split(":");
            if(pair.length == 2)
                styles.put(pair[0].trim(), pair[1].trim());
        }
    }

    public String getProperty(String name)
    {
        return (String)styles.get(name);
    }
}
