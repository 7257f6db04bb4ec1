/*
 * Declares a storage API over bean classes: save, delete, update and query by the bean itself, its
 * class and id, a row position or range, a SQL where clause or a whole SQL statement, plus a row
 * count. Batch forms take a list of beans. dbBeginTransaction and dbEndTransaction are meant to
 * bracket a group of these calls, and dbGet reaches the database underneath them.
 */
package com.dratavik.wago.base.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 
 * SQL增删改查
 * 
 */

public interface DB_Base 
{
	/////////////保存
	/**保存**/
	public void dbSave(Object bean);
	/**批量保存**/
	public void dbSaveAll(List<?> beans);
	
	
	
	/////////////删除
	/**刪除**/
	public void dbDelete(Object bean);
	/**批量刪除**/
	public void dbDelete(List<?> beans);
	/**根據id刪除**/
	public void dbDeleteById(Class<?> clazz,Object id);
	/**根據指定位置刪除**/
	public void dbDeletePosition(Class<?> clazz,int position);
	/**根據指定位置段刪除**/
	public void dbDeleteRanges(Class<?> clazz,int position,int count);
	/**刪除所有**/
	public void dbDeleteAll(Class<?> clazz);
	/**根據條件刪除**/
	public void dbDeleteByWhere(Class<?> clazz,String strWhere);
	
	/////////////修改
	/**更新執行**/
	public void dbUpdate(Object bean);
	/**批量更新**/
	public void dbUpdate(List<?> beans);
	/**更新執行**/
	public void dbUpdate(Object bean,String strWhere);
	
	/////////////查询
	/**根據id查詢**/
	public <T> T dbFindById(Object id, Class<T> clazz);
	/**全部查詢**/
	public <T> List<T> dbFindAll(Class<T> clazz);
	/**全部查詢（排序）**/
	public <T> List<T> dbFindAll(Class<T> clazz,String orderBy,boolean ASC);
	/**範圍查詢**/
	public <T> List<T> dbFindRanges(Class<T> clazz,int position,int count);
	/**根據位置查詢**/
	public <T> T dbFindPosition(Class<T> clazz,int position);
	/**根據sql條件查問所有**/
	public <T> List<T> dbFindAllByWhere(Class<T> clazz,String strWhere);
	/**根據sql條件查問所有（排序）**/
	public <T> List<T> dbFindAllByWhere(Class<T> clazz,String strWhere,String orderBy,boolean ASC);
	/**根據sql語句查問所有**/
	public <T> List<T> dbFindAllBySql(Class<T> clazz,String strSQL);
	
	/////////////其他
	/**獲取表中所有數量**/
	public <T> long dbCount(Class<T> clazz);
	/**開啟事務**/
	public void dbBeginTransaction();
	/**關閉事務**/
	public void dbEndTransaction();
	/**
	 * Returns the underlying SQLiteDatabase so callers can run statements these methods do not
	 * cover, such as their own transaction handling.
	 */
	public SQLiteDatabase dbGet();
	
}
