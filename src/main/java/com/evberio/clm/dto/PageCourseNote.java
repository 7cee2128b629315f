/*
 * Server page whose results are per-course note summaries, each of which nests its own page of
 * notes.
 */
package com.evberio.clm.dto;

import java.util.List;

public class PageCourseNote {
	public boolean autoCount;
	public int pageNo;
	public int pageSize;
	public int totalCount;
	public int totalPages;
	public int first;
	public int last;
	public int prePage;
	public int nextPage;
	public List<CourseNote> result;
	public String orderBy;
	public String order;
	public boolean orderBySetted;
	public boolean hasPre;
	public boolean hasNext;
}
