/*
 * Lists user codes, each row a label plus a checkbox whose state is written back into the matching
 * UserCodeItem. The adapter starts empty. setData swaps in a new list without notifying, so rows
 * redraw only once the caller calls notifyDataSetChanged. Rows are recycled through a tagged
 * ViewHolder and rebound on each getView call.
 */
package com.evrivik.lhxd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.PileActivity;

import app.data.model.UserCodeItem;

import java.util.Collections;
import java.util.List;

public class UserCodeAdapter extends BaseAdapter {
	public PileActivity activity;
	public List<UserCodeItem> userCodes;
	
	public UserCodeAdapter(PileActivity activity) {
		this.activity = activity;
		// An empty list keeps getCount at 0 until setData is called.
		userCodes = Collections.emptyList();
	}

	@Override
	public int getCount() {
		return userCodes.size() ;
	}

	@Override
	public Object getItem(int i) {
		return userCodes.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_name_list, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		UserCodeItem item = userCodes.get(position);
		holder.tvUserCode.setText(item.getUserCode());
		// 先移除复用view上的旧监听,避免setChecked改写其他条目
		holder.cbName.setOnCheckedChangeListener(null);
		// The checkbox always shows the item's stored state, so a reused row never keeps the
		// previous item's tick.
		holder.cbName.setChecked(item.isChecked());

		// A new listener is attached on each bind, capturing this row's position, so toggling
		// writes only to the item now shown.
		holder.cbName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				UserCodeItem item = userCodes.get(position);
				item.setChecked(isChecked);
			}
		});
		return convertView;
	}

	/**
	 * Keeps the given list by reference, so the checkbox changes land in the caller's items.
	 */
	public void setData(List<UserCodeItem> userCodes){
		this.userCodes = userCodes;
	}

	public static class ViewHolder {
		@BindView(R.id.tv_user_code)
		public TextView tvUserCode;
		@BindView(R.id.cb_name)
		public CheckBox cbName;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}



}
