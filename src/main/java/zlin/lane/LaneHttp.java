/*
 * Holds HTTP helper state for a screen: a Gson parser, an optional progress dialog with an
 * auto-hide flag, a resend-enabled flag, and a custom resend dialog whose buttons are found by id.
 * Instances come only from create. The config methods write these fields,
 * dismissHttpProgressDialog reads the progress dialog, and httpFormatListNoCorrect parses a JSON
 * array into a list with the Gson instance. The nested interfaces define the callbacks for request
 * results and for background work.
 */
package zlin.lane;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class LaneHttp {

    private LaneDialog laneDialog;

    private Context context;
    /**
     * Created in init; httpFormatListNoCorrect depends on it being set.
     */
    private Gson gson;
    private Dialog progressDialog;
    private boolean progressAutoHide = true;
    private Dialog customAlertDialog;
    private View custom_view_resend_sure;
    private Boolean httpResendEnable = true;

    private LaneHttp(){
    }

    public static LaneHttp create(Context context){
        return new LaneHttp().init(context);
    }

    private LaneHttp init(Context context){
        gson = new Gson();
        return this;
    }


    public void httpPost(final Map<String, String> params, boolean progEnable, final HttpCallback httpCallback){

    }

    public void httpGet(final Map<String, String> params, boolean progEnable, final HttpCallback httpCallback){

    }

    private void httpTask(final Map<String, String> params, final HttpCallback httpCallback, int Method, boolean progEnable){

    }

    private void httpResend(final Map<String, String> params, final HttpCallback httpCallback,
                            final int Method,
                            final boolean progEnable){

    }
    public void runBackThread(final ThreadWork threadWork, final ThreadCallback threadCallback, boolean progEnable){

    }

    public <T> T httpFormat(String jsonString, Class<T> clazz){
        return null;
    }

    public <T> List<T> httpFormatList(String jsonString, TypeToken<List<T>> typeToken){
        return null;
    }
    /**
     * Returns null when parsing throws, after logging through LaneLog. For example, [{"id":1}]
     * parsed with a TypeToken<List<Item>> gives a one-element list.
     */
    public <T> List<T> httpFormatListNoCorrect(String jsonString, TypeToken<List<T>> typeToken){
        List<T> result = null;
        try {
            result = gson.fromJson(jsonString, typeToken.getType());
        } catch (Exception e) {
            LaneLog.showError(e);
        }
        return result;
    }


    /**
     * hide keeps the dialog so it can be shown again, unlike the dismiss call in
     * configHttpProgressDialog.
     */
    public void dismissHttpProgressDialog(){
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }
    public void configHttpFailedResendEnable(boolean bool) {
        this.httpResendEnable = bool;
    }
    /**
     * Dismisses any dialog set earlier before replacing it, so the old one does not stay on
     * screen.
     */
    public void configHttpProgressDialog(Dialog httpProgDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = httpProgDialog;
    }

    public void configHttpProgressDialogAutoHide(boolean bool) {
        progressAutoHide = bool;
    }
    /**
     * Both ids must exist in the dialog's view tree, because findViewById returns null for a
     * missing id and the cancel view is used at once. The sure-button view is only stored here,
     * while the cancel button is wired to hide the dialog.
     */
    public void configHttpFailedResendDialog(Dialog customAlertDialog, int customSureBtnId, int customNegativeBtnId) {
        this.customAlertDialog = customAlertDialog;
        this.custom_view_resend_sure = customAlertDialog.findViewById(customSureBtnId);
        View custom_view_resend_cancel = customAlertDialog.findViewById(customNegativeBtnId);
        custom_view_resend_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaneHttp.this.customAlertDialog.hide();
            }
        });
    }

    public interface HttpCallback{
        void callback(String jsonString, boolean isSuccessInServer);
    }

    public interface ThreadCallback{
        void callback(Object obj);
    }

    /**
     * Paired with ThreadCallback in runBackThread and in LaneBase.httpNoParams: run produces an
     * Object and callback accepts one.
     */
    public interface ThreadWork{
        Object run();
    }
}
