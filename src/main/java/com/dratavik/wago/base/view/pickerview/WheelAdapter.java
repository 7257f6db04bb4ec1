/*
 * Lets a wheel read its item count, fetch an item by index and look up an item's index.
 */
package com.dratavik.wago.base.view.pickerview;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
