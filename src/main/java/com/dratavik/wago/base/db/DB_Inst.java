/*
 * Implements DB_Base by forwarding each call to a FinalDb handle opened in init, so every save,
 * query, delete and update runs through that library. Instances come only from the two create
 * methods, which choose the database name and use a default when it is null. The batch save and
 * batch update methods wrap their loops in a transaction of their own, while dbBeginTransaction
 * and dbEndTransaction let callers bracket other work.
 */
package com.dratavik.wago.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 数据存储用的数据库方法
 */
public class DB_Inst implements DB_Base
{
	private Context context;
	private String db_name;
	private FinalDb finalDb = null;
	public String getDbName(){return db_name;}
	/**
	 * Called once by create on a fresh instance. A null db_name falls back to a fixed default name
	 * before the FinalDb handle is created for that name.
	 */
	private DB_Inst init(Context context,String db_name)
	{
		this.context=context;
		if(db_name==null)
			db_name="db_ahd";
		this.db_name=db_name;
		finalDb = FinalDb.create(this.context,db_name);
		return this;
	}
	private DB_Inst(){}
	
	public static DB_Inst create(Context context)
	{
		return new DB_Inst().init(context,null);
	}
	
	public static DB_Inst create(Context context,String db_name)
	{
		return new DB_Inst().init(context,db_name);
	}

	@Override
	public void dbSave(Object bean)
	{
		finalDb.save(bean);
	}

	@Override
	public void dbSaveAll(List<?> beans)
	{
		// One transaction for the whole list, so the saves commit together instead of one commit
		// per bean. A failed save ends it unmarked, so none of them is kept.
		this.dbBeginTransaction();
		try {
			for(Object item:beans)
				finalDb.save(item);
			finalDb.getDb().setTransactionSuccessful();
		} finally {
			// Ends through finalDb directly rather than dbEndTransaction, which would mark the
			// transaction successful even after a failed save.
			finalDb.endTransaction();
		}
	}

	@Override
	public void dbDelete(Object bean)
	{
		finalDb.delete(bean);
	}

	/**
	 * No transaction is opened here, so each delete stands on its own unless the caller has one
	 * open.
	 */
	@Override
	public void dbDelete(List<?> beans)
	{
		for(Object item:beans)
			finalDb.delete(item);
	}

	@Override
	public void dbDeleteById(Class<?> clazz, Object id)
	{
		finalDb.deleteById(clazz,id);
	}

	@Override
	public void dbDeletePosition(Class<?> clazz, int position)
	{
		// A single row is deleted as a bounds delete of length one that starts at position.
		finalDb.deleteBounds(clazz,position,1);
	}
	
	@Override
	public void dbDeleteRanges(Class<?> clazz, int position,int count)
	{
		finalDb.deleteBounds(clazz,position,count);
	}
	
	@Override
	public void dbDeleteAll(Class<?> clazz)
	{
		finalDb.deleteByWhere(clazz,"");
	}
	
	@Override
	public void dbDeleteByWhere(Class<?> clazz, String strWhere)
	{
		finalDb.deleteByWhere(clazz,strWhere);
	}
	
	@Override
	public <T> T dbFindById(Object id, Class<T> clazz)
	{
		return finalDb.findById(id,clazz);
	}

	@Override
	public <T> List<T> dbFindAll(Class<T> clazz)
	{
		return finalDb.findAll(clazz);
	}

	@Override
	public <T> List<T> dbFindAll(Class<T> clazz, String orderBy, boolean ASC)
	{
		return finalDb.findAll(clazz, orderBy, ASC);
	}

	@Override
	public <T> List<T> dbFindRanges(Class<T> clazz, int position, int count)
	{
		return finalDb.findBounds(clazz, position, count);
	}

	@Override
	public <T> T dbFindPosition(Class<T> clazz, int position)
	{
		return finalDb.findPosition(clazz, position);
	}

	@Override
	public <T> List<T> dbFindAllByWhere(Class<T> clazz, String strWhere)
	{
		return finalDb.findAllByWhere(clazz, strWhere);
	}

	@Override
	public <T> List<T> dbFindAllByWhere(Class<T> clazz, String strWhere,String orderBy, boolean ASC)
	{
		return finalDb.findAllByWhere(clazz, strWhere, orderBy, ASC);
	}

	@Override
	public <T> List<T> dbFindAllBySql(Class<T> clazz, String strSQL)
	{
		return finalDb.findAllBySql(clazz, strSQL);
	}

	@Override
	public void dbUpdate(Object bean)
	{
		finalDb.update(bean);
	}

	@Override
	public void dbUpdate(List<?> beans)
	{
		// Like dbSaveAll, all updates commit together in one transaction, or none does.
		this.dbBeginTransaction();
		try {
			for(Object item:beans)
				finalDb.update(item);
			finalDb.getDb().setTransactionSuccessful();
		} finally {
			finalDb.endTransaction();
		}
	}

	@Override
	public void dbUpdate(Object bean, String strWhere)
	{
		finalDb.update(bean,strWhere);
	}

	@Override
	public <T> long dbCount(Class<T> clazz)
	{
		return finalDb.count(clazz);
	}
	
	@Override
	public void dbBeginTransaction()
	{
		finalDb.beginTransaction();
	}
	
	@Override
	public void dbEndTransaction()
	{
		// Marks success unconditionally, so everything since dbBeginTransaction commits. Call it
		// only after dbBeginTransaction on the same instance.
		finalDb.getDb().setTransactionSuccessful();
		finalDb.endTransaction();
	}

	@Override
	public SQLiteDatabase dbGet()
	{
		// Returns the database FinalDb itself uses, so statements run on it join any transaction
		// opened through dbBeginTransaction.
		return finalDb.getDb();
	}
}
