/*
 * Holds one banner entry's image URL, set at construction and read through getUrl.
 */
package com.bravivia.sportsonline.customview;

public class BannerItem
{
    private String url;
    
    public BannerItem(String url)
    {
        this.url = url;
    }
    
    public String getUrl()
    {
        return url;
    }

}
