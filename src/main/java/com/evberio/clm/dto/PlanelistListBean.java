package com.evberio.clm.dto;

import java.util.List;

public class PlanelistListBean {

    /**
     * autoCount : true
     * first : 0
     * hasNext : false
     * hasPre : false
     * last : 0
     * nextPage : 2
     * order :
     * orderBy :
     * orderBySetted : false
     * pageNo : 1
     * pageSize : 30
     * prePage : 0
     * totalCount : 1
     * totalPages : 1
     */
    public boolean autoCount;
    public int first;
    public boolean hasNext;
    public boolean hasPre;
    public int last;
    public int nextPage;
    public String order;
    public String orderBy;
    public boolean orderBySetted;
    public int pageNo;
    public int pageSize;
    public int prePage;
    public int totalCount;
    public int totalPages;
    /**
     * enrollCount : 1
     * id : 1
     * name : 热辣青春正能量微课计划
     * originType : 1
     * resourceCount : 27
     * scannedCount : 1
     * updateDate : 1441272123000
     */

    public List<PlanelistListOneBean> result;

}
