/*
 * Renders one grid cell per login-way string, choosing an icon and label by name: login, register,
 * login_register and guest. The first three are hidden when isLogin(0) finds 0 in the login
 * config's registerNotShowType list. Guest is always shown, and any other name leaves the cell as
 * it was inflated or recycled. Cells are inflated once and then reused through a ViewHolder kept
 * in the view tag.
 */
package com.renlara.sdk.account.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlara.SDKFunctionHelper;
import com.renlara.sdk.utils.ResourceUtil;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

	private List<String> bottomLoginList;    //数据集

	private Context context;

	public GridViewAdapter(Context context, List<String> list) {
		this.context = context;
		this.bottomLoginList = list;
	}

	@Override
	public int getCount() {
		return bottomLoginList.size();
	}

	@Override
	public Object getItem(int position) {
		return bottomLoginList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "cg_login_grid_item"), null);
            holder = new ViewHolder();
            holder.txt_login_des = (TextView) convertView.findViewById(ResourceUtil.getId(context, "txt_login_des"));
            holder.img_login_icon = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "img_login_icon"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		
		// Matching uses the exact string, so any difference in case or spacing falls through to
		// default and the cell keeps whatever content it already had.
		String loginWay = bottomLoginList.get(position);
        switch (loginWay) {
		    case "login":{
		    	// Hidden cells set both views to GONE, so they take no space inside the cell.
		    	if(isLogin(0)) {
		    		holder.img_login_icon.setVisibility(View.GONE);
		    		holder.txt_login_des.setVisibility(View.GONE);
				} else {
					holder.img_login_icon.setImageResource(ResourceUtil.getDrawableId(context, "cg_img_logo_login"));
					holder.txt_login_des.setText(ResourceUtil.getStringId(context, "txt_road_login"));
				}
		        break;
		    }
		    case "register": {
		    	if(isLogin(0)) {
		    		holder.img_login_icon.setVisibility(View.GONE);
		    		holder.txt_login_des.setVisibility(View.GONE);
				} else {
					holder.img_login_icon.setImageResource(ResourceUtil.getDrawableId(context, "cg_register"));
					holder.txt_login_des.setText(ResourceUtil.getStringId(context, "txt_register_usa"));
				}
		        break;
		    }
		    case "login_register": {
				if(isLogin(0)) {
					holder.img_login_icon.setVisibility(View.GONE);
					holder.txt_login_des.setVisibility(View.GONE);
				} else {
					holder.img_login_icon.setImageResource(ResourceUtil.getDrawableId(context, "cg_login_reg1"));
					holder.txt_login_des.setText(ResourceUtil.getStringId(context, "txt_login_register"));
				}
		        break;
		    } case "guest": {
		    	// Guest sets both views to VISIBLE before filling them, so a recycled cell that
		    	// was hidden for another entry shows again.
		    	holder.img_login_icon.setVisibility(View.VISIBLE);
		    	holder.txt_login_des.setVisibility(View.VISIBLE);
		    	holder.img_login_icon.setImageResource(ResourceUtil.getDrawableId(context, "cg_login_reg1"));
		    	holder.txt_login_des.setText(ResourceUtil.getStringId(context, "txt_vistor"));
		        break;
		    }
		    default:
		}
		return convertView;
	}

	class ViewHolder
	{
		TextView txt_login_des;
		ImageView img_login_icon;
	}

	/**
	 * 是否是游客、普通账号隐藏
	 */
	private boolean isLogin(int accountType) {
		// Returns true only when accountType appears in registerNotShowType. The setting may be a
		// single number or a list split by ASCII or full-width commas; full-width commas are
		// normalized first, and empty or non-digit pieces are skipped. Example: 2，0 becomes 2,0,
		// splits into 2 and 0, and isLogin(0) returns true; 1 or abc returns false.
		if(SDKFunctionHelper.getInstance().getLoginConfig() != null
		&& SDKFunctionHelper.getInstance().getLoginConfig().getRegisterNotShowType() != null) {
			String type = SDKFunctionHelper.getInstance().getLoginConfig().getRegisterNotShowType();
			if (type.contains("，")) {
				type = type.replace("，", ",");
			}
			if (type.contains(",")) {
				String[] login = type.split(",");
				for (String s : login) {
					if(TextUtils.isEmpty(s) || !TextUtils.isDigitsOnly(s)) {
						continue;
					}
					int t = Integer.parseInt(s);
					if(accountType == t) {
						return true;
					}
				}
			} else {
				// Without a comma, the whole value is treated as one number and must consist only
				// of digits to match.
				if(!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type)) {
					if(accountType == Integer.parseInt(type)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
