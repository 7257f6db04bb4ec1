/*
 * Base activity that drives a fixed set of subclass hooks from the Android lifecycle and wraps
 * common intent, broadcast and dialog calls. Each setContentView overload calls onInit, the first
 * onResume after onCreate calls onListener and then onLoad, and the first window focus change
 * calls onLoadEnd. sendBroadDefine routes broadcasts by action through one shared receiver, which
 * onDestroy unregisters before running any DestroyListeners. The startActivity overloads put
 * values under two fixed extra keys, and getIntentValue and getIntentValues read them back in the
 * started activity.
 */
package zlin.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;

import zlin.lane.Config;
import zlin.lane.LaneDialog;

/**
 * @功能                            activity超类，包含所有activity的功能性封装
 */
public abstract class RootActivity extends FinalActivity{

    /**
     * True from onCreate until the first onResume, so onListener and onLoad run once per instance
     * rather than on every return to the foreground.
     */
    private boolean created = false;
    /**
     * Set at the first focus change and never cleared, so onLoadEnd runs at most once per
     * instance.
     */
    private boolean measured = false;
    private BroadcastReceiver defaultBroadCast;
    /**
     * Keyed by action, so a later sendBroadDefine for the same action replaces the earlier
     * callback.
     */
    private Map<String, BroadCallBack> broadCallBacks = new HashMap<String, BroadCallBack>();
    private static final String INTENT_VALUE = "DEFAULT_INTENT_VALUE";
    private static final String INTENT_VALUES = "DEFAULT_INTENT_VALUES";
    private List<DestroyListener>destroyListeners;
    /**
     * Lets anonymous inner classes refer to the activity, where plain this would mean the inner
     * object.
     */
    protected RootActivity This =this;

    /**
     * Runs right after each setContentView, so the layout's views can be looked up here; calling
     * setContentView twice runs it twice.
     */
    public abstract void onInit();
    public abstract void onLoad();
    public abstract void onListener();
    /**
     * Optional hook, run once at the first window focus change whether focus was gained or lost.
     */
    public void onLoadEnd(){}

    public static String getUrlKey() {
        return "";
    }

    /**
     * True for null, empty or whitespace-only text; for example "  " trims to length 0.
     */
    public boolean isBlank(String text){
        return text==null||text.trim().length()<=0;
    }

    /**
     * Does nothing if Config is already initialised or res_app_name is not positive. Otherwise
     * each positive id is resolved through the resources, and a db or image id of 0 leaves that
     * name empty.
     */
    public void initConfig(int res_app_name,int res_db_name,int res_image_name){
        if(!Config.instance().isInit()&&res_app_name>0){
            String app_name = "";
            String db_name = "";
            String image_name = "";
            if(res_app_name>0){
                app_name = getResources().getString(res_app_name);
            }
            if(res_db_name>0){
                db_name = getResources().getString(res_db_name);
            }
            if(res_image_name>0){
                image_name = getResources().getString(res_image_name);
            }
            Config.instance().init(app_name, db_name,
                    image_name);
        }
    }

    public ViewGroup getViewRoot() {
        return (ViewGroup) findViewById(android.R.id.content);
    }
    public static ViewGroup getViewRoot(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }
    /**
     * First child of the content frame, which is the root of the layout given to setContentView;
     * getChildAt returns null before any content is set.
     */
    public ViewGroup getViewContent() {
        return (ViewGroup) getViewRoot().getChildAt(0);
    }
    /**
     * Sends an intent with only the action set, which matches a receiver registered through
     * sendBroadDefine for that action.
     */
    public void sendBroadcast(String action){
        Intent intent = new Intent(action);
        super.sendBroadcast(intent);
    }
    @Override
    public void sendBroadcast(Intent intent) {
        super.sendBroadcast(intent);
    }

    /**
     * Registers callback for broadcasts with this action; nothing is sent here.
     */
    public void sendBroadDefine(final BroadCallBack callback,final String action){
        // The receiver is built only once and registered again for each further action; it hands
        // each intent to the callback given with that intent's action.
        broadCallBacks.put(action, callback);
        if(defaultBroadCast==null){
            defaultBroadCast = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String receive_act = intent.getAction();
                    if(broadCallBacks.get(receive_act)!=null){
                        broadCallBacks.get(receive_act).callback(intent);
                    }
                }
            };
        }

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(action);
        // The registration lasts until onDestroy unregisters the shared receiver.
        registerReceiver(defaultBroadCast, myIntentFilter);

    }

    public interface BroadCallBack{
        void callback(Intent intent);
    }

    /*生命周期流程控制*/
    public final boolean isCreated(){
        return created;
    }
    public final boolean isMeasured(){
        return measured;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onListener always runs before onLoad, and clearing created stops both from running again
        // on later resumes.
        if(created){
            onListener();
            onLoad();
            created = false;
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(!measured){
            onLoadEnd();
            measured = true;
        }
    }

    /**
     * 开启一个Activity，无传递参数
     *
     * @param cls  目标class
     */
    public void startActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 开启一个Activity，传递一个可序列化对象
     *
     * @param cls    目标class
     * @param value  传递的参数
     */
    public void startActivity(Class<?> cls, Serializable value) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(INTENT_VALUE, value);
        startActivity(intent);
    }
    /**
     * 开启一个Activity，传递一个参数组(字符串数组)，需要继续传递复杂参数请考虑使用对象传递
     * 一个值的情况下也建议传递对象去替换字符串
     *
     * @param cls     目标class
     * @param values  传递的参数
     */
    public void startActivity(Class<?> cls, String[]values) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(INTENT_VALUES, values);
        // Unlike the other overloads, this goes straight to super.startActivity, so a subclass
        // override of startActivity(Intent) is skipped.
        super.startActivity(intent);
    }
    /**
     * 开启一个Activity，传递一个参数Map，需要继续传递复杂参数请考虑使用对象传递
     *
     * @param cls         目标class
     * @param map_values  传递的参数组，以map形式传递
     *                    <key,value>
     */
    public void startActivity(Class<?> cls, Map<String, String> map_values) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // Each entry becomes a String extra under its own key, which the target can read with
        // getIntentValue(key, String.class).
        for (Map.Entry<String, String> entry : map_values.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        startActivity(intent);
    }

    /**
     * 开启一个Activity，可以在跳转后返回这个Activity
     * @param cls  目标class
     * @param requestCode
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // Goes to super, so a subclass override of startActivityForResult(Intent, int) is skipped;
        // the result comes back to onActivityResult with requestCode.
        super.startActivityForResult(intent,requestCode);
    }

    /**
     * The cast is unchecked and cls only fixes T, so a stored value of another type fails with
     * ClassCastException at the caller's assignment, not here.
     */
    public <T extends Serializable> T getIntentValue(Class<T> cls) {
        return (T) getIntent().getExtras().get(INTENT_VALUE);
    }

    public <T extends Serializable> T getIntentValue(String key,Class<T> cls) {
        return (T) getIntent().getExtras().get(key);
    }

    /**
     * Null when the starting activity put no string array under this key.
     */
    public String[] getIntentValues() {
        return getIntent().getStringArrayExtra(INTENT_VALUES);
    }
    /*生命周期流程控制*/

    @Override
    protected void onDestroy() {
        // Unregistered only if sendBroadDefine created it, since unregistering a receiver that was
        // never registered throws.
        if(defaultBroadCast!=null){
            unregisterReceiver(defaultBroadCast);
        }
        // Listeners run in the order they were added, before super.onDestroy.
        if(destroyListeners!=null){
            for (DestroyListener destroyListener : destroyListeners) {
                destroyListener.onDestroy();
            }
        }
        super.onDestroy();
    }

    /**
     * A null listener is ignored but still creates the list; the same listener added twice is
     * called twice.
     */
    public void setOnAddDestroyListener(DestroyListener destroyListener){
        if(destroyListeners==null){
            destroyListeners = new ArrayList<DestroyListener>();
        }
        if(destroyListener!=null){
            destroyListeners.add(destroyListener);
        }
    }

    public interface DestroyListener{
        void onDestroy();
    }

    /*提供构造版本覆盖*/
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onInit();
    }
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onInit();
    }
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onInit();
    }


    /**
     * Each overload creates a new LaneDialog for this activity and forwards its arguments
     * unchanged.
     */
    public void showAlertDialog(String message) {
        LaneDialog.create(this).showAlertDialog(message);
    }

    public void showAlertDialog(String message,
                                final DialogCallback positiveCallback) {

        LaneDialog.create(this).showAlertDialog(message,positiveCallback);
    }

    public void showAlertDialog(String message,String positive,
                                final DialogCallback positiveCallback) {
        LaneDialog.create(this).showAlertDialog(message,positive,positiveCallback);
    }

    public void showAlertDialog(String message,String positive,String negative,
                                final DialogCallback positiveCallback) {
        LaneDialog.create(this).showAlertDialog(message,positive,negative,positiveCallback);
    }

    public void showAlertDialog(String message,String positive,String negative,
                                final DialogCallback positiveCallback,
                                final DialogCallback negativeCallback) {
        LaneDialog.create(this).showAlertDialog(message, positive, negative, positiveCallback, negativeCallback);
    }
}
