/*
 * Data access for ShareEntity rows; every operation is inherited from BaseDaoImpl.
 */
package com.evberio.clm.dao;

import android.content.Context;

import com.evberio.clm.dao.base.BaseDaoImpl;
import com.evberio.clm.dto.entity.ShareEntity;

public class ShareDao extends BaseDaoImpl<ShareEntity> {
	public ShareDao(Context context) {
		super(context);
	}
}
