/*
 * A menu screen whose two tappable layouts open the suit-count and custom-count calculation
 * screens with a left-slide animation, while the back key closes it with a right-slide. Both
 * layouts are bound by @ViewInject, which routes their clicks to viewClick. The header title is
 * set by overriding initialHeader.
 */
package com.dratavik.wago;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavik.wago.base.SectActivity;
import com.dratavik.wago.base.util.Logger;

import net.tsz.afinal.annotation.view.ViewInject;

public class Terminal_Act extends SectActivity {
    @ViewInject(id = R.id.terminal_suit_count_layout, click = "viewClick")
    LinearLayout terminal_suit_count_layout;
    @ViewInject(id = R.id.terminal_custom_count_layout, click = "viewClick")
    LinearLayout terminal_custom_count_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; calling this
        // after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WagoApplication.getInstance().addActivity(this);
        setContentView(R.layout.terminal_layout);
    }

    /**
     * Matches the clicked view by reference against the injected fields, so a view can match at
     * most one branch.
     */
    public void viewClick(View v) {
        Logger.i("viewClick");
        if (v == terminal_suit_count_layout) {
            Logger.i("terminal_suit_count_layout");
            this.startActivity(TerminalSuitCount_Act.class);
            // overridePendingTransition only takes effect immediately after startActivity or
            // finish, so it must stay right behind each call.
            this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        if (v == terminal_custom_count_layout) {
            Logger.i("terminal_custom_count_layout");
            this.startActivity(TerminalCustomCount_Act.class);
            this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    protected void initialHeader(TextView text_left, TextView text_title, TextView text_right) {
        super.initialHeader(text_left, text_title, text_right);
        text_title.setText("端子计算");
    }

    @Override
    public void onLoad() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) // 监听返回键
    {
        // The repeat-count check means only the first press finishes the screen, not the
        // auto-repeated events of a held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Terminal_Act.this.finish();
            this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        // Returns false for every key, including back after finishing, so the event is reported as
        // unhandled.
        return false;
    }
}
