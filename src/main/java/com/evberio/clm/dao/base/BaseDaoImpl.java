/*
 * Gives entity DAOs generic CRUD and query methods by delegating each call to an xUtils DbUtils
 * built from one static configuration. A subclass fixes T, and the constructor reads that type
 * argument by reflection so id lookups, deletes by condition, findAll and count know which table
 * to use. Every method obtains its DbUtils through getDbUtils, which reapplies the transaction and
 * debug flags each time.
 */
package com.evberio.clm.dao.base;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.evberio.clm.QidaApplication;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class BaseDaoImpl<T> implements BaseDao<T> {
    /**
     * 数据库配置类
     */
    private static DbUtils.DaoConfig sDaoConfig = null;
    static {
        // Runs once when the class loads, so QidaApplication must already be created; the database
        // file lives in the app's internal database directory under schema version 20.
        sDaoConfig = new DbUtils.DaoConfig(QidaApplication.getInstance().getApplicationContext());
        // 数据库存放在机身内部
        sDaoConfig.setDbDir(sDaoConfig.getContext().getDatabasePath("qida.db").getParent());
        // 配置数据库名称
        sDaoConfig.setDbName("qida.db");
        // 配置数据库版本号
        sDaoConfig.setDbVersion(20);
    }

    /**
     * 是否使用事务
     */
    private static boolean sAllowTransaction = true;
    /**
     * 是否打印sql，配合Logcat过滤DbUtils获取
     */
    private static boolean sDebug = false;

    /**
     * Goes through DbUtils.create on each call with the same static config, then sets the
     * transaction and SQL-logging flags on the result.
     */
    protected DbUtils getDbUtils() {
        DbUtils dbUtils = DbUtils.create(sDaoConfig);
        dbUtils.configAllowTransaction(sAllowTransaction);
        dbUtils.configDebug(sDebug);
        return dbUtils;
    }

    private Class<T> mClassT;

    public BaseDaoImpl(Context context) {
        // Works only when the runtime class directly extends BaseDaoImpl with a concrete argument,
        // e.g. class FooDao extends BaseDaoImpl<Foo> gives Foo; a raw subclass makes the cast fail
        // with ClassCastException.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        mClassT = (Class<T>) type.getActualTypeArguments()[0];
    }

    @Override
    public Selector getCurrentSelector() {
        return Selector.from(mClassT);
    }

    @Override
    public void save(T entity) throws DbException {
        DbUtils dbUtils = getDbUtils();
        dbUtils.save(entity);
    }

    @Override
    public void update(T entity) throws DbException {
        DbUtils dbUtils = getDbUtils();
        dbUtils.update(entity);
    }

    @Override
    public void saveOrUpdate(T entity) throws DbException {
        DbUtils dbUtils = getDbUtils();
        dbUtils.saveOrUpdate(entity);
    }

    @Override
    public void saveOrUpdateAll(List<T> entityList) throws DbException {
        DbUtils dbUtils = getDbUtils();
        dbUtils.saveOrUpdateAll(entityList);
    }

    @Override
    public void delete(T entity) throws DbException {
        DbUtils dbUtils = getDbUtils();
        dbUtils.delete(entity);
    }

    @Override
    public void deleteById(Object idValue) throws DbException {
        DbUtils dbUtils = getDbUtils();
        dbUtils.deleteById(mClassT, idValue);
    }

    @Override
    public void deleteByField(WhereBuilder wb) throws DbException {
        DbUtils dbUtils = getDbUtils();
        dbUtils.delete(mClassT, wb);
    }

    @Override
    public void deleteAllByField(List<T> entityList) throws DbException {
        DbUtils dbUtils = getDbUtils();
        dbUtils.deleteAll(entityList);
    }

    @Override
    public T findById(Object idValue) throws DbException {
        DbUtils dbUtils = getDbUtils();
        return dbUtils.findById(mClassT, idValue);
    }

    @Override
    public T findFirst(Selector selector) throws DbException {
        DbUtils dbUtils = getDbUtils();
        return dbUtils.findFirst(selector);
    }

    @Override
    public DbModel findDbModelFirst(DbModelSelector selector) throws DbException {
        DbUtils dbUtils = getDbUtils();
        return dbUtils.findDbModelFirst(selector);
    }

    @Override
    public List<T> findAll() throws DbException {
        DbUtils dbUtils = getDbUtils();
        return dbUtils.findAll(mClassT);
    }

    @Override
    public List<T> findAll(Selector selector) throws DbException {
        DbUtils dbUtils = getDbUtils();
        return dbUtils.findAll(selector);
    }

    @Override
    public List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException {
        DbUtils dbUtils = getDbUtils();
        return dbUtils.findDbModelAll(selector);
    }

    @Override
    public int findAllCount() throws DbException {
        String column = "count(*)";
        // Selects count(*) from the entity table and reads it from the single DbModel row by the
        // same column text; an empty table gives 0.
        DbModel dbModel = findDbModelFirst(getCurrentSelector().select(column));
        return dbModel.getInt(column);
    }

}
