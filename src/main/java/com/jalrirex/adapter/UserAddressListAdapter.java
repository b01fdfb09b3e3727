/*
 * Lists the user's addresses and lets a tap on a row's checkbox make that address the default. The
 * tap changes the flags in the shared list at once, keeps the old and new default in two fields
 * and sends the request. On success the list redraws and PrizeDetailActivity opens with the chosen
 * address; on error the two flags are swapped back. One progress dialog is created on first use
 * and shown while the request runs.
 */
package com.jalrirex.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrirex.activity.PrizeDetailActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.UserAddress;
import com.jalrirex.model.request.AddressSetDefaultReq;
import com.jalrirex.model.template.ObjResult;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.List;

public class UserAddressListAdapter extends BaseAdapter {
	private List<UserAddress> list;
	private Context mContext;
	private ProgressDialog progressDialog;
	/**
	 * Holds the address that was default before the last tap, or null if none was; onError makes
	 * it default again.
	 */
	private UserAddress previousDefault;
	/**
	 * Holds the address marked default by the last tap; onError clears its flag.
	 */
	private UserAddress pendingDefault;
	/**
	 * Filled on each tap with the tapped address under "address", then passed to the activity
	 * opened on success.
	 */
	protected Bundle bundle;

	public UserAddressListAdapter(List<UserAddress> list, Context context) {
		this.list = list;
		mContext = context;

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
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_user_address, null);
			vh = new ViewHolder();
			vh.user_address = (TextView) view.findViewById(R.id.user_address);
			vh.user_phone = (TextView) view.findViewById(R.id.user_phone);
			vh.user_name = (TextView) view.findViewById(R.id.user_name);
			vh.checkBox_set = (CheckBox) view.findViewById(R.id.checkBox_set);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
			// 清除缓存，防止错位
			vh.checkBox_set.setOnTouchListener(null);
		}
		final UserAddress data = list.get(position);
		// A new listener is set on every bind so that it holds this row's address, not one from an
		// earlier use of the view.
		vh.checkBox_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				bundle = new Bundle();
				bundle.putSerializable("address", data);
				// Clears only the first address marked default, then marks this one. This changes
				// the local list before the server answers, and onError restores these flags.
				previousDefault = null;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isIs_default()) {
						previousDefault = list.get(i);
						list.get(i).setIs_default(false);
						break;
					}
				}
				data.setIs_default(true);
				pendingDefault = data;
				setAddress(data.getId());
									
			}
		});
		// The checkbox shows the default through its selected state.
		vh.checkBox_set.setSelected(data.isIs_default());
		vh.user_address.setText(data.getFull_address());
		vh.user_phone.setText(data.getMobile());
		vh.user_name.setText(data.getName());
		return view;
	}

	/**
	 * 请求网络数据，设置默认地址
	 * 
	 * @param uoid
	 */
	private void setAddress(String uoid) {
		showProgressDialog();
		new RequestDataTask(new NetCallBack() {

			@Override
			public void onSuccess(Object... obj) {
				dismissProgressDialog();
				notifyDataSetChanged();
				// The result's message is shown as a toast, then the activity is started through
				// TranTool.toActClearTop with the bundle.
				ObjResult objResult = (ObjResult) obj[0];
				AppTool.tlMsg(mContext, objResult.getMessage());
				TranTool.toActClearTop(mContext, PrizeDetailActivity.class, bundle);
			}

			@Override
			public void onError(Object... obj) {
				dismissProgressDialog();
				if (pendingDefault != null) {
					pendingDefault.setIs_default(false);
				}
				if (previousDefault != null) {
					previousDefault.setIs_default(true);
				}
				notifyDataSetChanged();
				// obj[0] must also be an ObjResult on error; its message is shown.
				ObjResult objResult = (ObjResult) obj[0];
				AppTool.tlMsg(mContext, objResult.getMessage());
			}
		}).execute(ServerPath.USER_ADDRESS_SET_DEFAULT,
				new AddressSetDefaultReq("app", UserUtil.getOpAuth(), uoid));
	}

	/** 显示进度圈 */

	protected void showProgressDialog() {

		if (progressDialog == null) {

			progressDialog = new ProgressDialog(mContext);

		}

		// The message and the cancelable flag are set on every show, so the reused dialog always
		// looks the same.
		progressDialog.setMessage("数据处理中,请稍后...");

		progressDialog.setCancelable(true);

		progressDialog.show();

	}

	/** 取消进度圈 */

	protected void dismissProgressDialog() {

		// Only a dialog that is showing is dismissed; a call made before any show does nothing.
		if (progressDialog != null && progressDialog.isShowing()) {

			progressDialog.dismiss();

		}

	}

	class ViewHolder {
		TextView user_address;
		TextView user_phone;
		TextView user_name;
		CheckBox checkBox_set;

	}
}
