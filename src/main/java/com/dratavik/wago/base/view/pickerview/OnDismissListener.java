/*
 * Single-method callback that receives one untyped object on dismissal.
 */
package com.dratavik.wago.base.view.pickerview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
