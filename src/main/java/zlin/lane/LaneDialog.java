/*
 * Wraps a Context to show a fixed-title alert with one or two buttons, a progress dialog and short
 * or long toasts. create is the only way to build one, because the constructor and init are
 * private, and the stored context is used by every show call. The one-button overloads lead to the
 * three-argument version with a default label, and the four-argument two-button overload passes a
 * null negative callback to the five-argument one. Every dialog is made non-cancelable, so alerts
 * close only through their buttons and progress dialogs only when code dismisses them.
 */
package zlin.lane;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import zlin.base.DialogCallback;

public class LaneDialog {

    /**
     * Set once by create and never replaced.
     */
    private Context context = null;

    private LaneDialog(){

    }

    private LaneDialog init(Context context){
        this.context = context;
        return this;
    }

    public static LaneDialog create(Context context){
        return new LaneDialog().init(context);
    }

    public void showAlertDialog(String text) {
        showAlertDialog(text, "确定", null);
    }

    public void showAlertDialog(String text, DialogCallback positiveCallback) {
        showAlertDialog(text, "确定", positiveCallback);
    }

    /**
     * setCancelable is applied to the dialog that show() returns, after it is on screen, so back
     * presses and outside taps cannot close it. With a null positiveCallback the button still
     * appears, and tapping it only closes the dialog.
     */
    public void showAlertDialog(String text, String positive, final DialogCallback positiveCallback) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(text)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveCallback != null){
                            positiveCallback.callback();
                        }
                    }
                }).show().setCancelable(false);
    }

    public void showAlertDialog(String text, String positive, String negative, final DialogCallback positiveCallback) {
        showAlertDialog(text, positive, negative, positiveCallback, null);
    }

    /**
     * Either callback may be null; the matching button then only closes the dialog.
     */
    public void showAlertDialog(String text, String positive, String negative, final DialogCallback positiveCallback,
                                final DialogCallback negativeCallback) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(text)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveCallback != null){
                            positiveCallback.callback();
                        }
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negativeCallback != null){
                            negativeCallback.callback();
                        }
                    }
                }).show().setCancelable(false);
    }

    public ProgressDialog showProgressDialog(){
        return showProgressDialog("加载中...");
    }

    public ProgressDialog showProgressDialog(String text){
        // Uses an empty title. Since it cannot be cancelled, it stays up until the caller
        // dismisses the returned instance.
        ProgressDialog dialog = ProgressDialog.show(context, "", text);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * text must be non-null because toString() is called on it; any object is shown through its
     * toString, so 42 appears as "42".
     */
    public void showText(Object text){
        Toast.makeText(context, text.toString(), Toast.LENGTH_SHORT).show();
    }

    public void showTextLong(Object text){
        Toast.makeText(context, text.toString(), Toast.LENGTH_LONG).show();
    }

}
