/*
 * Backs a list of charging stations, inflating item_devices rows and reusing them through a
 * ViewHolder kept in each row's tag. bindViewHolder fills a row from the station's mode, state
 * code, live terminal readings and last bill, and it wires the taps: the mode label opens a
 * confirm dialog, and the go link opens the charge or order screen. A mode tap records its row in
 * clickedPosition. postModeParam sends a new mode for a terminal to the server with the bearer
 * token. On success it writes the new mode into the station at the index it captured from
 * clickedPosition and calls notifyDataSetChanged, which rebinds the rows.
 */
package com.evrivik.lhxd.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.ChargeItemActivity;
import com.evrivik.lhxd.activity.selfuse.DevicesActivity;
import com.evrivik.lhxd.activity.share.OrderInfoActivity;

import app.ui.base.BaseActivity;
import app.adapter.DismissClickListener;
import app.adapter.ShareAgreeClickListener;
import app.data.model.StationInfo;
import app.data.model.ChargeBill;
import app.data.model.ChargeRecord;
import app.util.AppUtils;
import app.ui.widget.ShareAgreementSpan;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import java.util.List;
import java.util.UUID;

public class DeviceAdapter extends BaseAdapter{
	/**
	 * Used for inflating, resources, dialogs, preferences, toasts, server error handling and
	 * starting screens.
	 */
	public DevicesActivity activity;
	/**
	 * Kept as the given reference, so both caller edits and the mode update in postModeParam reach
	 * the rows once notifyDataSetChanged is called.
	 */
	public List<StationInfo> devices;
	/**
	 * Sent as the Bearer value of the Authorization header in postModeParam.
	 */
	public String token;
	public DeviceAdapter(DevicesActivity activity, List<StationInfo> devices, String token) {
		this.activity = activity;
		this.devices = devices;
		this.token = token;

	}
	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DeviceAdapter.ViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_devices, parent, false);//导入布局并赋值给convertview
			holder = new DeviceAdapter.ViewHolder(convertView);
			convertView.setTag(holder);//为view添加标签tag
		}else {
			holder = (DeviceAdapter.ViewHolder) convertView.getTag();//复用convertView中保存的holder
		}
		bindViewHolder(holder, position);
		return convertView;
	}

	/**
	 * Recycled rows keep whatever the last bind left on them, so every branch below sets or hides
	 * the views it uses. modeMain is unboxed for the comparisons, so each station needs a non-null
	 * mode.
	 */
	public final void bindViewHolder(ViewHolder holder, int position) {
		if (holder == null) {
			return;
		}
		final StationInfo info = devices.get(position);
		holder.tvSn.setText(String.valueOf(info.getSn()));
		final Long modeMain = info.getModeMain();
		// Mode 1 shows the share-mode label, the open time from param2 and the fee view; any other
		// mode shows self-use and hides both.
		if (modeMain == 1){
			holder.tvModal.setText(activity.getResources().getString(R.string.mode_share));
			holder.tvOpenTime.setText(new StringBuilder("").append(info.getParam2()).toString());
			holder.tvOpenTime.setVisibility(View.VISIBLE);
			holder.tvFee.setVisibility(View.VISIBLE);
		}else {
			holder.tvModal.setText(activity.getResources().getString(R.string.mode_selfUse));
			holder.tvOpenTime.setVisibility(View.GONE);
			holder.tvFee.setVisibility(View.GONE);
		}
		holder.tvModal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 记住被点击的条目,请求成功后据此刷新
				clickedPosition = position;
				// The station is read from the list again when the tap happens, so the dialog
				// reflects the list as it is then.
				final StationInfo info = devices.get(clickedPosition);

				Dialog dialog = activity.myShowDialog(R.layout.dialog_tips, true);
				ImageButton ibCancel = dialog.findViewById(R.id.ib_cancel);
				TextView tvContent = dialog.findViewById(R.id.tv_content);
				String modeName = info.getModeMain() ==1 ? "":"";
				tvContent.setText(new StringBuilder("").append(info.getSn())
						.append("").append(modeName).append("?").toString());

				final CheckBox box = dialog.findViewById(R.id.share_box);

				// Only mode 0 shows the agreement row, with the checkbox preset from the saved
				// share_agree preference.
				if (info.getModeMain() == 0){
					box.setChecked(activity.prefs.getBoolean("share_agree"));
					LinearLayout llAgreement = dialog.findViewById(R.id.ll_agreement);
					llAgreement.setVisibility(View.VISIBLE);
					TextView shareTxt = dialog.findViewById(R.id.share_txt);
					SpannableString spannableString = new SpannableString(" 已阅读并同意《共享协议》");
					// Offsets 7 to 13 cover the bracketed agreement title at the end of the
					// 13-character text, so only that part is clickable.
					spannableString.setSpan(new ShareAgreementSpan(activity), 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE );
					shareTxt.append(spannableString);
					shareTxt.setMovementMethod(LinkMovementMethod.getInstance());
				}
				ibCancel.setOnClickListener(new DismissClickListener(DeviceAdapter.this, dialog));
				TextView tvSure = dialog.findViewById(R.id.tv_sure);
				// The confirm listener gets the station, the checkbox and the dialog; the cancel
				// button only dismisses.
				tvSure.setOnClickListener(new ShareAgreeClickListener(DeviceAdapter.this, info, box, dialog));

			}
		});

		ChargeRecord terminalInfo = info.getTerminalInfo();
		final ChargeBill invoice = info.getInvoice();
		// With no bill, every order field is blanked and the go link is hidden, so a reused row
		// shows no figures from another station.
		if (invoice == null){
			holder.tvInfoTxt.setText("暂无订单信息");
			holder.tvCharged.setText(new StringBuilder("").toString());
			holder.tvTime.setText(new StringBuilder("").toString());
			holder.tvTotalEle.setText(new StringBuilder("").toString());
			holder.tvChargeUser.setText(new StringBuilder("").toString());
			holder.tvFee.setText(new StringBuilder("").toString());
			holder.tvGo.setVisibility(View.GONE);
		}else {
			holder.tvGo.setVisibility(View.VISIBLE);
		}
		// State 3 means charging, and it needs terminal info because the readings are read without
		// a null check. The power value is voltage times current over 1000; for example 220 and 16
		// give 3.52.
		if(info.getProp() == 3){
			holder.tvState.setText(activity.getResources().getString(R.string.charging));
			holder.tvEleInfo.setVisibility(View.VISIBLE);
			double cur = terminalInfo.getCur();
			Double kw = terminalInfo.getVol() * cur / 1000.0;
			holder.tvEleInfo.setText(new StringBuilder("").append(terminalInfo.getVol()).append("")
					.append(terminalInfo.getCur()).append("").append(String.format("",kw)).append("").toString());
			// The early return also skips the charge-user block at the end, which reads from the
			// bill.
			if(invoice == null) {
				return;
			}
			holder.tvInfoTxt.setText("当前充电信息");
			holder.tvCharged.setText(new StringBuilder("").append(terminalInfo.getKwh()).append("").toString());
			holder.tvTime.setText(new StringBuilder("").append(AppUtils.convertTime(terminalInfo.getMin())).toString());
			holder.tvTotalEle.setText(new StringBuilder("").append(terminalInfo.getTotal()).append("").toString());
			holder.tvGo.setVisibility(View.VISIBLE);
			// The fee text is filled only for mode 1, matching the visibility set above.
			if (modeMain == 1){
				holder.tvFee.setText(new StringBuilder("").append(terminalInfo.getPrice()).append("").toString());
			}
			holder.tvGo.setText("");
			// Opens the charge item screen with the terminal's serial as text and its name under
			// "tname".
			holder.tvGo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, ChargeItemActivity.class);
					intent.putExtra("", String.valueOf(info.getSn()));
					intent.putExtra("tname", info.getName());
					activity.startActivity(intent);
				}
			});
		}else {
			holder.tvEleInfo.setVisibility(View.GONE);
			// State 2 shows idle, 1 shows fault, and any other code shows offline.
			holder.tvState.setText(info.getProp() == 2 ? activity.getResources().getString(R.string.idel):
					(info.getProp() == 1 ? activity.getResources().getString(R.string.fault):activity.getResources().getString(R.string.offline)));
			// Same early return as in the charging branch: without a bill, the charge-user block
			// below must not run.
			if(invoice == null) {
				return;
			}
			// Share mode shows the last order from the bill, and its go link opens the order
			// details for that bill's invoice id. Self-use shows the last charge, takes the total
			// from terminal info, and links to the charge item screen.
			if (modeMain == 1){
				holder.tvInfoTxt.setText("上一个订单信息");
				holder.tvCharged.setText(new StringBuilder("").append(invoice.getKwh()).append("").toString());
				holder.tvTime.setText(new StringBuilder("").append(AppUtils.getDateDiff(invoice.getStartTm(), invoice.getEndTm())).toString());
				holder.tvTotalEle.setText(new StringBuilder("").append(invoice.getTotal()).append("").toString());
				holder.tvFee.setText(new StringBuilder("").append(invoice.getPrice()).append("").toString());
				holder.tvGo.setText("");
				holder.tvGo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, OrderInfoActivity.class);
						intent.putExtra("invoice", invoice.getInvoice());
						activity.startActivity(intent);
					}
				});
			}else {
				holder.tvInfoTxt.setText("上一次充电信息");
				holder.tvCharged.setText(new StringBuilder("").append(invoice.getKwh()).append("").toString());
				holder.tvTime.setText(new StringBuilder("").append(AppUtils.getDateDiff(invoice.getStartTm(), invoice.getEndTm())).toString());
				holder.tvTotalEle.setText(new StringBuilder("").append(terminalInfo.getTotal()).append("").toString());
				holder.tvGo.setText("");
				holder.tvGo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, ChargeItemActivity.class);
						intent.putExtra("", String.valueOf(info.getSn()));
						intent.putExtra("tname", info.getName());
						activity.startActivity(intent);
					}
				});
			}
		}

		// Reached only with a bill present. User id 0 marks self use and hides the fee; any other
		// id shows the bill's user code.
		if(invoice.getUid() == 0){
			holder.tvChargeUser.setText(activity.getResources().getString(R.string.self_use));
			holder.tvFee.setVisibility(View.GONE);
		}else{
			holder.tvChargeUser.setText(new StringBuilder("").append(invoice.getUserCode()).toString());
		}

	}

	/**
	 * Set by the mode label's tap and read once by postModeParam to decide which station to
	 * update.
	 */
	public int clickedPosition;
	/**
	 * The index is copied to a final local when the call is made, so a later tap cannot redirect
	 * this request's update. The index is used as-is once the response arrives, which assumes the
	 * list has not been reordered in between.
	 */
	public final void postModeParam(String sn, final String modeMain){
		final int position = clickedPosition;
		JSONObject jsonObject = new JSONObject();
		// A fresh random msgId is sent with each request.
		jsonObject.put("msgId", UUID.randomUUID().toString());
		jsonObject.put("modeMain", modeMain);
		jsonObject.put("", sn);

		String url = AppUtils.SERVER + "/piles/editTerminalBusinessParameter";
		System.out.println("param:"+jsonObject+" url:"+url);

		OkHttpUtils.postString()
				.url(url)
				.addHeader("Authorization", String.format("Bearer %s", token))
				.mediaType(MediaType.parse("application/json;charset=utf-8"))
				.content(jsonObject.toJSONString())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// Transport failures only show the network error toast; the list is left
						// unchanged.
						activity.toast(BaseActivity.NET_ERROR);
					}

					@Override
					public void onResponse(String response, int id) {
						System.out.println("term4:"+response);
						JSONObject jsonObject = JSON.parseObject(response);
						// Code 0 means success; any other code is passed on with the server's msg
						// to the activity's handler.
						int code = jsonObject.getIntValue("code");
						if (code == 0){
							activity.toast("");

							// Only the string "1" sets mode 1; any other value stores 0.
							// notifyDataSetChanged then rebinds the rows with the new mode.
							devices.get(position).setModeMain("1".equals(modeMain) ? 1L:0L);
							notifyDataSetChanged();

						}else {
							String msg = jsonObject.getString("msg");
							activity.handleRes(code, msg);
						}
					}
				});
	}
	/**
	 * Holds a row's views so a recycled row skips the id lookups; the fields are filled in its
	 * constructor.
	 */
	public static class ViewHolder {
		@BindView(R.id.iv_logo)
		public ImageView ivLogo;
		@BindView(R.id.tv_sn)
		public TextView tvSn;
		@BindView(R.id.tv_modal)
		public TextView tvModal;
		@BindView(R.id.tv_open_time)
		public TextView tvOpenTime;
		@BindView(R.id.tv_state)
		public TextView tvState;
		@BindView(R.id.tv_info_txt)
		public TextView tvInfoTxt;
		@BindView(R.id.tv_charge_user)
		public TextView tvChargeUser;
		@BindView(R.id.tv_charged)
		public TextView tvCharged;
		@BindView(R.id.tv_time)
		public TextView tvTime;
		@BindView(R.id.tv_go)
		public TextView tvGo;
		@BindView(R.id.tv_total_ele)
		public TextView tvTotalEle;
		@BindView(R.id.tv_fee)
		public TextView tvFee;
		@BindView(R.id.tv_income)
		public TextView tvIncome;
		@BindView(R.id.tv_ele_info)
		public TextView tvEleInfo;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
