/*
 * Abstract DAO lookup behind a lazily built, synchronized singleton. The first getInstance call
 * needs QidaApplication to exist, because the default implementation is built on its context.
 */
package com.evberio.clm.dao.factory;

import com.evberio.clm.QidaApplication;
import com.evberio.clm.dao.base.BaseDao;
import com.evberio.clm.dao.factory.impl.DaoFactoryDefaultImpl;

/**
 * Gives the DAO of a class; one DaoFactoryDefaultImpl on the application's context serves all.
 */
public abstract class DaoFactory {
	private static DaoFactory instance;

	public static synchronized DaoFactory getInstance() {
		if (instance == null) {
			instance = new DaoFactoryDefaultImpl(QidaApplication.getInstance().getApplicationContext());
		}
		return instance;
	}

	public abstract <T extends BaseDao> BaseDao getDao(Class<T> daoInterfaceType);
}
