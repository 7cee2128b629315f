/*
 * Page of note entities, the innermost level that CourseNote.NoteJson wraps, with the same paging
 * fields as PageCourseNote and PageMyNote.
 */
package com.evberio.clm.dto;

import com.evberio.clm.dto.entity.NoteEntity;

import java.util.List;

public class PageNote{
	public boolean autoCount;
	public int pageNo;
	public int pageSize;
	public int totalCount;
	public int totalPages;
	public int first;
	public int last;
	public int prePage;
	public int nextPage;
	public List<NoteEntity> result;
	public String orderBy;
	public String order;
	public boolean orderBySetted;
	public boolean hasPre;
	public boolean hasNext;
}
