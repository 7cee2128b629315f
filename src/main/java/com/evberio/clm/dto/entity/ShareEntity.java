package com.evberio.clm.dto.entity;

/**
 * One entry of PageBean2.result, kept by ShareDao.
 */
public class ShareEntity {
}
