/*
 * Builds dialogs and toasts for the Context given to create. Simple alerts and progress dialogs
 * are built and shown at once on the calling thread. The two-button alert instead packs its
 * arguments into a Message for the handler field, which builds and shows the dialog on the thread
 * whose Looper the handler was bound to. The loading spinner uses one rotate animation kept in a
 * static field, so every instance shares it.
 */
package com.dratavik.wago.base.http;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.dratavik.wago.R;

import zlin.base.DialogCallback;

/**
 * 对话框
 *         dialog
 */
public class LaneDialog
{
	private Context	context	= null;

	private LaneDialog()
	{

	}

	/**
	 * Static, so it is loaded once from the first Context passed to init and reused by every later
	 * instance.
	 */
	private static Animation	anim;					// 菊花旋转动画

	private LaneDialog init(Context context)
	{
		this.context = context;
		if (anim == null)
			anim = AnimationUtils.loadAnimation(context,
					R.anim.popup_rotate);
		return this;
	}

	/**
	 * create Class
	 */
	public static LaneDialog create(Context context)
	{
		return new LaneDialog().init(context);
	}

	public void showAlertDialog(String message)
	{
		showAlertDialog(message, "确定", null);
	}

	public void showAlertDialog(String message, DialogCallback positiveCallback)
	{
		showAlertDialog(message, "确定", positiveCallback);
	}

	public void showAlertDialog(String message, String positive,
			DialogCallback positiveCallback)
	{
		// The dialog is made non-cancelable right after show(), so only its button closes it,
		// after running the callback if one was given.
		AlertDialog adialog = new AlertDialog.Builder(context)
				.setTitle("提示ʾ").setMessage(message)
				.setPositiveButton(positive, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (positiveCallback != null)
							positiveCallback.callback();
					}
				}).show();
		adialog.setCancelable(false);
	}
	public void showAlertDialog(String message, String positive, String negative,
			DialogCallback positiveCallback)
	{
		showAlertDialog(message, positive, negative, positiveCallback, null);
	}

	@SuppressLint("HandlerLeak")
	Handler handler=new Handler()
	{
		// These fields are overwritten by each message. A later alert replaces the references
		// without closing the earlier dialog.
		private AlertDialog.Builder builder;
		private AlertDialog aDialog;
		@Override
		public void handleMessage(Message msg)
		{
			 // Each message carries the arguments of its own showAlertDialog call.
			 Object[] args = (Object[]) msg.obj;
			 // The indexes follow the array built in the five-argument showAlertDialog: 0 is the
			 // message, 1 and 2 are the button labels, 3 and 4 are the callbacks, and either
			 // callback may be null.
			 final String message = (String) args[0], positive = (String) args[1], negative = (String) args[2];
			 final DialogCallback positiveCallback = (DialogCallback) args[3], negativeCallback = (DialogCallback) args[4];
			 try{
				 builder=new AlertDialog.Builder(context).setTitle("提示");
				 builder.setMessage(message);
				 builder.setPositiveButton(positive, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog,
							int which)
					{
						if(positiveCallback!=null)
							positiveCallback.callback();
						if(dialog!=null)
						{
							dialog.dismiss();
						}
					}
				});
						   builder.setNegativeButton(negative, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if(negativeCallback!=null)
							negativeCallback.callback();
						if(dialog!=null)
						{
							dialog.dismiss();
						}
					}
				});
				 aDialog = builder.create();
				   aDialog.show();
				   aDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
					{
						@Override
						public boolean onKey(DialogInterface arg0, int keyCode,
								KeyEvent arg2)
						{
							// Dismisses on the first back press only (repeat count 0) and returns
							// false, so this listener does not consume the key event.
							if (keyCode == KeyEvent.KEYCODE_BACK &&
								arg2.getRepeatCount() == 0)
							{
								if(arg0!=null)
								{
									arg0.dismiss();
								}
							}
							return false;
						}
					});
			}catch(Exception e){
				// Any exception from building or showing the dialog is printed and swallowed, so
				// the caller never sees it.
				e.printStackTrace();
			}
		}
	};

	
	/**
	 * 确认和备选对话框
	 */
	public void showAlertDialog(String message, String positive,
			String negative, DialogCallback positiveCallback,
			DialogCallback negativeCallback)
	{
		
		// Posting instead of building here lets a caller on any thread request the dialog. The
		// message goes to handler.handleMessage, which reads the Object array.
		handler.obtainMessage(0, new Object[] { message, positive, negative, positiveCallback,
				negativeCallback }).sendToTarget();

	}

	/**
	 * 创建指定view的dialog
	 */
	public Dialog newCustomDialog(int layoutResID)
	{
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Dialog cusDialog=new Dialog(context, R.style.dialog_remove_edge);
		// With a null root, the layout's own root view becomes the dialog content.
		cusDialog.setContentView(inflater.inflate(layoutResID, null));
		return cusDialog;
	}

	/**
	 * 圆形进度条dialog，如需自定义，请使用newCustomDialog()
	 */
	public Dialog showProgressDialog()
	{
		Dialog progressDialog=newCustomDialog(R.layout.sect_main_loading_dialog);
		ImageView iv_rotate=(ImageView)progressDialog.findViewById(R.id.main_loding_iv_rotate);
		// Non-cancelable: the caller must hide or dismiss the returned dialog itself.
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Every spinner runs the same static Animation object.
		iv_rotate.startAnimation(anim);
		return progressDialog;
	}

	/**
	 * 显示等待dialog
	 */
	public ProgressDialog showProgressDialog(String message)
	{
		// Shown with an empty title and made non-cancelable, so only the caller can close it.
		ProgressDialog dialog = ProgressDialog.show(context, "", message);
		dialog.setCancelable(false);
		return dialog;
	}

	public void showText(Object text)
	{
		// Any object is shown through its toString(), so a null text throws NullPointerException.
		Toast.makeText(context, text.toString(), Toast.LENGTH_SHORT).show();
	}

	public void showTextLong(Object text)
	{
		Toast.makeText(context, text.toString(), Toast.LENGTH_LONG).show();
	}
}
