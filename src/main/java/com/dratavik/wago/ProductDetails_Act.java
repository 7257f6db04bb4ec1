/*
 * Shows the details of one product chosen by the position extra, taking the entry from the static
 * productList held by ProductIntroduction_Act. initView copies its texts into the injected views,
 * sizes the main image to screen width at a 700:500 ratio and displays the manual image through
 * the shared ImageLoader. It then asks HttpData for the manual picture's size; the answer is
 * posted to mHandler, which resizes the manual view to the screen width less 50 pixels while
 * keeping the picture's proportions. Back finishes the screen with a slide-right transition.
 */
package com.dratavik.wago;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavik.wago.base.SectActivity;
import com.dratavik.wago.base.bean.ProductBean;
import com.dratavik.wago.base.callback.HttpDataCallback;
import com.dratavik.wago.base.model.HttpData;
import com.dratavik.wago.base.util.ImageApplication;
import com.dratavik.wago.base.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails_Act extends SectActivity {

	/**
	 * Each field is bound to the view whose id its ViewInject annotation names.
	 */
	@ViewInject(id = R.id.product_details_image)
	ImageView product_details_image;
	@ViewInject(id = R.id.product_details_name_text)
	TextView product_details_name_text;
	@ViewInject(id = R.id.product_details_wire_text)
	TextView product_details_wire_text;
	@ViewInject(id = R.id.product_details_skill_text)
	TextView product_details_skill_text;
	@ViewInject(id = R.id.product_details_size_text)
	TextView product_details_size_text;
	@ViewInject(id = R.id.product_details_material_text)
	TextView product_details_material_text;
	@ViewInject(id = R.id.product_details_canal_text)
	TextView product_details_canal_text;
	@ViewInject(id = R.id.product_details_manual_image)
	ImageView product_details_manual_image;
	/**
	 * Screen width in pixels, set in initView and reused when the manual size arrives.
	 */
	private int width;

	private ImageLoader imageLoader;
	private String imageUri;
	private String nameStr;
	private String wireStr;
	private String skillStr;
	private String sizeStr;
	private String materialStr;
	private String canalStr;
	private String manualUri;

	/**
	 * Refers to the list held by ProductIntroduction_Act, not a copy.
	 */
	private List<ProductBean> productList;
	
	/**
	 * Message code for a picture-size answer.
	 */
	private final int GET_PIC_SIZE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WagoApplication.getInstance().addActivity(this);
		setContentView(R.layout.product_details_layout);
		initView();
	}

	private void initView() {
		// Without a position extra the default -1 leaves every view as inflated; a position must
		// index the shared productList, which has to be filled before this screen starts.
		int position = getIntent().getIntExtra("position", -1);
		if (position != -1) {
			productList = ProductIntroduction_Act.productList;
			imageUri = productList.get(position).getImage();
			nameStr = productList.get(position).getName();
			wireStr = productList.get(position).getLead_line();
			skillStr = productList.get(position).getTech_param();
			sizeStr = productList.get(position).getSpec_size();
			materialStr = productList.get(position).getMaterial();
			canalStr = productList.get(position).getChannels();

			imageLoad(product_details_image, imageUri);
			product_details_name_text.setText(nameStr);
			product_details_wire_text.setText(wireStr);
			product_details_skill_text.setText(skillStr);
			product_details_size_text.setText(sizeStr);
			product_details_material_text.setText(materialStr);
			product_details_canal_text.setText(canalStr);

			WindowManager wm = (WindowManager) This
					.getSystemService(Context.WINDOW_SERVICE);
			width = wm.getDefaultDisplay().getWidth();
			ViewGroup.LayoutParams lp = product_details_image.getLayoutParams();
			lp.width = width;
			// Keeps a 700:500 width to height ratio in integer pixels: a width of 1080 gives
			// 1080*500/700 = 771.
			lp.height = width * 500 / 700;
			product_details_image.setLayoutParams(lp);

			manualUri = productList.get(position).getManual();
			Logger.i("manualUri-->" + manualUri);

			// The manual image is shown at once with the shared display options; its view size is
			// set only when getPicSize answers.
			imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(manualUri, product_details_manual_image,
					ImageApplication.options);
			getPicSize(manualUri);
		}
	}
	
	public void getPicSize(final String url) {
		HttpData.getPicSize(this, url, new HttpDataCallback<String>() {

			@Override
			public void handComp(String data) {
				Logger.i("getPicSize--->"+data);
				Message msg = new Message();
				msg.what = GET_PIC_SIZE;
				// The raw answer travels in msg.obj so the handler can parse it.
				msg.obj = data;
				mHandler.sendMessage(msg);
			}

			@Override
			public void handError(String msg) {
				// A failed request shows its message and leaves the manual view at its layout
				// size.
				showText(msg);
			}
		}, true);
	}
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// An answer that arrives after the screen is gone has no views left to size.
			if (isDestroyed()) return;
			switch (msg.what) {
			case GET_PIC_SIZE:
				String data = (String) msg.obj;
				try {
					JSONObject jsono = new JSONObject(data);
					// The answer is a JSON object whose w and h fields hold the picture size as
					// strings; with width 1080, w 800 and h 1200 the view becomes 1030 by
					// 1030*1200/800 = 1545 pixels.
					int pWidth = Integer.parseInt(jsono.getString("w"));
					int pHeight = Integer.parseInt(jsono.getString("h"));
					ViewGroup.LayoutParams lp = product_details_manual_image.getLayoutParams();
					lp.width = width - 50;
					lp.height = (width - 50) * pHeight / pWidth;
					product_details_manual_image.setLayoutParams(lp);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			
			}
		}
				 
	};

	@Override
	protected void initialHeader(TextView text_left, TextView text_title,
			TextView text_right) {
		super.initialHeader(text_left, text_title, text_right);

		// Sets the header title after the base class has set up the header.
		text_title.setText("产品详情");
	}

	@Override
	protected void onDestroy() {
		// Clears view references after the base teardown.
		super.onDestroy();

		product_details_image = null;
		product_details_name_text = null;
		product_details_name_text = null;
		product_details_name_text = null;
		product_details_size_text = null;
		product_details_material_text = null;
		product_details_canal_text = null;
		product_details_manual_image = null;
	}

	@Override
	public void onLoad() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with a slide-right animation; the method returns false for every key, the
		// handled back press included.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return false;
	}
}
