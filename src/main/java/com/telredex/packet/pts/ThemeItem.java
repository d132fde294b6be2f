/*
 * Serializable value holder for one theme, with public boxed fields that stay null when the source
 * leaves them unset. Because it is Serializable, an instance can be passed whole through a Bundle
 * or an Intent.
 */
package com.telredex.packet.pts;

import java.io.Serializable;

public class ThemeItem implements Serializable {
    public Integer id;
    public Integer makerId;
    public String title;
    public String pkgName;
    public String fileName;
    public String thumbUrl;
    public String downloadUrl;
    public String image1Url;
    public String image2Url;
    public Long fileSize;
    public Integer vcode;
    public String vname;
    public String version;
    public Integer num;
    public Integer categoryId;
    /**
     * Boxed types let a missing value be null instead of 0 or false, so callers must null-check
     * before unboxing.
     */
    public Integer point;
    public Integer downloadCount;
    public Integer dcpoint;
    public Boolean vipTheme;
    public Long modifyDate;
    public String whence;
    public String serverType;
    public Boolean visible;
    public String stringExtra1;
    public String stringExtra2;
    public String stringExtra3;
    public String stringExtra4;
    public String stringExtra5;
    public Integer intExtra1;
    public Integer intExtra2;
    public Integer intExtra3;

    /**
     * A fixed id keeps stored or passed instances readable after compatible field changes;
     * removing or retyping a field can still break reading old data.
     */
    private static final long serialVersionUID = 1L;

}
