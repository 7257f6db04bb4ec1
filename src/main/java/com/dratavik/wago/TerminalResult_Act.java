/*
 * Shows a list of part numbers with quantities and line prices, plus a grand total, all taken from
 * the launching intent's extras. For resultType 1 it takes a ready two-column table from Constant
 * chosen by suitNum. For resultType 2 it adds the counts sent by TerminalCustomCount_Act to base
 * quantities and builds the table from terminalModel. setSuitList then prices each row into
 * resultList for the adapter, and setListViewHeightBasedOnChildren sizes the list to fit its rows.
 */
package com.dratavik.wago;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavik.wago.adapter.Result_Adapter;
import com.dratavik.wago.base.SectActivity;
import com.dratavik.wago.base.bean.ResultBean;
import com.dratavik.wago.base.util.Constant;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**终端计算结果显示界面*/
public class TerminalResult_Act extends SectActivity {
	
	@ViewInject(id=R.id.result_listview)ListView result_listview;//套装计算结果显示的listView
	@ViewInject(id=R.id.result_bedroom_text)TextView result_bedroom_text;//户型名称
	@ViewInject(id=R.id.result_count_text)TextView result_count_text;//总价
	private Result_Adapter resultAdapter;
	private String[][] terminal;
	private double totalPrice;
	private List<ResultBean> resultList;
	private ResultBean resultBean;//终端分板计算结果
	private String bedroomStr;
	/**
	 * terminalModel and terminalCount are parallel by index, eight entries each, and the custom
	 * branch adds to fixed indexes of terminalCount.
	 */
	private String[] terminalModel={"2273-0202","2273-0203","2273-0204","2273-0205","0222-0412","0222-0413","0222-0415","0773-0173"};//套装型号
	/**
	 * As an instance field it starts from these base values for each new activity, so additions
	 * from one launch do not carry into the next.
	 */
	private int[] terminalCount={2,3,2,3,6,2,5,2};//套装数量
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WagoApplication.getInstance().addActivity(this);
		setContentView(R.layout.terminal_result_layout);
		init();
	}
	
	/**初始化*/
	private void init(){
		// setSuitList reads terminal, which is set only for resultType 1 with suitNum 1 to 4 or
		// for resultType 2.
		int resultType=getIntent().getIntExtra("resultType", -1);//resultType:1套装；2自定义计算
		if(resultType==1){//套装计算结果显示
			// A missing suitNum gives the one-bedroom table.
			int suitNum=getIntent().getIntExtra("suitNum", 1);//1,2,3,4代表1室,2室,3室,4室
			switch (suitNum) {
			case 1:
				terminal=Constant.terminal1;
				bedroomStr="居室：一居室";
				break;
			case 2:
				terminal=Constant.terminal2;
				bedroomStr="居室：二居室";
				break;
			case 3:
				terminal=Constant.terminal3;
				bedroomStr="居室：三居室";
				break;
			case 4:
				terminal=Constant.terminal4;
				bedroomStr="居室：四居室";
				break;
			default:
				break;
			}
		}else if (resultType==2) {//自定义计算结果显示
			bedroomStr="户型："+getIntent().getStringExtra("unitName");
			int parlour=getIntent().getIntExtra("parlour", -1);
			int air=getIntent().getIntExtra("air", -1);
			int electrical=getIntent().getIntExtra("electrical", -1);
			int light=getIntent().getIntExtra("light",-1);
			int boxCount=getIntent().getIntExtra("terminalPrice",-1);
			int baseCount=getIntent().getIntExtra("terminalPrice2",-1);
			// Worked with the sender's defaults (box 16, baseCount 9, parlour 9, electrical
			// 3, light 28, air 0): the counts become 18, 12, 11, 3, 6, 30, 5, 5.
			terminalCount[0]+=boxCount;
			terminalCount[2]+=baseCount;
			terminalCount[1]+=parlour;
			terminalCount[7]+=air;
			terminalCount[7]+=electrical;
			terminalCount[5]+=light;
			// Each row is {model, count as text}, the shape setSuitList reads for both branches.
			terminal=new String[terminalModel.length][2];
			for (int i = 0; i < terminalModel.length; i++) {
				terminal[i][0]=terminalModel[i];
				terminal[i][1]=terminalCount[i]+"";
			}
		}
		setSuitList();
		result_bedroom_text.setText(bedroomStr);
		resultAdapter=new Result_Adapter(This, resultList);
		result_listview.setAdapter(resultAdapter);
		setListViewHeightBasedOnChildren(result_listview);
	}
	
	/**设置套装列表*/
	private void setSuitList(){
		resultList=new ArrayList<ResultBean>();
		for (int i = 0; i < terminal.length; i++) {
			resultBean=new ResultBean();
			// The count is parsed back from text; row i is priced with Constant.price[i], so rows
			// and prices pair by position.
			int num=Integer.parseInt(terminal[i][1]);
			double count=Constant.price[i]*num;
			// totalPrice only accumulates, and setSuitList runs once per activity from init.
			totalPrice+=count;
			resultBean.setName(terminal[i][0]);
			resultBean.setNum(num);
			// The pattern "#.00" keeps two decimals and drops a leading zero, so 0.5 shows as .50
			// and 12 as 12.00.
			DecimalFormat df=new DecimalFormat("#.00");
			resultBean.setCount(df.format(count));
			resultList.add(resultBean);
		}
		DecimalFormat df=new DecimalFormat("#.00");
		result_count_text.setText("总计 ￥"+df.format(totalPrice)+" 元");
	}
	
	/**
	 * Sets the list's height to the sum of its row heights plus the dividers between them, so
	 * every row is laid out at once; it returns unchanged when the list or its adapter is null.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {   
        if (listView == null) {   
            return;   
        }   
        // 获取listview的adapter   
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {   
            return;   
        }   
        int totalHeight = 0;   
        // Each row is built fresh from getView with no recycled view, and measure(0, 0) passes
        // unspecified specs, so each row reports its preferred height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {  
            // listAdapter.getCount()返回数据项的数目   
            View listItem = listAdapter.getView(i, null, listView);   
            // 计算子项View 的宽高   
            listItem.measure(0, 0);   
            // 统计所有子项的总高度    
            totalHeight += listItem.getMeasuredHeight();    
        }   
   
        ViewGroup.LayoutParams params = listView.getLayoutParams();   
        // Example: three rows of 100 px with 2 px dividers give 300 + 2 * 2 = 304.
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));   
        // listView.getDividerHeight()获取子项间分隔符的高度   
        // params.height设置ListView完全显示需要的高度   
        listView.setLayoutParams(params);   
    }   

	@Override
	public void onLoad() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕捉返回键事件
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return false;
	}
	
	@Override
	protected void initialHeader(TextView text_left, TextView text_title,
			TextView text_right) {
		super.initialHeader(text_left, text_title, text_right);
		text_title.setText("计算结果");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		result_listview=null;
		result_bedroom_text=null;
		result_count_text=null;
		resultAdapter=null;
		terminal=null;
		totalPrice=0;
		resultList=null;
		resultBean=null;
		terminalCount=null;
		terminal=null;
		terminalModel=null;
	}
}
