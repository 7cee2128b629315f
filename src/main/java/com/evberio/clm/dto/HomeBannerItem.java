/*
 * Banner entry with an image URL, a goto type and nested target parameters.
 */
package com.evberio.clm.dto;

public class HomeBannerItem {
    public String gotoType;
    public String imgUrl;
    public ParamBean params;
    
    public class ParamBean{
    	public String crsId;
        public String link;
        public String originType;
    }
}
