package com.dratavik.wago.base.http;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratavik.wago.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zlin.base.DialogCallback;
import zlin.base.RootActivity;
import zlin.lane.LaneLog;

/**
 * 网络申请类
 */
public class LaneHttp
{
	private Context	context;
	private Gson	gson;
	private LaneDialog laneDialog;
	private Dialog	progressDialog;

	private LaneHttp()
	{
	}

	/**
	 * create Class
	 */
	public static LaneHttp create(Context context)
	{
		return new LaneHttp().init(context);
	}

	// 实例化init
	private LaneHttp init(Context context)
	{
		// Context is used both for the dialogs and for HttpTool.sendRequest.
		this.context = context;
		gson = new Gson();
		laneDialog = LaneDialog.create(context);
		try {
			// Showing and then hiding at once builds the dialog up front, so later show() calls
			// reuse it. A failure leaves progressDialog null, and the requests then run without a
			// spinner.
			progressDialog = laneDialog.showProgressDialog();
			progressDialog.hide();
		} catch (Exception e) {
			LaneLog.showError(e);
		}
		
		// Dialogs still open when a RootActivity is destroyed would leak its window, so both are
		// dismissed there.
		if (context instanceof RootActivity)
		{
			((RootActivity) context).setOnAddDestroyListener(new RootActivity.DestroyListener()
			{

				@Override
				public void onDestroy()
				{
					if(progressDialog != null) progressDialog.dismiss();
					if(customAlertDialog != null) customAlertDialog.dismiss();
				}
			});
		}
		return this;
	}

	public void httpPost(Map<String, String> params, boolean progEnable,
			HttpCallback cb)
	{
		// A null map drops the request; the callback is never called.
		if (params != null)
			httpTask(params, cb, 2, progEnable);
	}

	public void httpGet(Map<String, String> params, boolean progEnable,
			HttpCallback cb)
	{
		if (params != null)
			httpTask(params, cb, 1, progEnable);
	}
	/**
	 * When false, the spinner stays up after a request finishes until dismissHttpProgressDialog is
	 * called.
	 */
	private boolean progressAutoHide=true;
	private void httpTask(final Map<String, String> params,
			final HttpCallback cb, final int method,final boolean enable)
	{
		// method is passed straight to HttpTool.sendRequest: httpPost uses 2 and httpGet uses 1.
		if(enable && progressDialog != null) progressDialog.show();
		new AsyncTask<Map<String, String>, String, String>()
		{
			@Override
			protected String doInBackground(final Map<String, String>... params)
			{
				String rsp = null;
				try
				{
					// Any exception ends up as a null response, so callers see a failure only as
					// rsp == null.
					rsp = HttpTool.sendRequest(context, params[0], method);
				} catch (_HttpException e)
				{
					
				} catch (Exception e)
				{
					
				}
				return rsp;
			}

			@Override
			protected void onPostExecute(String rt)
			{
				if(enable){
					if(progressAutoHide)
					{
						if (progressDialog != null) progressDialog.hide();
					}
					// The retry prompt appears only when the spinner was enabled and
					// configHttpFailedResendEnable has not turned it off. The callback below still
					// receives the null.
					if (rt == null && httpResendEnable)
					{
						httpResend(params,cb,method,enable);
					}
				}
				if (cb != null)
					cb.callback(rt,enable);
			};

		}.execute(params);
	}

	public void httpFile(final Map<String, String> params, final File file,
			final String fileName, final HttpCallback cb,final boolean enable)
	{
		if(enable && progressDialog != null) progressDialog.show();
		new AsyncTask<Map<String, String>, String, String>()
		{
			@Override
			protected String doInBackground(final Map<String, String>... params)
			{
				String rsp = null;
				try
				{
					// The multipart field name is fixed as "file". Errors give a null response
					// with no retry prompt.
					rsp = HttpTool.uploadFile(params[0], "file",
							fileName, file);
				} catch (Exception e){}
				return rsp;
			}

			@Override
			protected void onPostExecute(String rt)
			{
				if(enable && progressAutoHide && progressDialog != null) progressDialog.hide();
				if (cb != null)
					cb.callback(rt,enable);
			};
		}.execute(params);
	}

	/**
	 * 申请数据出错的处理
	 */
	private Dialog customAlertDialog;
	private View custom_view_resend_sure;
	/**
	 * Uses the dialog set by configHttpFailedResendDialog when there is one, otherwise a generic
	 * alert. Both retry the same request with the same arguments.
	 */
	private void httpResend(final Map<String, String> params,
			final HttpCallback cb, final int method,final boolean enable)
	{
		if(customAlertDialog != null){
			customAlertDialog.show();
			// The listener is set again on each failure so that it retries the latest request.
			custom_view_resend_sure.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					customAlertDialog.hide();
					httpTask(params,cb,method,enable);
				}
			});
		}else{
			laneDialog.showAlertDialog(context.getResources().getString(R.string.h_d_failed_resd),
					context.getResources().getString(R.string.h_d_resd), context.getResources().getString(R.string.h_d_ccel),
					new DialogCallback()
					{
						@Override
						public void callback()
						{
							httpTask(params,cb,method,enable);
						}
					});
		}
	}
	
	public void runBackThread(final ThreadWork threadWork,
			final ThreadCallback cb,final boolean enable)
	{
		if(enable && progressDialog != null) progressDialog.show();
		new AsyncTask<String, String, Object>()
		{
			@Override
			protected Object doInBackground(String... params)
			{
				// Runs off the UI thread; threadWork must not touch views.
				return threadWork.run();
			}

			@Override
			protected void onPostExecute(Object result)
			{
				if(enable && progressAutoHide && progressDialog != null) progressDialog.hide();
				if (cb != null)
					cb.callback(result);
			}
		}.execute("");
	}

	/**
	 * format a json string
	 */
	public <T> T httpFormat(String jsonString, Class<T> clazz)
	{
		// Returns null on bad or empty JSON instead of throwing.
		T gsonBean = null;
		try
		{
			gsonBean = gson.fromJson(jsonString, clazz);
		} catch (Exception e)
		{
		}
		return gsonBean;
	}

	/**
	 * format a json array
	 */
	public <T> List<T> httpFormatList(String jsonString,
			TypeToken<List<T>> token)
	{
		List<T> list = null;
		try
		{
			list = gson.fromJson(jsonString, token.getType());
		} catch (Exception e)
		{
		}
		// Never returns null; parse failures give an empty list.
		if (list == null)
			list = new ArrayList<T>();
		return list;
	}

	/**
	 * format a json array
	 */
	public <T> List<?> httpFormatListYihuo(String jsonString,
			TypeToken<List<?>> token)
	{
		List<?> list = null;
		try
		{
			list = gson.fromJson(jsonString, token.getType());
		} catch (Exception e)
		{
		}
		if (list == null)
			list = new ArrayList<T>();
		return list;
	}
	/**
	 * format a json array
	 */
	public <T> List<T> httpFormatListNoCorrect(String jsonString,
			TypeToken<List<T>> token)
	{
		// Unlike httpFormatList, this can return null, so callers can tell a parse failure from an
		// empty array.
		List<T> list = null;
		try
		{
			list = gson.fromJson(jsonString, token.getType());
		} catch (Exception e)
		{
		}
		return list;
	}

	/**
	 * 申请回调
	 *         callback申请回调
	 */
	public interface HttpCallback
	{
		public void callback(String rsp,boolean enable);
	}
	
	/**
	 * 线程工作
	 */
	public interface ThreadWork
	{
		public Object run();
	}

	/**
	 * 线程回调接口
	 *         callback回调
	 */
	public interface ThreadCallback
	{
		public void callback(Object ot);
	}

	/////////
	/**
	 * 立刻关闭菊花（提前调用的情况，后面再调用也没什么事情）
	 *         hide
	 */
	public void dismissHttpProgressDialog()
	{
		if(progressDialog != null) progressDialog.hide();
	}
	
	/**
	 * Turns the retry prompt on or off for failed httpGet and httpPost calls.
	 */
	private Boolean httpResendEnable=true;
	public void configHttpFailedResendEnable(boolean enable)
	{
		httpResendEnable=enable;
	}
	
	/**
	 * 首个DIALOG
	 *         configHttpProgressDialog
	 */
	public void configHttpProgressDialog(Dialog firstDialog)
	{
		// The old spinner is dismissed before it is replaced, so only one progress dialog is kept.
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = firstDialog;
	}
	public void configHttpProgressDialogAutoHide(boolean progressAutoHide){
		this.progressAutoHide=progressAutoHide;
	}

	/**
	 * The cancel button only hides the dialog. The yes button gets its retry action in httpResend on
	 * each failure.
	 */
	public void configHttpFailedResendDialog(Dialog cusDialog,int btn_setting_yes,int btn_setting_no)
	{
		customAlertDialog = cusDialog;
		custom_view_resend_sure=cusDialog.findViewById(btn_setting_yes);
		View custom_view_resend_cancel=cusDialog.findViewById(btn_setting_no);
		custom_view_resend_cancel.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				customAlertDialog.hide();
			}
		});
	}


}
