// Stand-in for the short-drama SDK drama record (plain data, serialised with Gson).
package com.bytedance.sdk.dp;

public class DPDrama {
    public long id;
    public String title;
    public String coverImage;
    public String desc;
    public int total;
    public int index;
}
