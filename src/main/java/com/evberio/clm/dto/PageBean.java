/*
 * Server page of discussion entries, with page number and size, totals, neighbouring page numbers
 * and has-previous and has-next flags alongside the result list.
 */
package com.evberio.clm.dto;

import java.util.List;

/**
 * Server的翻页实体
 */
public class PageBean  {
    public boolean autoCount;
    public boolean orderBySetted;
    public int pageNo;
    public int pageSize;
    public String orderBy;
    public String order;
    public int totalCount;
    public int totalPages;
    public int first;
    public int prePage;
    public int nextPage;
    public int last;
    public boolean hasPre;
    public boolean hasNext;
    public List<DiscussOneBean> result;
}
