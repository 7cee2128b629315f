/*
 * One discovery-page category: a title and its list of common items.
 */
package com.evberio.clm.dto;

import com.evberio.clm.bo.CommonItem;

import java.util.List;

/**
 * 发现页面的分类
 */
public class NewCategory {
    public String title;
    public List<CommonItem> content;
}
