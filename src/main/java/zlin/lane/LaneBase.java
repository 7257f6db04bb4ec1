/*
 * Declares the contract of a base screen helper: keyboard and screen metrics, px/dp conversion,
 * toasts, logs and dialogs, image loading with afinal's FinalBitmap, SharedPreferences access, a
 * database layer keyed by entity classes, and HTTP calls with Gson parsing. Several groups share
 * their names and parameter lists with LaneDialog, LaneLog and LaneHttp. The HTTP methods take
 * LaneHttp's nested callback interfaces, so an implementation can pass those calls on to the
 * helper classes. Nothing here requires the calls to come in any order.
 */
package zlin.lane;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import zlin.base.DialogCallback;

public interface LaneBase {
	
	
	void hideSoftKeyboard();	
	
	int getScreenWidth();
	
	int getScreenHeight();
	
	boolean isSdSupport();
	
	/**
	 * getDps takes a pixel count and getPxs takes a dp count.
	 */
	public int getDps(int pxs);
	
	public int getPxs(int dps);
	
	void viewResetSizeByWidth(View view, int designWidth, int designHeight);
	
	void viewResetSizeByWidth(View view);
	
	void showText(Object text);
	
	void showTextLong(Object text);
	
	void showLog(Object flag, Object text);
	
	void showLog(Object text);
	
	void showError(Throwable e);
	
	
	/**
	 * Same signatures as LaneDialog.showProgressDialog, which returns the dialog it has already
	 * shown so the caller can dismiss it.
	 */
	ProgressDialog showProgressDialog();
	ProgressDialog showProgressDialog(String text);
	
	
	void showAlertDialog(String text, String positive, DialogCallback positiveCallback);
	
	void showAlertDialog(String text, DialogCallback positiveCallback);
	
	void showAlertDialog(String text,  String positive, String negative, DialogCallback positiveCallback);
	void showAlertDialog(String text,  String positive, String negative, DialogCallback positiveCallback, DialogCallback negativeCallback);
	void showAlertDialog(String text);
	
	
	
	
    
    
    void imageLoad(ImageView imageView, String url);
    void imageLoad(ImageView imageView, String url, Bitmap failedBitmap);
	public void imageLoadSrc(ImageView imageView, String url, Bitmap failedBitmap);
	

	
	FinalBitmap getFinalBitmap();


	SharedPreferences getPrefs();
	SharedPreferences.Editor getEditor();
	
	<T> long dbCount(Class<T> clazz);
	void dbSave(Object obj);
	void dbSaveAll(List<?> col);
	void dbDelete(Object obj);
	void dbDeleteById(Class<?> clazz, Object id);
	void dbDelete(List<?> col);
	void dbDeleteAll(Class<?> clazz);
	void dbDeleteByWhere(Class<?> clazz, String where);
	void dbDeleteRanges(Class<?> clazz, int begin, int end);
	void dbDeletePosition(Class<?> clazz, int position);
	void dbUpdate(Object obj);
	void dbUpdate(Object obj, String whereClauseString);
	void dbUpdate(List<?> col);
	/**
	 * The Class argument fixes T, so each lookup returns the entity type directly and callers need
	 * no cast.
	 */
	public <T> T dbFindById(Object id, Class<T> clazz);
	public <T> T dbFindPosition(Class<T> clazz, int position);
	public <T> List<T> dbFindRanges(Class<T> clazz, int begin, int end);
	public <T> List<T> dbFindAllByWhere(Class<T> clazz, String where);
	public <T> List<T> dbFindAll(Class<T> clazz);
	public <T> List<T> dbFindAll(Class<T> clazz, final String field, final boolean isback);
	public <T> List<T> dbFindAllByWhere(Class<T> clazz, String where, final String field, final boolean isback);
	public <T> List<T> dbFindAllBySql(Class<T> clazz, String where);
	SQLiteDatabase dbGet();
	void dbBeginTransaction();
	void dbEndTransaction();
	
	
	
	
	<T> T httpFormat(String jsonString, Class<T> clazz);
	<T> List<T> httpFormatList(String jsonString, TypeToken<List<T>> typeToken);
	<T> List<T> httpFormatListNoCorrect(String jsonString, TypeToken<List<T>> typeToken);
    /**
     * Results come back through LaneHttp.HttpCallback, which receives the response string and a
     * boolean success flag.
     */
    void httpPost(Map<String, String> params, boolean progEnable, LaneHttp.HttpCallback httpCallback);
	void httpGet(Map<String, String> params, boolean progEnable, LaneHttp.HttpCallback httpCallback);
	/**
	 * Takes the same three arguments, in the same order, as LaneHttp.runBackThread.
	 */
	void httpNoParams(LaneHttp.ThreadWork threadWork, LaneHttp.ThreadCallback threadCallback,
					  boolean progEnable);
	void dismissHttpProgressDialog();
	void configHttpFailedResendEnable(boolean bool);
	void configHttpProgressDialog(Dialog httpProgDialog);
	void configHttpProgressDialogAutoHide(boolean bool);
	/**
	 * Both int arguments are view ids looked up inside the given dialog, the same way
	 * LaneHttp.configHttpFailedResendDialog uses findViewById.
	 */
	void configHttpFailedResendDialog(Dialog customAlertDialog, int customSureBtnId, int customNegativeBtnId);
	
	
	

	
	
	
	
	
	
}
