/*
 * Maps a gravity value to a slide animation resource id. For Gravity.BOTTOM, isInAnimation chooses
 * between the slide-in and slide-out resource. Any other gravity returns -1, which callers must
 * check before using it as a resource.
 */
package com.dratavik.wago.base.view.pickerview;

import android.view.Gravity;

import com.dratavik.wago.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * 获取进入动画和出来动画的资源id
     *
     * @param gravity        Gravity.BOTTOM 时从底部弹出，其余返回 INVALID
     * @param isInAnimation  true 取进入动画，false 取退出动画
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return INVALID;
    }
}
