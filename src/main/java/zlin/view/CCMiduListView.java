package zlin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView told by RootAdapter which item is first on screen while it scrolls.
 */
public class CCMiduListView extends ListView {
	private int firstVisibleItem;

	public CCMiduListView(Context context) {
		super(context);
	}

	public CCMiduListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onScroll(int firstVisibleItem) {
		this.firstVisibleItem = firstVisibleItem;
	}
}
