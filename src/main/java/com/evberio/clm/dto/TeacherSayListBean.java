/*
 * Public-field page of results: sort settings, page size and number, totals, neighbouring page
 * numbers with next and previous flags, and the entries of this page.
 */
package com.evberio.clm.dto;

import java.util.List;

public class TeacherSayListBean {
	public String orderBy;
	public String order;
	public boolean orderBySetted;
	public int pageSize;
	public int pageNo;
	public int first;
	public int last;
	public int totalCount;
	public int totalPages;
	public boolean autoCount;
	public int nextPage;
	public boolean hasNext;
	public int prePage;
	public boolean hasPre;
	public List<TeacherSayListOneBean> result;
}
