/*
 * An abstract base activity on top of RootActivity that supplies header-bar wiring, image loading
 * through Universal Image Loader, alert dialogs and toasts. It also implements DB_Base by
 * forwarding every database call to a delegate created in onCreate. onCreate builds that delegate
 * and the transparent loading placeholder. onInit finds the three header TextViews and hands them
 * to initialHeader, which subclasses override to set titles. Image options, the display listener
 * and the toast are static, so they are shared by every activity that extends this class.
 */
package com.dratavik.wago.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavik.wago.R;
import com.dratavik.wago.WagoApplication;
import com.dratavik.wago.base.db.DB_Base;
import com.dratavik.wago.base.db.DB_Inst;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import zlin.base.DialogCallback;
import zlin.base.RootActivity;

/**
 * Lint is suppressed because the shared toast is created in one step and shown in another.
 */
@SuppressLint("ShowToast")
public abstract class SectActivity extends RootActivity implements DB_Base {

    private TextView text_left, text_title;
    public TextView text_right;
    /**
     * A single static toast is reused by both showText methods, so a new message replaces the
     * visible text instead of queuing another toast.
     */
    private static Toast mToast;
    protected DB_Base laneBase;
    private static AnimateFirstDisplayListener animateFirstListener;
    private static DisplayImageOptions options;
    /**
     * Reassigned on every onCreate, but options captures whichever instance existed when
     * setOptions first ran.
     */
    static Drawable loadingDrawable;

    @Override
    public void onInit() {
        // If the layout lacks these ids, findViewById returns null and initialHeader skips the
        // back listener for a null left view.
        text_left = (TextView) findViewById(R.id.header_text_left); // 初始化左侧标题栏
        text_title = (TextView) findViewById(R.id.header_text_title); // 初始化标题栏
        text_right = (TextView) findViewById(R.id.header_text_right); // 初始化右侧标题栏
        initialHeader(text_left, text_title, text_right);
    }


    public void setDB_Model() {
        // Must run before any db* method, since each one dereferences laneBase.
        laneBase = DB_Inst.create(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDB_Model();
        // The transparent drawable serves as the placeholder while an image loads.
        loadingDrawable = new ColorDrawable(Color.TRANSPARENT);//透明色
    }

    public TextView getHeaderLeft() {
        return text_left;
    }

    public TextView getHeaderRight() {
        return text_right;
    }

    public TextView getHeaderCenter() {
        return text_title;
    }

    /**
     * By default only the left header view is wired, to finish with a right-slide; overrides
     * should call super to keep that behaviour.
     */
    protected void initialHeader(TextView text_left, TextView text_title,
                                 TextView text_right) {
        if (text_left != null) {
            text_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
        }
    }

    // Returns true when the string is non-null and non-empty
    public static boolean hasText(String s) {
        // hasText(" ") is true, unlike imageLoad, which trims before testing for emptiness.
        return s != null && !s.equals("");
    }

    @Override
    public void onListener() {

    }

    /**
     * Empty default hooks; subclasses override only the ones they use.
     */
    public void btnClick(View v) {

    }

    public void longClick(View v) {

    }

    public void itemClick(AdapterView<?> parent, View view, int position,
                          long id) {
    }

    public void itemLongClick(AdapterView<?> parent, View view, int position,
                              long id) {
    }

    /**
     * A null or blank path clears the view, so a recycled ImageView does not keep an earlier item's
     * image. Loader exceptions are printed and swallowed.
     */
    public static void imageLoad(ImageView iv_icon, String imagePath) {
        try {
            if (imagePath == null || imagePath.trim().length() == 0) {
                // Cancelling first stops a still-pending earlier load from landing on the view
                // after it has been cleared.
                ImageLoader.getInstance().cancelDisplayTask(iv_icon);
                iv_icon.setImageDrawable(null);
                return;
            }
            // Runs on every call so options is non-null before the first displayImage.
            setOptions();
            ImageLoader.getInstance().displayImage(imagePath, iv_icon, options, animateFirstListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setOptions() {
        // Options and listener are created together, so a non-null options also means
        // animateFirstListener exists.
        if (options == null) {
            animateFirstListener = new AnimateFirstDisplayListener();
            // Images are cached in memory and on disk, the transparent drawable is shown while
            // loading, and EXIF orientation is applied when decoding.
            options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisc(true)
                    .showImageOnLoading(
                            loadingDrawable)
                    .considerExifParams(true).build();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The listener exists only once an image has been loaded, hence the null check before
        // clearing its displayedImages.
        if (animateFirstListener != null) {
            animateFirstListener.displayedImages.clear();
        }
    }

    @Override
    public void showAlertDialog(String message) {
        showAlertDialog(message, "确定", null);
    }

    @Override
    public void showAlertDialog(String message,
                                final DialogCallback positiveCallback) {
        showAlertDialog(message, "确定", positiveCallback);
    }

    @Override
    public void showAlertDialog(String message, String positive,
                                final DialogCallback positiveCallback) {
        // setCancelable(false) is applied to the dialog that show() returns, so back and outside
        // taps do not dismiss it; a null callback makes the button simply close it.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (positiveCallback != null) {
                            positiveCallback.callback();
                        }
                    }
                }).show()
                .setCancelable(false);
    }

    /**
     * Same as the three-argument form plus a neutral button with its own optional callback; the
     * title is supplied by the caller instead of the fixed default.
     */
    public void showAlertDialog(String title, String message, String positive,
                                String neutral, final DialogCallback positiveCallback,
                                final DialogCallback neutralCallback) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (positiveCallback != null) {
                            positiveCallback.callback();
                        }
                    }
                })
                .setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (neutralCallback != null) {
                            neutralCallback.callback();
                        }
                    }
                }).show()
                .setCancelable(false);
    }

    /**
     * text must be non-null because toString is called on it. The first call fixes the context the
     * shared toast is built with.
     */
    public static void showText(Context context, final Object text) {
        if (mToast == null) {
            mToast = Toast.makeText(context, text.toString(), 1500);
        } else {
            mToast.setText(text.toString());
        }
        mToast.show();
    }

    public void showText(final Object text) {
        if (mToast == null) {
            mToast = Toast.makeText(this, text.toString(), 1500);
        } else {
            mToast.setText(text.toString());
        }
        mToast.show();
    }

    public void showTextLong(final Object text) {
        // A null text shows as an empty string, and each call builds a separate toast rather than
        // reusing mToast.
        Toast.makeText(this, (text == null ? "" : text).toString(), Toast.LENGTH_LONG).show();
    }

    protected WagoApplication getMyApplication() {
        // Assumes the manifest declares WagoApplication as the application class; otherwise the
        // cast throws.
        return (WagoApplication) this.getApplication();
    }


    @Override
    public void dbSave(Object entity) {
        // Each DB_Base method here passes its arguments unchanged to laneBase and returns its
        // result, adding no logic of its own.
        laneBase.dbSave(entity);

    }

    @Override
    public void dbSaveAll(List<?> entitys) {
        laneBase.dbSaveAll(entitys);

    }

    @Override
    public void dbDelete(Object entity) {
        laneBase.dbDelete(entity);

    }

    @Override
    public void dbDelete(List<?> entitys) {
        laneBase.dbDelete(entitys);

    }

    @Override
    public void dbDeleteById(Class<?> clazz, Object id) {
        laneBase.dbDeleteById(clazz, id);

    }

    @Override
    public void dbDeletePosition(Class<?> clazz, int position) {
        laneBase.dbDeletePosition(clazz, position);

    }

    @Override
    public void dbDeleteRanges(Class<?> clazz, int offset, int length) {
        laneBase.dbDeleteRanges(clazz, offset, length);

    }

    @Override
    public void dbDeleteAll(Class<?> clazz) {
        laneBase.dbDeleteAll(clazz);

    }

    @Override
    public void dbDeleteByWhere(Class<?> clazz, String strWhere) {
        laneBase.dbDeleteByWhere(clazz, strWhere);

    }

    @Override
    public <T> T dbFindById(Object id, Class<T> clazz) {
        return laneBase.dbFindById(id, clazz);
    }

    @Override
    public <T> List<T> dbFindAll(Class<T> clazz) {
        return laneBase.dbFindAll(clazz);
    }

    @Override
    public <T> List<T> dbFindAll(Class<T> clazz, String orderBy,
                                 boolean ASC) {
        return laneBase.dbFindAll(clazz, orderBy, ASC);
    }

    @Override
    public <T> List<T> dbFindRanges(Class<T> clazz, int offset, int length) {

        return laneBase.dbFindRanges(clazz, offset, length);
    }

    @Override
    public <T> T dbFindPosition(Class<T> clazz, int position) {

        return laneBase.dbFindPosition(clazz, position);
    }

    @Override
    public <T> List<T> dbFindAllByWhere(Class<T> clazz, String strWhere) {

        return laneBase.dbFindAllByWhere(clazz, strWhere);
    }

    @Override
    public <T> List<T> dbFindAllByWhere(Class<T> clazz, String strWhere,
                                        String orderBy, boolean ASC) {

        return laneBase.dbFindAllByWhere(clazz, strWhere, orderBy, ASC);
    }

    @Override
    public <T> List<T> dbFindAllBySql(Class<T> clazz, String strSQL) {

        return laneBase.dbFindAllBySql(clazz, strSQL);
    }

    @Override
    public void dbUpdate(Object entity) {
        laneBase.dbUpdate(entity);

    }

    @Override
    public void dbUpdate(List<?> entitys) {
        laneBase.dbUpdate(entitys);

    }

    @Override
    public void dbUpdate(Object entity, String strWhere) {
        laneBase.dbUpdate(entity, strWhere);

    }

    @Override
    public <T> long dbCount(Class<T> clazz) {

        return laneBase.dbCount(clazz);
    }

    @Override
    public void dbBeginTransaction() {
        laneBase.dbBeginTransaction();

    }

    @Override
    public void dbEndTransaction() {
        laneBase.dbEndTransaction();

    }

    @Override
    public SQLiteDatabase dbGet() {

        return laneBase.dbGet();
    }

    public boolean beyondPosition(AdapterView<?> adapterview, int mPosition) {
        // True for -1 or the second-to-last position: with getCount() of 12, positions -1 and 10
        // return true.
        return mPosition==-1 || mPosition == adapterview.getCount() - 2;
    }

    /**
     * Empty defaults for subclasses to override.
     */
    public void albumCallback(Drawable drawable, String path){}
    public void noTreatmentPicUrl(Uri uri){}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();
    }
}
