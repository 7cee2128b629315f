/*
 * Row model of TutorDao's cache, looked up by its id.
 */
package com.evberio.clm.dto.entity;

/**
 * A cached server answer: content is the raw JSON, id the key it is cached under.
 */
public class TutorEntity {
	public String id;
	public String content;
}
