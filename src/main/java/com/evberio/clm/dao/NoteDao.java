/*
 * Data access for NoteEntity rows; every operation is inherited from BaseDaoImpl.
 */
package com.evberio.clm.dao;

import android.content.Context;

import com.evberio.clm.dao.base.BaseDaoImpl;
import com.evberio.clm.dto.entity.NoteEntity;

public class NoteDao extends BaseDaoImpl<NoteEntity> {
	public NoteDao(Context context) {
		super(context);
	}
}
