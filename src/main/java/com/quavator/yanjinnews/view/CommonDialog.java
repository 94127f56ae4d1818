/*
 * Builds a confirmation dialog from the dialog_common layout and holds its title, message, phone
 * line and two buttons as fields. Both button clicks are forwarded to one OnClickBottomListener,
 * which may be set or replaced at any time. A click made while no listener is set does nothing.
 * Neither button dismisses the dialog by itself, so closing it is left to the listener.
 */
package com.quavator.yanjinnews.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quavator.yanjinnews.R;

/**
 * 通用确认对话框
 */
public class CommonDialog extends Dialog {
    private final TextView titleTv;
    private final TextView messageTv;
    private final TextView mobileTv;
    private final Button positiveBn;
    private final Button negtiveBn;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        titleTv = findViewById(R.id.dialog_title_tv);
        messageTv = findViewById(R.id.dialog_message_tv);
        mobileTv = findViewById(R.id.dialog_mobile_tv);
        positiveBn = findViewById(R.id.dialog_positive_bn);
        negtiveBn = findViewById(R.id.dialog_negtive_bn);
        positiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes to the layout's own title view, not the window title, which the no-title feature
        // has removed.
        titleTv.setText(title);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void setMobile(String mobile) {
        mobileTv.setText(mobile);
        // Only null hides the line; an empty string leaves it visible but blank.
        mobileTv.setVisibility(mobile == null ? View.GONE : View.VISIBLE);
    }

    public void setPositive(String text) {
        positiveBn.setText(text);
    }

    public void setNegtive(String text) {
        negtiveBn.setText(text);
    }

    /**
     * true时只显示确定按钮
     */
    public void setSingle(boolean single) {
        negtiveBn.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
