/*
 * Hosts a three-tab screen whose ViewPager holds home, about and contact fragments, with three
 * header tabs that switch pages and mark the selected one. onCreate wires the tabs and starts the
 * params request. It builds the pager at once only if an introduce text is already cached;
 * otherwise the request's success or error callback posts GET_PARAMS to mHandler, which builds it.
 * Each params answer is written to Preferences, where the about fragment reads the introduce and
 * logo. Back presses go through a two-press exit guard kept in isExit.
 */
package com.dratavik.wago;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dratavik.wago.adapter.MyFragmentPagerAdapter;
import com.dratavik.wago.base.SectActivity;
import com.dratavik.wago.base.bean.ParamsBean;
import com.dratavik.wago.base.callback.HttpDataCallback;
import com.dratavik.wago.base.model.HttpData;
import com.dratavik.wago.base.util.Logger;
import com.dratavik.wago.base.util.Preferences;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class MainActivity extends FragmentActivity {
	/**
	 * Set by the first back press and cleared by a timer after 2000 ms; a second press while it is
	 * true exits the application.
	 */
	private boolean isExit = false;

	private ViewPager mPager;// 页卡内容
	private ArrayList<Fragment> fragmentList;// Tab页面列表
	private LinearLayout view1, view2, view3;// 各个页卡
	private TextView guid1Icon, guid2Icon, guid3Icon;// 头标图标
	/**
	 * Zero-based index of the selected page, updated by MyOnPageChangeListener.
	 */
	private int currIndex;// 当前页卡编号
	ParamsBean paramsBean;
	/**
	 * Message code posted to mHandler when the pager still has to be built after the params
	 * request.
	 */
	private final int GET_PARAMS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WagoApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_main);

		InitTextView();
		requestParams();
		
		// With a cached introduce the pager is built now from the stored values; on a first run it
		// is built only when requestParams posts GET_PARAMS.
		String introduce = Preferences.getIntroduce(MainActivity.this);
		if (SectActivity.hasText(introduce)) {
			InitViewPager();
		}
	}

	/**
	 * 初始化头标
	 */
	public void InitTextView() {

		view1 = (LinearLayout) findViewById(R.id.guid1_layout);
		view2 = (LinearLayout) findViewById(R.id.guid2_layout);
		view3 = (LinearLayout) findViewById(R.id.guid3_layout);

		guid1Icon = (TextView) findViewById(R.id.guid1_image);
		guid2Icon = (TextView) findViewById(R.id.guid2_image);
		guid3Icon = (TextView) findViewById(R.id.guid3_image);

		view1.setOnClickListener(new TabClickListener(0));
		view2.setOnClickListener(new TabClickListener(1));
		view3.setOnClickListener(new TabClickListener(2));
	}

	/**
	 * 头标点击监听
	 */
	public class TabClickListener implements View.OnClickListener {
		/**
		 * Page index this listener selects, 0 to 2 as passed by InitTextView.
		 */
		private int index = 0;

		public TabClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// The pager may not be built yet while onCreate waits for the params answer.
			if (mPager != null)
				mPager.setCurrentItem(index);
		}
	}

	/**
	 * 判断按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		// Only the first event of a back press goes to the exit guard, and returning true consumes
		// it so the activity does not finish on that press; held-key repeats fall through to
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			flag = true;
			exitBy2Click();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 连续2次点击事件
	 */
	private void exitBy2Click() {

		try {
			if (isExit == false) {
				isExit = true; // 准备退出
				Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();

				// The task runs on the timer's own thread, resets the flag after 2 s and cancels
				// the timer so that thread ends.
				Timer tExit = new Timer();
				tExit.schedule(new TimerTask() {
					@Override
					public void run() {
						isExit = false; // 取消退出
						tExit.cancel();
					}
				}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

			} else {
				// A second press inside the 2 s window leaves through WagoApplication.exit.
				WagoApplication.exit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The list order fixes the page indices 0 home, 1 about, 2 contact, which TabClickListener and
	 * setTabIcon rely on.
	 */
	public void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();

		Fragment firstFragment = Main_Fragment_Home.newInstance("首页");
		Fragment secondFragment = Main_Fragment_About.newInstance("走进万可");
		Fragment thirdFragment = Main_Fragment_Contact.newInstance("联系我们");
		
		fragmentList.add(firstFragment);
		fragmentList.add(secondFragment);
		fragmentList.add(thirdFragment);
		
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setCurrentItem(0);

		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 为选项卡绑定监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {

			currIndex = arg0;
			// Pages are zero-based but setTabIcon takes 1 to 3: selecting page 1 gives i = 2,
			// which highlights the second tab.
			int i = currIndex + 1;

			setTabIcon(i);
		}
	}

	/**
	 * 头标背景图片
	 */
	private void setTabIcon(int i) {

		// Each case shows the down drawable on one tab and the normal drawable on the other two;
		// values outside 1 to 3 change nothing.
		switch (i) {
		case 1:
			guid1Icon.setBackgroundResource(R.drawable.tab_home_down);
			guid2Icon.setBackgroundResource(R.drawable.tab_wago);
			guid3Icon.setBackgroundResource(R.drawable.tab_contact);

			break;
		case 2:
			guid1Icon.setBackgroundResource(R.drawable.tab_home);
			guid2Icon.setBackgroundResource(R.drawable.tab_wago_down);
			guid3Icon.setBackgroundResource(R.drawable.tab_contact);

			break;
		case 3:
			guid1Icon.setBackgroundResource(R.drawable.tab_home);
			guid2Icon.setBackgroundResource(R.drawable.tab_wago);
			guid3Icon.setBackgroundResource(R.drawable.tab_contact_down);

			break;
		}
	}

	private void requestParams() {
		HttpData.getParams(this, new HttpDataCallback<String>() {

			@Override
			public void handComp(String data) {
				Logger.i("getTypeList--->"+data);
				// The body is trimmed before fastjson maps it onto ParamsBean.
				paramsBean = JSON.parseObject(data.trim(), ParamsBean.class);
				// The cache is checked before setIntroduce below overwrites it, so GET_PARAMS is
				// sent only when onCreate skipped building the pager; checking afterwards would
				// miss the first-run case.
				String introduce = Preferences.getIntroduce(MainActivity.this);
				if (!SectActivity.hasText(introduce)) {
					Message msg = new Message();
					msg.what = GET_PARAMS;
					mHandler.sendMessage(msg);
				}
				// Every answer refreshes the cached values, so the next start builds the pager
				// from them at once.
				Preferences.setGameUrl(MainActivity.this, paramsBean.getGame_url());
				Preferences.setVoteUrl(MainActivity.this, paramsBean.getVote_url());
				Preferences.setPhone(MainActivity.this, paramsBean.getPhone());
				Preferences.setEmail(MainActivity.this, paramsBean.getEmail());
				Preferences.setIntroduce(MainActivity.this, paramsBean.getIntroduce());
				Preferences.setLogo(MainActivity.this, paramsBean.getLogo());
			}

			@Override
			public void handError(String msg) {
				// Without a cached introduce the pager waits for this answer, so a failed request
				// builds it too.
				if (!SectActivity.hasText(Preferences.getIntroduce(MainActivity.this))) {
					mHandler.sendEmptyMessage(GET_PARAMS);
				}
			}
		}, false);
	}

	/**
	 * Created while the activity is constructed on the main thread, so InitViewPager runs there
	 * whichever thread delivered the callback.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_PARAMS:
				InitViewPager();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops the view references once the activity is destroyed; currIndex returns to 0.
		mPager = null;
		fragmentList = null;
		view1 = null;
		view2 = null;
		view3 = null;
		guid1Icon = null;
		guid3Icon = null;
		currIndex = 0;
	}
}
