package zlin.base;

/**
 * Called when a list has been scrolled to its footer and the next page should load.
 */
public interface ListFooterCallBack {
	void callBack();
}
