/*
 * Carries paging state both ways: the caller sets pageNo before a request, and the request fills
 * totalCount, pageCount and result from the answer.
 */
package com.evberio.clm.bo;

import java.util.List;

/**
 * One page of a server list: the page asked for (pageNo, pageSize) and the server's counts.
 */
public class Page<T> {
	private int pageNo = 1;
	/**
	 * There is no setter, so every request sends a pageSize of 10.
	 */
	private int pageSize = 10;
	private int totalCount;
	private int pageCount;
	private List<T> result;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}
}
