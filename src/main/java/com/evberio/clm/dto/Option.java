/*
 * Plain holder for one answer choice: a key string and a checked flag that starts as false.
 */
package com.evberio.clm.dto;

/**
 * One choice of a Question: its key (such as "A") and whether it is checked.
 */
public class Option {
	private String key;
	private boolean isCheck;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
