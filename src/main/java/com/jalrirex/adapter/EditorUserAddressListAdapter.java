/*
 * Shows the user's saved shipping addresses as editable rows, each with name, phone, full address
 * and a delete button. A delete tap shows a progress dialog and sends an asynchronous delete
 * request for that address id. On success the entry with that id is removed from the list passed
 * to the constructor, the view is refreshed and the server's message is shown; on error only the
 * message is shown. One progress dialog is created on first use and reused for every request.
 */
package com.jalrirex.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.UserAddress;
import com.jalrirex.model.request.AddressDeleteReq;
import com.jalrirex.model.template.ObjResult;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.zgtv.app.R;

import java.util.List;

/**
 * 收货地址--编辑适配器
 */
public class EditorUserAddressListAdapter extends BaseAdapter {

	private List<UserAddress> list;

	private Context mContext;
	
	/**
	 * Created lazily by showProgressDialog and reused, so only one dialog exists per adapter.
	 */
	private ProgressDialog progressDialog;


	public EditorUserAddressListAdapter(List<UserAddress> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_user_address_editor, null);
			viewHolder = new ViewHolder();
			viewHolder.user_address = (TextView) view
					.findViewById(R.id.user_address);
			viewHolder.user_phone = (TextView) view
					.findViewById(R.id.user_phone);
			viewHolder.user_name = (TextView) view.findViewById(R.id.user_name);
			viewHolder.delete_address = (TextView) view.findViewById(R.id.delete_address);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
			// A recycled row still holds the listener bound to the address it showed before; it is
			// cleared before the new one is attached below.
			viewHolder.delete_address.setOnClickListener(null);
		}

		final UserAddress data = list.get(position);
		viewHolder.delete_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils.e("delete address: "+data.getId());
				// Passes the position captured when this row was bound. The server reply later
				// removes the row with this id.
				deleteAddress(position, data.getId());
			}
		});

		viewHolder.user_address.setText(data.getFull_address());
		viewHolder.user_phone.setText(data.getMobile());
		viewHolder.user_name.setText(data.getName());

		return view;
	}
	
	/**
	 * The reply handler finds the row by uoid rather than by index, so if rows shift while the
	 * request runs, the matching address is still the one removed.
	 */
	private void deleteAddress(final int index,final String uoid){
		// 显示进度条，提示用户等待
		showProgressDialog();
		new RequestDataTask(new NetCallBack() {
			@Override
			public void onSuccess(Object... obj) {
				// 取消进度条
				dismissProgressDialog();
				
				// Removes the row with the deleted id, then refreshes so the remaining rows
				// rebind with new positions.
				for (int i = 0; i < list.size(); i++) {
					if (uoid.equals(list.get(i).getId())) {
						list.remove(i);
						// Stops at the first match, so only one entry is removed even if ids
						// repeat; if none matches, the list is unchanged but still refreshed.
						break;
					}
				}
				notifyDataSetChanged();

				// 提示删除结果
				ObjResult ord = (ObjResult) obj[0];
				// obj[0] is expected to be an ObjResult; its message is passed to AppTool.tlMsg
				// whether or not anything was removed.
				AppTool.tlMsg(mContext, ord.getMessage());
			}

			@Override
			public void onError(Object... obj) {
				// 取消进度条
				dismissProgressDialog();

				// 警示错误信息
				ObjResult jr = (ObjResult) obj[0];
				// On failure the list is left untouched and only the server's message is passed
				// on.
				AppTool.tlMsg(mContext, jr.getMessage());
			}
		}).execute(
				ServerPath.USER_ADDRESS_DELETE,
				new AddressDeleteReq("app", UserUtil
						.getOpAuth(), uoid));
	}
	
	protected void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext);
		}

		progressDialog.setMessage("数据处理中,请稍后...");
		// Cancelable, so the user can close the dialog while the request keeps running; the
		// callbacks still call dismissProgressDialog afterwards.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	
	protected void dismissProgressDialog() {
		// The isShowing check skips the dismiss when the user has already closed the dialog or it
		// was never shown.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	class ViewHolder {
		TextView delete_address;
		TextView user_address, user_phone, user_name;
	}
}
