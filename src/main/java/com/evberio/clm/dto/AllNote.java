package com.evberio.clm.dto;

/**
 * One entry of PageMyNote.result.
 */
public class AllNote {
}
