/*
 * RecyclerView adapter that shows the name of each SwitchCityBean in an item_city row and reports
 * the tapped bean to an optional listener. It holds the caller's list itself, so addData appends
 * into that list and the caller sees the change.
 */
package com.quavator.yanjinnews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.yanjinnews.R;
import com.quavator.yanjinnews.bean.SwitchCityBean;

import java.util.List;

public class SwitchCityAdapter extends RecyclerView.Adapter<SwitchCityAdapter.Holder> {
    private final Context context;
    /**
     * The caller's list itself, not a copy. addData writes into it.
     */
    private final List<SwitchCityBean> list;
    /**
     * Optional. While it is null, taps are ignored. It is read when a row is tapped, so it can be
     * set after rows are bound.
     */
    private OnItemClickListener onItemClickListener;

    public SwitchCityAdapter(Context context, List<SwitchCityBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 添加数据；传入构造时给的同一个列表时只刷新
     */
    public void addData(List<? extends SwitchCityBean> data) {
        // The identity check avoids adding a list to itself, which would double every item.
        // Passing the same list therefore only refreshes the view.
        if (data != list) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SwitchCityBean bean = list.get(position);
        holder.nameTv.setText(bean.getName());
        // The listener receives the bean bound at this position. When the row is rebound, the new
        // binding replaces this click handler.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameTv;

        Holder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SwitchCityBean bean);
    }
}
