/*
 * Public-field holder for one grid entry: ids, name, display sequence, object and folder counts,
 * and an isselect flag that starts false.
 */
package com.evberio.clm.dto;

public class TeacherSayGridBean {
	public int id;
	public int parentId;
	public int companyId;
	public String name;
	public String displaySeq;
	public int objectCount;
	public int folderCount;

	public boolean isselect = false;

}
