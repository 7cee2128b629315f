/*
 * Returns one lazily created data-access object per requested class, all built with the Context
 * given to the constructor. The first call for a class constructs the matching object and caches
 * it in daoMap, and later calls for that class return the cached instance.
 */
package com.evberio.clm.dao.factory.impl;

import android.content.Context;

import com.evberio.clm.dao.NoteDao;
import com.evberio.clm.dao.ShareDao;
import com.evberio.clm.dao.SyncNoteDao;
import com.evberio.clm.dao.TutorDao;
import com.evberio.clm.dao.base.BaseDao;
import com.evberio.clm.dao.factory.DaoFactory;

import java.util.HashMap;

public class DaoFactoryDefaultImpl extends DaoFactory{
	private Context mContext;
	
	public DaoFactoryDefaultImpl(Context context){
		mContext = context;
	}

	private  HashMap<Class, BaseDao>daoMap = new HashMap<Class, BaseDao>();                          
	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseDao> BaseDao getDao(Class<T> daoInterfaceType) {
		BaseDao dao = daoMap.get(daoInterfaceType);
		if(dao == null){
			if(daoInterfaceType == ShareDao.class){
				dao = new ShareDao(mContext);
			}else if(daoInterfaceType == NoteDao.class){
				dao = new NoteDao(mContext);
			}else if(daoInterfaceType == SyncNoteDao.class){
				dao = new SyncNoteDao(mContext);
			}else if(daoInterfaceType == TutorDao.class){
				dao = new TutorDao(mContext);
			}
			// A class outside the four branches leaves dao null, and that null is cached and
			// returned.
			daoMap.put(daoInterfaceType, dao);
		}
		return dao;
	}
}
