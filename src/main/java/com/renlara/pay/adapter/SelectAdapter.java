/*
 * Shows a list of PayChannelBean entries as rows, highlighting the row whose index equals select
 * and showing optional hot and discount badges on each row. Callers change the highlight through
 * setSelect, which refreshes the list so getView rebinds every visible row. Rows are recycled, and
 * each row's ViewHolder is kept in its tag.
 */
package com.renlara.pay.adapter;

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

import com.renlara.SDKFunctionHelper;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.sdk.utils.ResourceUtil;

import java.util.List;

public class SelectAdapter extends BaseAdapter {


    private Context context;
    private List<PayChannelBean> payChannelList;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted, and a value
     * outside 0..getCount()-1 highlights no row. Assigning the field directly skips the refresh
     * that setSelect performs.
     */
    public int select = 0;

    public SelectAdapter(List<PayChannelBean> payChannelList, Context context) {
        this.payChannelList = payChannelList;
        this.context = context;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return payChannelList == null ? 0 : payChannelList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the PayChannelBean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate and look up the child views only for a new row; a recycled convertView already
        // carries its ViewHolder in its tag.
        if (convertView == null) {
            ViewHolder vh = new ViewHolder();
            // The layout and view ids are resolved from their names through ResourceUtil.
            convertView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutId(context, "cg_pay_channel_item"), null);
            vh.textName = (TextView) convertView.findViewById(ResourceUtil.getId(context, "txt_name"));
            vh.textArrow = (TextView) convertView.findViewById(ResourceUtil.getId(context, "txt_arrow"));
            vh.hotImage = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "iv_hot_logo"));
            vh.discountImage = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "iv_discount"));
            vh.channelItemLay = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(context, "channel_item_lay"));
            convertView.setTag(vh);
        }

        ViewHolder vh = (ViewHolder) convertView.getTag();
        PayChannelBean bean = payChannelList.get(position);
        vh.textName.setText(bean.getName());
        // Both branches set the name's color, typeface and background, so a recycled row never
        // keeps the look of its previous position; the arrow's color is set only when it is shown.
        // A selected row gets white bold text and arrow on rgb(82,158,31); any other row uses that
        // color for its text on rgb(242,242,242).
        if (select == position) {
            vh.textName.setTextColor(Color.rgb(255, 255, 255));
            vh.textArrow.setTextColor(Color.rgb(255, 255, 255));
            vh.textArrow.setVisibility(View.VISIBLE);
            vh.textName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.channelItemLay.setBackgroundColor(Color.rgb(82, 158, 31));
        } else {
            vh.textName.setTextColor(Color.rgb(82, 158, 31));
            vh.textArrow.setVisibility(View.GONE);
            vh.textName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.channelItemLay.setBackgroundColor(Color.rgb(242, 242, 242));
        }

        // An empty image string hides the badge. A non-empty one shows it, and loads the image
        // only when SDKFunctionHelper has an image loader.
        if (payChannelList.get(position).getHotImg().length() != 0){
            vh.hotImage.setVisibility(View.VISIBLE);
            if(SDKFunctionHelper.getInstance().getImageLoader() != null){
                SDKFunctionHelper.getInstance().getImageLoader().loadImage(payChannelList.get(position).getHotImg(), vh.hotImage, true);
            }
        }else{
            vh.hotImage.setVisibility(View.GONE);
        }
        if (payChannelList.get(position).getDiscountImg().length() != 0){
            vh.discountImage.setVisibility(View.VISIBLE);
            if(SDKFunctionHelper.getInstance().getImageLoader() != null){
                SDKFunctionHelper.getInstance().getImageLoader().loadImage(payChannelList.get(position).getDiscountImg(), vh.discountImage, true);
            }
        }else{
            vh.discountImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so getView looks them up once per inflated row.
     */
    private class ViewHolder {
        TextView textName, textArrow;
        RelativeLayout channelItemLay;
        ImageView hotImage,discountImage;
    }
}
