/*
 * Adds to the BaseDaoImpl operations a typed lookup that is findById under another name, so a key
 * with no row gives null.
 */
package com.evberio.clm.dao;

import android.content.Context;

import com.evberio.clm.dao.base.BaseDaoImpl;
import com.evberio.clm.dto.entity.TutorEntity;
import com.lidroid.xutils.exception.DbException;

/**
 * The cache of server answers, one TutorEntity per key.
 */
public class TutorDao extends BaseDaoImpl<TutorEntity> {
	public TutorDao(Context context) {
		super(context);
	}

	/**
	 * The answer cached under that key, or null.
	 */
	public TutorEntity findByTutorId(String id) throws DbException {
		return findById(id);
	}
}
