/*
 * Collects a unit type and optional socket and panel counts, turns them into component quantities
 * and opens TerminalResult_Act with them as extras. The three-level picker built in bedroomLayout
 * sets unitName, unitNum and the per-unit defaults parlourNum, electricalNum and lightNum, while
 * the radio group sets boxCount. A tap on the calculate layout runs layoutClick, which maps
 * unitNum to baseCount and takes each typed count or else the picker default. It scales these
 * counts and sends them all under resultType 2. initView seeds the same defaults as the first
 * picker entry, so calculating straight away matches choosing 1室1厅1卫.
 */
package com.dratavik.wago;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavik.wago.base.SectActivity;
import com.dratavik.wago.base.util.Logger;
import com.dratavik.wago.base.view.pickerview.OptionsPickerView;
import com.dratavik.wago.base.view.pickerview.ProvinceBean;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 分线器自定义计算
 */
public class TerminalCustomCount_Act extends SectActivity implements RadioGroup.OnCheckedChangeListener{
	
	@ViewInject(id=R.id.bedroom_text)TextView bedroom_text;//户型
	@ViewInject(click="layoutClick",id=R.id.bedroom_layout)RelativeLayout bedroom_layout;//户型选择
	@ViewInject(id=R.id.custom_distribution_box_radiogroup)RadioGroup custom_distribution_box_radiogroup;//是否选择含分线盒RadioGroup
	@ViewInject(id=R.id.custom_distribution_box_rbt1)RadioButton custom_distribution_box_rbt1;//是否选择含分线盒RadioButton
	@ViewInject(id=R.id.custom_distribution_box_rbt2)RadioButton custom_distribution_box_rbt2;//是否选择含分线盒RadioButton
	@ViewInject(id=R.id.custom_air_socket_edit)EditText custom_air_socket_edit;//出风口面板个数
	@ViewInject(id=R.id.custom_electrical_socket_edit) EditText custom_electrical_socket_edit;//大功率电器多媒体插座个数
	@ViewInject(id=R.id.custom_light_socket_edit) EditText custom_light_socket_edit;//灯光控制面板个数
	@ViewInject(click="layoutClick",id=R.id.count_layout)LinearLayout count_layout;//计算layout
	@ViewInject(id=R.id.custom_saloon_socket_edit)EditText custom_saloon_socket_edit;//ST、AH、MS共用插座个数
	/**
	 * Built once in bedroomLayout during onCreate and shown when the unit-type row is tapped.
	 */
	private OptionsPickerView pvOptions;
	/**
	 * The three option lists are parallel by index: options2Items.get(i) holds the hall choices
	 * for room entry i, and options3Items.get(i).get(j) holds the bath choices for that room and
	 * hall pair.
	 */
	private ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();  
	private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
	/**
	 * This becomes true the first time the with-box option is checked and is never reset. Until
	 * then, checking the no-box option leaves boxCount alone.
	 */
	private boolean isSelectDistribution;
	private WindowManager.LayoutParams lp;
	/**
	 * parlourNum, electricalNum and lightNum are the per-unit defaults used when the matching
	 * field is empty; air is overwritten on each calculation.
	 */
	public int parlourNum=0,air=0,electricalNum=0,lightNum=0;//客厅多媒体插座个数,出风口面板个数,大功率电器多媒体插座个数,灯光控制面板个数
	/**
	 * This is the index 0–8 of the chosen unit type. The picker listener sets it, and layoutClick
	 * maps it to baseCount.
	 */
	private int unitNum=0;
	/**
	 * boxCount is 16 without a box and 23 with one. baseCount is derived from unitNum.
	 */
	public int boxCount=0,baseCount=0;
	private String unitName;//户型名称
	private int selectOptions1 = 0,selectOptions2=0,selectOptions3=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the no-title request before setContentView; initView and bedroomLayout
		// come after it because they use this layout's views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WagoApplication.getInstance().addActivity(this);
		setContentView(R.layout.terminal_custom_count_layout);
		initView();
		bedroomLayout();
	}
	
	/** 初始化控件 */
	private void initView(){
		lp = getWindow().getAttributes();
		custom_distribution_box_radiogroup.setOnCheckedChangeListener(this);
		// The listener is attached first, so this call fires onCheckedChanged.
		// isSelectDistribution is still false at that point, so boxCount is set explicitly
		// below.
		custom_distribution_box_rbt1.setChecked(true);//默认不含分线盒
		boxCount=16;
		// These defaults equal the values the picker listener assigns for its first room entry, so
		// they agree with the picker's initial selection.
		parlourNum=4;
		electricalNum=1;
		lightNum=14;
		unitName="1室1厅1卫";
		bedroom_text.setText("1室1厅1卫");
	}
	
	@Override
	public void onLoad() {
		
	}
	
	/**View Click*/
	public void layoutClick(View v){
		// Only two clicks are handled here: the calculate layout and the unit-type row.
		switch (v.getId()) {
		case R.id.count_layout://计算并跳转结果界面
			// This maps unitNum to baseCount. A unitNum outside 0–8 keeps the value from the
			// last calculation, which is 0 before the first one.
			switch (unitNum) {
			// Example: choosing 3室2厅2卫 makes the picker listener set unitNum 6, which gives
			// baseCount 18 here.
			case 0:
				baseCount=9;
				break;
			case 1:
				baseCount=12;
				break;
			case 2:
				baseCount=12;
				break;
			case 3:
				baseCount=15;
				break;
			case 4:
				baseCount=15;
				break;
			case 5:
				baseCount=15;
				break;
			case 6:
				baseCount=18;
				break;
			case 7:
				baseCount=21;
				break;
			case 8:
				baseCount=21;
				break;
			default:break;
			}
			/** 获取客厅插座个数*/
			int parlour = 0,electrical = 0,light = 0;
			String allSocketStr=custom_saloon_socket_edit.getText().toString();
			// The fields take digits only, at most eight (terminal_custom_count_layout), so
			// Integer.parseInt always gets a whole number that fits an int.
			if(hasText(allSocketStr)){
				// The total must exceed baseCount; for baseCount 9 an entry of 9 is refused, and
				// 10 gives (10 - 9 - 1) * 3 = 0.
				if(Integer.parseInt(allSocketStr)<=baseCount){
					showText(unitName+"的所有插座数量必须大于"+baseCount+"个");
					// This break leaves the outer switch, so no result screen opens and the user
					// can change the entry.
					break;
				}else{
					// Example: unitNum 0 gives baseCount 9, and entering 12 gives (12 - 9 -
					// 1) * 3 = 6.
					parlour=(Integer.parseInt(allSocketStr)-baseCount-1)*3;
				}
			}else{
				// With no entry the unit's parlourNum is used; the default 4 gives (4 - 1) * 3 =
				// 9.
				parlour=(parlourNum-1)*3;
			}
			/** 获取大功率电器多媒体插座个数*/
			String electricalStr=custom_electrical_socket_edit.getText().toString();
			if(hasText(electricalStr)){
				// Each high-power socket counts three; an entry of 2 gives 6, and with no entry
				// the default electricalNum 1 gives 3.
				electrical=Integer.parseInt(custom_electrical_socket_edit.getText().toString())*3;
				Logger.i("大功率电器－－－》"+custom_electrical_socket_edit.getText()+"-->"+electrical);
			}else{
				electrical=electricalNum*3;
			}
			/** 灯光控制面板个数*/
			String lightStr=custom_light_socket_edit.getText().toString();
			if(hasText(lightStr)){
				// Each light panel counts two; with no entry the default lightNum 14 gives 28.
				light=Integer.parseInt(custom_light_socket_edit.getText().toString())*2;
			}else {
				light=lightNum*2;
			}
			/** 出风口面板个数*/
			String airStr=custom_air_socket_edit.getText().toString();
			// Air panels are passed unscaled and fall back to 0, not to a per-unit value.
			air=hasText(airStr)?Integer.parseInt(airStr):0;
			Logger.i("parlour-->"+parlour);
			Logger.i("electrical-->"+electrical);
			Logger.i("light-->"+light);
			/** 跳转到计算结果界面*/
			Intent intent=new Intent(This, TerminalResult_Act.class);
			intent.putExtra("resultType", 2);//1套装；2自定义
			intent.putExtra("unitName", unitName);//户型名称
			intent.putExtra("parlour", parlour);//客厅插座个数
			intent.putExtra("air", air);//出风口面板个数
			intent.putExtra("electrical", electrical);//大功率电器多媒体插座个数
			intent.putExtra("light", light);//灯光控制面板个数
			intent.putExtra("terminalPrice", boxCount);//分线盒个数
			intent.putExtra("terminalPrice2", baseCount);//基本数量
			startActivity(intent);
			TerminalCustomCount_Act.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.bedroom_layout://户型选择
			pvOptions.show();
			break;
		default:
			break;
		}
	}
	
	/** 户型选择 */
	private void bedroomLayout(){
		// Builds the room, hall and bath choices as parallel nested lists, then wires the confirm
		// listener that sets the unit type and its defaults.
		pvOptions = new OptionsPickerView(this);
		
        //选项一户型
        options1Items.add(new ProvinceBean(0, "1室", "", ""));
        options1Items.add(new ProvinceBean(1, "2室", "", ""));
        options1Items.add(new ProvinceBean(2, "3室", "", ""));
        options1Items.add(new ProvinceBean(3, "4室", "", ""));
        
        //选项二户型对应的厅数
        ArrayList<String> options2Items_01 = new ArrayList<String>();  
        options2Items_01.add("1厅");  
        ArrayList<String> options2Items_02 = new ArrayList<String>();  
        options2Items_02.add("1厅");  
        options2Items_02.add("2厅");  
        ArrayList<String> options2Items_03 = new ArrayList<String>();  
        options2Items_03.add("1厅");  
        options2Items_03.add("2厅");  
        ArrayList<String> options2Items_04 = new ArrayList<String>();  
        // Four rooms offer 2 or 3 halls, so hall index 0 for this entry means 2厅, not 1厅.
        options2Items_04.add("2厅");  
        options2Items_04.add("3厅");  
        options2Items.add(options2Items_01);  
        options2Items.add(options2Items_02);  
        options2Items.add(options2Items_03);
        options2Items.add(options2Items_04);
        
        //选项三指户型对应的厅数对应的卫生间的个数
        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> options3Items_02 = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> options3Items_03 = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> options3Items_04 = new ArrayList<ArrayList<String>>();
        //		1室
        ArrayList<String> options3Items_01_01 = new ArrayList<String>(); 
        options3Items_01_01.add("1卫"); 
        options3Items_01.add(options3Items_01_01); 
//        2室
        ArrayList<String> options3Items_02_01 = new ArrayList<String>(); 
        options3Items_02_01.add("1卫"); 
        options3Items_02.add(options3Items_02_01); 
        ArrayList<String> options3Items_02_02 = new ArrayList<String>(); 
        options3Items_02_02.add("1卫"); 
        options3Items_02_02.add("2卫");
        options3Items_02.add(options3Items_02_02);
//        3室
        ArrayList<String> options3Items_03_01 = new ArrayList<String>(); 
        options3Items_03_01.add("1卫"); 
        options3Items_03.add(options3Items_03_01); 
        ArrayList<String> options3Items_03_02 = new ArrayList<String>(); 
        options3Items_03_02.add("1卫"); 
        options3Items_03_02.add("2卫");
        options3Items_03.add(options3Items_03_02);
        options3Items.add(options3Items_01);  
        options3Items.add(options3Items_02);  
        options3Items.add(options3Items_03);  
//        4室
        ArrayList<String> options3Items_04_01 = new ArrayList<String>(); 
        options3Items_04_01.add("2卫"); 
        options3Items_04.add(options3Items_04_01); 
        ArrayList<String> options3Items_04_02 = new ArrayList<String>(); 
        options3Items_04_02.add("2卫"); 
        options3Items_04.add(options3Items_04_02); 
        // The 4-room bath list is added after the other three, at index 3, so all three levels
        // stay aligned with options1Items.
        options3Items.add(options3Items_04);
        
        // 三级联动效果
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        // 设置标题
        pvOptions.setTitle("选择户型");
        pvOptions.setCyclic(false, false, false);
        // 设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
        // 监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3) {
				// 返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                // tx joins the first-level text from getPickerViewText with the hall and bath
                // strings, so the three indexes must be valid for the nested lists.
                unitName=tx;
                bedroom_text.setText(unitName);
                Logger.i(options1+" -- -- "+options2+" -- -- "+options3);
                // The picker indexes map to unitNum as (0,*,*) 0, (1,0,*) 1, (1,1,0) 2, (1,1,1) 3,
                // (2,0,*) 4, (2,1,0) 5, (2,1,1) 6, (3,0,*) 7 and (3,1,*) 8; the bath index matters
                // only where a hall entry offers two baths.
                switch (options1) {
				case 0:
					unitNum=0;
					parlourNum=4;
					electricalNum=1;
					lightNum=14;
					break;
				case 1:
					if(options2==0){
						unitNum=1;
						Logger.i("211");
						parlourNum=8;
						electricalNum=1;
						lightNum=17;
					}else if (options2==1) {
						// unitNum is set to 2 first and replaced by 3 when the second bath is
						// chosen.
						unitNum=2;
						if(options3==0){
							Logger.i("221");
							parlourNum=8;
							electricalNum=1;
							lightNum=17;
						}else if (options3==1) {
							unitNum=3;
							Logger.i("222");
							parlourNum=8;
							electricalNum=1;
							lightNum=17;
						}
					}
					break;
				case 2:
					if(options2==0){
						Logger.i("311");
						unitNum=4;
						parlourNum=4;
						electricalNum=2;
						lightNum=23;
					}else if(options2==1){
						if(options3==0){
							unitNum=5;
							Logger.i("321");
							parlourNum=8;
							electricalNum=2;
							lightNum=23;
						}else if (options3==1) {
							Logger.i("322");
							unitNum=6;
							parlourNum=8;
							electricalNum=2;
							lightNum=23;
						}
					}
					break;
				case 3:
					if(options2==0){
						Logger.i("422");
						unitNum=7;
						parlourNum=8;
						electricalNum=3;
						lightNum=27;
					}else if(options2==1){
						unitNum=8;
						Logger.i("432");
						parlourNum=12;
						electricalNum=3;
						lightNum=27;
					}
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	protected void initialHeader(TextView text_left, TextView text_title,
			TextView text_right) {
		super.initialHeader(text_left, text_title, text_right);
		text_title.setText("自定义计算");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		count_layout=null;
		bedroom_layout=null;
		bedroom_text=null;
		lp=null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		// Returns false for every key, including back after finishing, so the event is reported as
		// not consumed.
		return false;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The group id is checked, so only the distribution-box group changes boxCount.
		switch (group.getId()) {
		case R.id.custom_distribution_box_radiogroup:
			if(checkedId==R.id.custom_distribution_box_rbt1){//不含分线盒
				if(isSelectDistribution){
					boxCount=16;
					Logger.i("1");
				}
			}else if(checkedId==R.id.custom_distribution_box_rbt2){//含分线盒
				boxCount=23;
				isSelectDistribution=true;
				Logger.i("2");
			}
			break;

		default:
			break;
		}
	}
}
