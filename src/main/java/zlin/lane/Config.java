/*
 * Holds app-wide names for the app, the database and the image cache, plus a log tag, in one
 * lazily created singleton that keeps its defaults until init overrides them.
 */
package zlin.lane;

public class Config {

	/**
	 * Created on the first instance() call; the private constructor makes this the only instance.
	 */
	private static Config config;
	
	private boolean isInit = false;
	private String app_name = "lane_app";
	private String db_name = "lane_db";
	private String image_name = "a_img_cache_noname";
	private String log_flag = "mylog";
	
	private Config(){
	}
	
	/**
	 * LaneLog reads this value only once, when it loads, so later changes made here do not reach
	 * it.
	 */
	public String getLog_flag() {
		return log_flag;
	}
	public void setLog_flag(String log_flag) {
		this.log_flag = log_flag;
	}
	/**
	 * Only non-null, non-empty arguments replace the defaults, so init(null, "shop_db", "")
	 * changes db_name alone. isInit becomes true even when every argument is skipped.
	 */
	public Config init(String app_name, String db_name, String image_name) {
		if (app_name != null && app_name.length() > 0) {
			Config.instance().app_name = app_name;
		}
		if (db_name != null && db_name.length() > 0) {
			Config.instance().db_name = db_name;
		}
		if (image_name != null && image_name.length() > 0) {
			Config.instance().image_name = image_name;
		}
		isInit = true;
		return Config.instance();
	}
	
	public static Config instance(){
		if (config == null) {
			config = new Config();
		}
		return config;
	}
	public String getApp_name() {
		return app_name;
	}
	public String getDb_name() {
		return db_name;
	}
	public String getImage_name() {
		return image_name;
	}
	public boolean isInit() {
		return isInit;
	}
	
	
}
