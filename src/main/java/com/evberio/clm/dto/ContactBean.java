/*
 * Serializable contact record: id, full name, department name and first letter.
 */
package com.evberio.clm.dto;

import java.io.Serializable;

public class ContactBean implements Serializable{
	public int id;
	public String fullName;
	public String departmentName;
	public String firstLetter;
}
