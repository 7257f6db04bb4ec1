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
	private LaneDialog ldialog;
	private Dialog	prodia;

	private LaneHttp()
	{
	}

	/**
	 * create Class
	 */
	public static LaneHttp create(Context context)
	{
		LaneHttp dataSaveInstance =
				new LaneHttp().init(context);
		return dataSaveInstance;
	}

	// 实例化init
	private LaneHttp init(Context context)
	{
		// Context is used both for the dialogs and for HttpTool.sendRequest.
		this.context = context;
		gson = new Gson();
		ldialog = LaneDialog.create(context);
		try {
			// Showing and then hiding at once builds the dialog up front, so later show() calls
			// reuse it. A failure leaves prodia null, and the requests then run without a spinner.
			prodia = ldialog.showProgressDialog();
			prodia.hide();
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
					if(prodia != null) prodia.dismiss();
					if(cad != null) cad.dismiss();
				}
			});
		}
		return this;
	}

	public void httpPost(Map<String, String> pr, boolean hasP,
			HttpCallback cb)
	{
		// A null map drops the request; the callback is never called.
		if (pr != null)
			httpTask(pr, cb, 2, hasP);
	}

	public void httpGet(Map<String, String> pr, boolean hasP,
			HttpCallback cb)
	{
		if (pr != null)
			httpTask(pr, cb, 1, hasP);
	}
	/**
	 * When false, the spinner stays up after a request finishes until disDialog is called.
	 */
	private boolean pah=true; //hide_progress_dialog_after_http
	private void httpTask(final Map<String, String> pm,
			final HttpCallback cb, final int m,final boolean enable)
	{
		// m is passed straight to HttpTool.sendRequest: httpPost uses 2 and httpGet uses 1.
		if(enable && prodia != null) prodia.show();
		new AsyncTask<Map<String, String>, String, String>()
		{
			@Override
			protected String doInBackground(final Map<String, String>... pm)
			{
				String rsp = null;
				try
				{
					// Any exception ends up as a null response, so callers see a failure only as
					// rsp == null.
					rsp = HttpTool.sendRequest(context, pm[0], m);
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
					if(pah)
					{
						if (prodia != null) prodia.hide();
					}
					// The retry prompt appears only when the spinner was enabled and rsEnalbe has
					// not turned it off. The callback below still receives the null.
					if (rt == null && hre)
					{
						hrd(pm,cb,m,enable);
					}
				}
				if (cb != null && !"".equals(cb))
					cb.callback(rt,enable);
			};

		}.execute(pm);
	}

	public void httpFile(final Map<String, String> pm, final File file,
			final String fileName, final HttpCallback cb,final boolean enable)
	{
		if(enable && prodia != null) prodia.show();
		new AsyncTask<Map<String, String>, String, String>()
		{
			@Override
			protected String doInBackground(final Map<String, String>... pm)
			{
				String rsp = null;
				try
				{
					// The multipart field name is fixed as "file". Errors give a null response
					// with no retry prompt.
					rsp = HttpTool.uploadFile(pm[0], "file",
							fileName, file);
				} catch (Exception e){}
				return rsp;
			}

			@Override
			protected void onPostExecute(String rt)
			{
				if(enable && pah && prodia != null) prodia.hide();
				if (cb != null)
					cb.callback(rt,enable);
			};
		}.execute(pm);
	}

	/**
	 * 申请数据出错的处理
	 */
	private Dialog cad;
	private View cvrs;
	/**
	 * Uses the dialog set by reDialog when there is one, otherwise a generic alert. Both retry the
	 * same request with the same arguments.
	 */
	private void hrd(final Map<String, String> pa,
			final HttpCallback cb, final int m,final boolean enable)
	{
		if(cad != null){
			cad.show();
			// The listener is set again on each failure so that it retries the latest request.
			cvrs.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					cad.hide();
					httpTask(pa,cb,m,enable);
				}
			});
		}else{
			ldialog.showAlertDialog(context.getResources().getString(R.string.h_d_failed_resd),
					context.getResources().getString(R.string.h_d_resd), context.getResources().getString(R.string.h_d_ccel),
					new DialogCallback()
					{
						@Override
						public void callback()
						{
							httpTask(pa,cb,m,enable);
						}
					});
		}
	}
	
	public void runBackThread(final ThreadWork threadWork,
			final ThreadCallback cb,final boolean enable)
	{
		if(enable && prodia != null) prodia.show();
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
				if(enable && pah && prodia != null) prodia.hide();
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
	public void disDialog()
	{
		if(prodia != null) prodia.hide();
	}
	
	/**
	 * Turns the retry prompt on or off for failed httpGet and httpPost calls.
	 */
	private Boolean hre=true;
	public void rsEnalbe(boolean enable)
	{
		hre=enable;
	}
	
	/**
	 * 首个DIALOG
	 *         configDialog
	 */
	public void configDialog(Dialog firstDialog)
	{
		// The old spinner is dismissed before it is replaced, so only one progress dialog is kept.
		if (prodia != null)
			prodia.dismiss();
		prodia = firstDialog;
	}
	public void ahide(boolean pah){
		this.pah=pah;
	}

	/**
	 * The cancel button only hides the dialog. The yes button gets its retry action in hrd on each
	 * failure.
	 */
	public void reDialog(Dialog cusDialog,int btn_setting_yes,int btn_setting_no)
	{
		cad = cusDialog;
		cvrs=cusDialog.findViewById(btn_setting_yes);
		View custom_view_resend_cancel=cusDialog.findViewById(btn_setting_no);
		custom_view_resend_cancel.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				cad.hide();
			}
		});
	}


}
