/*
 * Lists saved UserInfo accounts, each with a close button. After confirmation in an
 * AlertDialogActivity, the close button deletes that account from UserDBManager and from the list.
 * Rows whose userType is 0 get the txt_name_vistor prefix before the user name, and a userId of -1
 * marks a row shown in red without the close image. When the last row is deleted, the updateView
 * listener is told through update(). The list passed to the constructor is the same list that gets
 * removed from, so the caller sees each removal.
 */
package com.renlara.sdk.account.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.framework.AlertDialogActivity;
import com.renlara.interfaces.DoubleBtnCallBack;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.account.db.UserDBManager;
import com.renlara.sdk.utils.ResourceUtil;

import java.util.List;

public class NameAdapter extends BaseAdapter {
    private List<UserInfo> userInfos;
    private Context context;
    /**
     * Listener called once a delete leaves the list empty; it is set through setUpdateView.
     */
    private updateView updateView;

    public NameAdapter(Context context, List<UserInfo> userInfos){
        this.context=context;
        this.userInfos=userInfos;
    }

    public NameAdapter.updateView getUpdateView() {
        return updateView;
    }

    public void setUpdateView(NameAdapter.updateView updateView) {
        this.updateView = updateView;
    }

    @Override
    public int getCount() {
        return userInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NameAdapter.ViewHolder vh = null;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "cg_login_select_item"),null);
            vh = new NameAdapter.ViewHolder();
            vh.textView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "txt_name"));
            vh.button = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(context, "btn_close"));
            vh.img_close = (ImageView) convertView.findViewById(ResourceUtil.getId(context,"img_close"));
            convertView.setTag(vh);
        } else {
            vh = (NameAdapter.ViewHolder) convertView.getTag();
        }
        if(userInfos.size() > 0) {
            if(userInfos.get(position).getUserType() == 0) {
                // The visitor prefix comes from the txt_name_vistor string resource and is
                // prepended to the stored user name.
                String name = context.getString(ResourceUtil.getStringId(context, "txt_name_vistor"));
                if(!TextUtils.isEmpty(name)) {
                    vh.textView.setText(name + userInfos.get(position).getUserName());
                }
            } else {
                vh.textView.setText(userInfos.get(position).getUserName());
            }
            vh.img_close.setImageResource(ResourceUtil.getDrawableId(context,"cg_img_close"));
            // A userId of -1 hides the close image with INVISIBLE, which keeps its space in the
            // layout, and colors the name red; other rows use the blue rgb(51,181,229).
            if(userInfos.get(position).getUserId() == -1 ){
                vh.img_close.setVisibility(View.INVISIBLE);
                vh.textView.setTextColor(Color.RED);
            } else {
                vh.img_close.setVisibility(View.VISIBLE);
                vh.textView.setTextColor(Color.rgb(51,181,229));
            }
            // The position is written to the button's tag on every bind and read back on click, so
            // a recycled view acts on the row it currently shows.
            vh.button.setTag(position);
            vh.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    String title = context.getString(ResourceUtil.getStringId(context,"txt_delete_account"));
                    String description = context.getString(ResourceUtil.getStringId(context,"txt_are_you_sure")) + userInfos.get(Integer.parseInt(v.getTag().toString())).getUserName() + context.getString(ResourceUtil.getStringId(context,"txt_delete_from_table"));
                    String cancelBtnDes = context.getString(ResourceUtil.getStringId(context,"txt_cancel"));
                    String confirmBtnDes = context.getString(ResourceUtil.getStringId(context,"txt_confirm"));

                    AlertDialogActivity.createAndShow(title, description, cancelBtnDes, confirmBtnDes, new DoubleBtnCallBack() {
                        @Override
                        public void confirm() {
                            // The tag is read again on confirm and the same index drives both the
                            // database delete and the list removal; both happen before
                            // notifyDataSetChanged, so the refreshed list no longer shows the row.
                            if(userInfos.size()>0){
                                UserDBManager.getInstance(context).deleteUser(userInfos.get(Integer.parseInt(v.getTag().toString())));
                                userInfos.remove(userInfos.get(Integer.parseInt(v.getTag().toString())));
                                notifyDataSetChanged();
                                // update() fires only when this removal leaves the list empty.
                                if(userInfos.size() <= 0) updateView.update();
                            }
                        }
                        @Override
                        public void cancel() {

                        }
                    });
                }
            });
        }

        return convertView;
    }

    class ViewHolder{
        TextView textView;
        RelativeLayout button;
        ImageView img_close;
    }

    public interface updateView {
        void update();
    }
}
