/*
 * Dialog pinned to the bottom of the screen. It lists one row per share code and then a cancel
 * row. A tap always dismisses the dialog, and only channel rows are passed to the listener, by
 * their position in codes.
 */
package com.quavator.yanjinnews.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部分享选择：每个分享渠道一行，最后一行取消
 */
public class BottomCirTraDialog extends Dialog {

    public BottomCirTraDialog(Context context, int themeResId, SelectDialogListener listener, List<Integer> codes) {
        super(context, themeResId);
        List<String> rows = new ArrayList<>();
        for (int code : codes) {
            // Code 1 and code 2 have their own labels, and any other code gets the third label.
            rows.add(code == 1 ? "微信好友" : code == 2 ? "朋友圈" : "QQ");
        }
        rows.add("取消");
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // The cancel row's position equals codes.size(), so only channel rows reach the
            // listener, and the position indexes directly into codes.
            if (position < codes.size()) {
                listener.onItemClick(parent, view, position, id);
            }
        });
        setContentView(listView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
