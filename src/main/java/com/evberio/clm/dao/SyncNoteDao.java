/*
 * A second NoteEntity DAO, with the same code as NoteDao, built on BaseDaoImpl.
 */
package com.evberio.clm.dao;

import android.content.Context;

import com.evberio.clm.dao.base.BaseDaoImpl;
import com.evberio.clm.dto.entity.NoteEntity;

public class SyncNoteDao extends BaseDaoImpl<NoteEntity> {
	public SyncNoteDao(Context context) {
		super(context);
	}
}
