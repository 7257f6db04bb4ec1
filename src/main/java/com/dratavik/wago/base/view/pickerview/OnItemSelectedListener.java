/*
 * Single-method callback that receives the index of a selected item.
 */
package com.dratavik.wago.base.view.pickerview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
