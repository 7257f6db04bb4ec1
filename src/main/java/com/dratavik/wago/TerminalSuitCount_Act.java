/*
 * Offers four preset room counts and a custom option. A tap on a preset opens TerminalResult_Act
 * with resultType 1 and suitNum 1 to 4, while the custom row opens TerminalCustomCount_Act
 * instead.
 */
package com.dratavik.wago;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavik.wago.base.SectActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**终端计算－－－套装计算*/
public class TerminalSuitCount_Act extends SectActivity{
	@ViewInject(click="viewClick",id=R.id.one_bedroom_layout)RelativeLayout one_bedroom_layout;//一居室总布局
	@ViewInject(click="viewClick",id=R.id.two_bedroom_layout)RelativeLayout two_bedroom_layout;//二居室总布局
	@ViewInject(click="viewClick",id=R.id.three_bedroom_layout)RelativeLayout three_bedroom_layout;//三居室总布局
	@ViewInject(click="viewClick",id=R.id.fore_bedroom_layout)RelativeLayout fore_bedroom_layout;//四居室总布局
	@ViewInject(click="viewClick",id=R.id.terminal_suit_custom_layout)RelativeLayout terminal_suit_custom_layout;//套装中的自定义布局
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WagoApplication.getInstance().addActivity(this);
		setContentView(R.layout.terminal_suit_count_layout);
	}
	
	@Override
	public void onLoad() {
		
	}
	
	/**控件点击事件*/
	public void viewClick(View v){
		// The intent is built for the preset result first; the custom branch replaces it with a
		// new intent, dropping the resultType extra.
		Intent intent=new Intent(This, TerminalResult_Act.class);
		intent.putExtra("resultType", 1);//1套装；2自定义
		switch (v.getId()) {
		case R.id.one_bedroom_layout://点击进入一居室计算结果显示界面
			intent.putExtra("suitNum", 1);
			break;
		case R.id.two_bedroom_layout://点击进入二居室计算结果显示界面
			intent.putExtra("suitNum", 2);
			break;
		case R.id.three_bedroom_layout://点击进入三居室计算结果显示界面
			intent.putExtra("suitNum", 3);
			break;
		case R.id.fore_bedroom_layout://点击进入四居室计算结果显示界面
			intent.putExtra("suitNum", 4);
			break;
		case R.id.terminal_suit_custom_layout://点击进入自定义计算界面
			intent=new Intent(This, TerminalCustomCount_Act.class);
			break;
		// Any other clicked view still opens the result screen with resultType 1 and no suitNum,
		// which TerminalResult_Act treats as 1.
		default:
			break;
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@Override
	protected void initialHeader(TextView text_left, TextView text_title,
			TextView text_right) {
		super.initialHeader(text_left, text_title, text_right);
		text_title.setText("套装计算");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕捉返回键事件
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		// Returns false for every key, so the event is reported as not consumed.
		return false;
	}

}
