/*
 * Carries the same paging fields as PageBean, but its result list holds share entities instead of
 * discussion entries.
 */
package com.evberio.clm.dto;

import com.evberio.clm.dto.entity.ShareEntity;

import java.util.List;

public class PageBean2  {
    public boolean autoCount;
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public int totalPages;
    public int first;
    public int last;
    public int prePage;
    public int nextPage;
    public List<ShareEntity> result;
    public String orderBy;
    public String order;
    public boolean orderBySetted;
    public boolean hasPre;
    public boolean hasNext;
}
