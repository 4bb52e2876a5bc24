/*
 * Backs a list of BindMsgBean rows, each with a button whose text and background show whether the
 * entry is bound. Row views are inflated once and reused through a ViewHolder stored as the view's
 * tag. Clicks on the button of an unbound row are forwarded, together with that row's bean, to the
 * Callback set through setCallback.
 */
package com.renlara.sdk.account.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlara.sdk.account.bean.BindMsgBean;
import com.renlara.sdk.utils.ResourceUtil;

import java.util.List;

public class BindListAdapter extends BaseAdapter {
	
	private Activity activity;
	/**
	 * 列表数据
	 */
	private List<BindMsgBean> list;
	
	/**
	 * Receives clicks from unbound rows; it is read at click time, so it can be set after the
	 * adapter is attached.
	 */
	private Callback callback;

	public void setCallback(Callback callback){
		this.callback=callback;
	}

	public BindListAdapter(
            List<BindMsgBean> list,
			Activity activity
			) {
		this.list=list;
		this.activity=activity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the row's position in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			// Inflating with a null parent drops the item layout's root layout params, so the list
			// supplies default ones.
			convertView = LayoutInflater.from(activity).inflate(
					ResourceUtil.getLayoutId(activity, "cg_item_bind2"), null);
			viewHolder = new ViewHolder(convertView,activity);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
        if(list.size()>0){
        	final BindMsgBean bindBean = list.get(position);
			// A fresh StatusOnClick is attached on every bind because the view may be recycled
			// from another row; for bound rows (getBind() == 1) it is removed again, so only
			// unbound rows react to clicks.
			viewHolder.btn_bind_status.setOnClickListener(new StatusOnClick(bindBean));
			if(bindBean.getBind()==1){
				viewHolder.btn_bind_status.setText(ResourceUtil.getStringId(activity,"txt_have_binded"));
				viewHolder.btn_bind_status.setBackgroundResource(ResourceUtil.getDrawableId(activity, "cg_shap_gray"));
				viewHolder.btn_bind_status.setOnClickListener(null);
			}else{
				viewHolder.btn_bind_status.setText(ResourceUtil.getStringId(activity, "txt_unbind"));
				viewHolder.btn_bind_status.setBackgroundResource(ResourceUtil.getDrawableId(activity, "cg_shape_btn_green"));
			}
        }
		
		return convertView;
	}

	/**
	 * 缓存
	 */
	static class ViewHolder {
		private ImageView iv_item_head;
		private TextView tv_item_head;
        private Button btn_bind_status;

		ViewHolder(View view,Context context) {
			iv_item_head = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_item_head"));
            tv_item_head = (TextView) view.findViewById(ResourceUtil.getId(context,"tv_item_head"));
			btn_bind_status = (Button)view.findViewById(ResourceUtil.getId(context, "btn_bind_status"));
		}
	}
	
	/**
	 * Captures the row's bean at bind time, so the callback gets the bean of the row that was
	 * shown rather than one looked up later by position.
	 */
	class StatusOnClick implements View.OnClickListener{

		private BindMsgBean bindMsgBean;
		private StatusOnClick(BindMsgBean bindMsgBean){
			this.bindMsgBean=bindMsgBean;
		}
		@Override
		public void onClick(View v) {
			callback.onClick(v,bindMsgBean);
		}
	}

	public interface Callback{
		public void onClick(View v,BindMsgBean bindMsgBean);
	}
}
