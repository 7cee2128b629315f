package com.evberio.clm.dao.base;

import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Generic DAO contract for one entity type T, backed by xUtils DbUtils.
 */
public interface BaseDao<T> {

    /**
     * 获取当前默认的查找器
     * 
     * @return
     */
    public Selector getCurrentSelector();

    // ///////////////////////// "保存"操作
    /**
     * 保存一个持久化对象到数据库
     * 
     * @param entity
     */
    public void save(T entity) throws DbException;

    /**
     * 更新一个持久化对象到数据库
     * 
     * @param entity
     */
    public void update(T entity) throws DbException;

    /**
     * 保存或更新一个持久化对象到数据库 主键存在则覆盖
     * 
     * @param entity
     */
    public void saveOrUpdate(T entity) throws DbException;

    /**
     * 保存或更新持久化对象列表到数据库 主键存在则覆盖
     * 
     * @param entityList
     */
    public void saveOrUpdateAll(List<T> entityList) throws DbException;

    // ///////////////////////// "删除"操作
    /**
     * 从数据库中删除指定对象
     * 
     * @param entity
     */
    public void delete(T entity) throws DbException;

    /**
     * 从数据库中删除指定对象
     * 
     * @param idValue
     *            主键ID 值
     */
    public void deleteById(Object idValue) throws DbException;

    /**
     * Deletes every row of T's table that matches the given where clause.
     */
    public void deleteByField(WhereBuilder wb) throws DbException;

    public void deleteAllByField(List<T> entityList) throws DbException;

    // ///////////////////////// "查找"操作
    /**
     * 按照主键获得数据库对象信息
     * 
     * @param idValue
     * @return
     */
    public T findById(Object idValue) throws DbException;

    /**
     * 按照条件查找
     * 
     * @param selector
     * @return
     */
    public T findFirst(Selector selector) throws DbException;

    /**
     * Runs a DbModelSelector query and returns its first row as a column-keyed DbModel, for
     * projections and aggregates that don't map onto T.
     */
    public DbModel findDbModelFirst(DbModelSelector selector) throws DbException;

    /**
     * 获取所有
     * 
     * @return
     */
    public List<T> findAll() throws DbException;

    /**
     * 条件查找
     * 
     * @param selector
     * @return
     */
    public List<T> findAll(Selector selector) throws DbException;

    /**
     * Like findDbModelFirst, but returns every row.
     */
    public List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException;

    /**
     * 索引所有数量
     * 
     * @return
     */
    public int findAllCount() throws DbException;
}
