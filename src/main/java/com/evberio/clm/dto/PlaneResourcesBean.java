/*
 * One resource inside a plan phase; the isHidden, isNew and isPlay flags are strings, while
 * isRecommend is an int.
 */
package com.evberio.clm.dto;

public class PlaneResourcesBean {
    public int displaySeq;
    public String imgPath;
    public String isHidden;
    public String isNew;
    public String isPlay;
    public int isRecommend;
    public String originType;
    public int resourceId;
    public String resourceName;
    public String status;
}
