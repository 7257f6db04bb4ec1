package zlin.base;

/**
 * Called when the dialog button it was given to is pressed.
 */
public interface DialogCallback {
	void callback();
}
