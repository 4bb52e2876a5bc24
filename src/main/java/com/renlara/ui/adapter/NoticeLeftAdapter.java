/*
 * Feeds a list of notice titles, highlighting one selected row and showing a hot badge on rows
 * that have not yet been selected. setSelect updates the highlighted index, records it in
 * selectedPositions and asks for a redraw. getView then colours each row by comparing its position
 * with select, and hides the badge for any recorded position. Rows are recycled through a
 * ViewHolder, so every visual property is set again on each bind.
 */
package com.renlara.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.netbeans.NoticeBean;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeLeftAdapter extends BaseAdapter {
    /**
     * Starts at 0 without being recorded, so row 0 is highlighted at first yet keeps its hot badge
     * until setSelect(0) is called.
     */
    public int select = 0;
    private List<NoticeBean> list;
    private Context context;
    // positions that have been selected at least once; their hot badge stays hidden
    private List<Integer> selectedPositions = new ArrayList<Integer>();

    public NoticeLeftAdapter(List<NoticeBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setSelect(int select) {
        this.select = select;
        // Selecting the same row again adds a duplicate entry; the badge check only needs one
        // match, so duplicates change nothing except the list's size.
        selectedPositions.add(select);
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the NoticeBean, so callers that need the notice
        // must read it from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(ResourceUtil
                    .getLayoutId(context, "cg_activity_notice_item"), null);
            holder.textName = (TextView) view.findViewById(ResourceUtil.getId(context, "txt_name"));
            holder.textArrow = (TextView) view.findViewById(ResourceUtil.getId(context, "txt_arrow"));
            holder.hotImage = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_hot_logo"));
            holder.channelItemLay = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "channel_item_lay"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        NoticeBean notice = list.get(position);
        holder.textName.setText(notice.getSimpleTitle());
        // Both branches set colour, typeface, arrow visibility and background because a recycled
        // row may still carry the other state.
        if (select == position) {
            holder.textName.setTextColor(Color.rgb(255, 255, 255));
            holder.textArrow.setTextColor(Color.rgb(255, 255, 255));
            holder.textArrow.setVisibility(View.VISIBLE);
            holder.textName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.channelItemLay.setBackgroundColor(Color.rgb(82, 158, 31));
        } else {
            holder.textName.setTextColor(Color.rgb(82, 158, 31));
            holder.textArrow.setVisibility(View.GONE);
            holder.textName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.channelItemLay.setBackgroundColor(Color.rgb(242, 242, 242));
        }

        // The badge is reset to visible first, then hidden if the position was ever selected. For
        // example, after setSelect(2) and then setSelect(0), rows 0 and 2 lose the badge while row
        // 1 keeps it.
        holder.hotImage.setVisibility(View.VISIBLE);
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.get(i) == position) {
                LogUtils.e("hotImage gone ");
                holder.hotImage.setVisibility(View.GONE);
            }
        }

        return view;
    }

    private class ViewHolder {
        TextView textName;
        TextView textArrow;
        RelativeLayout channelItemLay;
        ImageView hotImage;

    }

}
