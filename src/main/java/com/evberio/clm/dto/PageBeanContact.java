/*
 * Contact list response: the contacts plus a numeric execute status.
 */
package com.evberio.clm.dto;

import java.util.List;

public class PageBeanContact  {
	public List<ContactBean> values;
	public int executeStatus;
}
