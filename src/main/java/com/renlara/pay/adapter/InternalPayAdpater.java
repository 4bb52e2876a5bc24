/*
 * Binds a list of PayChannelBean items to rows, each showing an icon, a name and a selection mark,
 * with one row selected at a time. A tap on a row's icon records that row as selected. It then
 * redraws every row so only that row shows the mark, and reports the index to the
 * PayChannelSelectCallBack given to the constructor.
 */
package com.renlara.pay.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlara.pay.R;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.pay.interfaces.PayChannelSelectCallBack;

import java.util.List;

public class InternalPayAdpater extends RecyclerView.Adapter {
    private List<PayChannelBean> data;
    private Context context;
    /**
     * Starts at 0, so the first channel shows as selected before any tap.
     */
    private int selectedPosition = 0;
    private PayChannelSelectCallBack callBack;

    public InternalPayAdpater(List<PayChannelBean> payChannelBeanList, PayChannelSelectCallBack callBack) {
        data = payChannelBeanList;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public InternalPayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for the Glide call in onBindViewHolder, which needs a context and runs only after a
        // holder has been created.
        context = parent.getContext();
        return new InternalPayViewHolder(LayoutInflater.from(context).inflate(R.layout.internal_pay_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (selectedPosition == position) {
            ((InternalPayViewHolder) holder).select.setSelected(true);
        } else {
            ((InternalPayViewHolder) holder).select.setSelected(false);
        }
        ((InternalPayViewHolder) holder).tv.setText(data.get(position).getName());
        // The icon source falls back in order: hot image, then code image, then a bundled asset
        // chosen by channel code. If none applies, imgUrl stays null or empty and is passed to
        // Glide as it is.
        String imgUrl = data.get(position).getHotImg();
        if (imgUrl == null || imgUrl.equals("")) {
            imgUrl = data.get(position).getCodeImg();
        }
        if (imgUrl == null || imgUrl.equals("")) {
            if (data.get(position).getCode().equals("105")) {//如果是支付宝 用本地的图片
                imgUrl = "file:///android_asset/alipay.png";
            } else if (data.get(position).getCode().equals("101")) {//如果是微信
                imgUrl = "file:///android_asset/wechat.png";
            }
        }
        ImageView iv = ((InternalPayViewHolder) holder).iv;
        Glide.with(context.getApplicationContext()).load(imgUrl).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("cys", "paychannel click");
                // Example: with row 0 selected, tapping row 2 sets selectedPosition to 2, the full
                // rebind clears row 0's mark and sets row 2's, and the callback receives 2.
                selectedPosition = position;
                notifyDataSetChanged();
                callBack.result(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of an exception.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    class InternalPayViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView select;
        TextView tv;

        public InternalPayViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.pay_iv);
            tv = itemView.findViewById(R.id.pay_way_name);
            select = itemView.findViewById(R.id.pay_way_check_iv);
        }
    }

}
