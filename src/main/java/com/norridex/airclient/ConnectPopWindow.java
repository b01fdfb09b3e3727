/*
 * Shows a bottom popup that lists discovered services. Tapping an entry hands it to the
 * DialogCallback, closes the popup and saves the service URL in the DroidPlay preferences under
 * SelectedService. The stop button reads that saved URL back and asks the shared client service to
 * stop video for it. The cancel button only closes the popup, and showPopupWindow toggles it open
 * or closed.
 */
package com.norridex.airclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.jmdns.ServiceInfo;

public class ConnectPopWindow extends PopupWindow implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Context context;
	private View conentView;
	private ConnectListAdapter adapter;
	private DialogCallback callback;
	private String playUrl = "";

	public ConnectPopWindow(Context context, DialogCallback callback,
			Collection<ServiceInfo> services) {
		super(context);

		this.context = context;
		this.callback = callback;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.connect, null);

		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Focusable plus outside-touchable lets a tap outside close the window; the transparent
		// drawable set below keeps the popup's own background invisible.
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);

		// The adapter gets its own new list and copies each service into it, so its later changes
		// stay inside that list.
		adapter = new ConnectListAdapter(context, new ArrayList<ServiceInfo>());
		for (ServiceInfo si : services) {
			adapter.add(si);
		}

		ListView list = (ListView) conentView
				.findViewById(R.id.listview_device);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

		Button cancel = (Button) conentView.findViewById(R.id.btn_cancel);
		// String tags, not view ids, tell the two buttons apart in onClick.
		cancel.setTag("cancel");
		cancel.setOnClickListener(this);

		Button btn_stop = (Button) conentView.findViewById(R.id.btn_stop);
		btn_stop.setTag("stop");
		btn_stop.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// 取消按钮
		if ("cancel".equals(v.getTag())) {

			this.dismiss();
		}
		// 停止当前在执行的播放
		else if ("stop".equals(v.getTag())) {
			try {
				// The key is the URL saved by the last list selection; it is an empty string when
				// nothing was ever selected.
				String selectInfoKey = getSelectInfo();
				if (selectInfoKey == null || "".equals(selectInfoKey)) {
					Toast.makeText(context, "没有选中的设备", Toast.LENGTH_LONG).show();
					return;
				}

				HashMap<String, ServiceInfo> services = AirClientUtil
						.getInstance().getServices();
				// Only a null map stops the call here; otherwise the saved key goes to stopVideo
				// as it is.
				if (services == null) {
					Toast.makeText(context, "没有正在连接的设备", Toast.LENGTH_LONG)
							.show();
					return;
				}

				AirClientUtil.getInstance().getClientService()
						.stopVideo(selectInfoKey);
				this.dismiss();
			} catch (Exception ex) {
				Toast.makeText(context, "Error: " + ex.getMessage(),
						Toast.LENGTH_LONG).show();
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The callback runs before the popup closes, and the selection is saved afterwards so that
		// a later stop targets this service.
		final ServiceInfo si = this.adapter.getItem(position);

		callback.onServiceSelected(si);
		this.dismiss();

		// Save the last accessed service.
		saveSelectInfo(si);
	}

	private class ConnectListAdapter extends ArrayAdapter<ServiceInfo> {
		public ConnectListAdapter(Context context, List<ServiceInfo> services) {
			super(context, 0, services);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call, and convertView is not reused.
			View view = inflater.inflate(R.layout.connect_item, null);

			final ServiceInfo si = getItem(position);

			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			// The icon is tinted green only when the service has a host address; other rows keep
			// the default icon.
			if (si.getHostAddress() != null) {
				icon.setColorFilter(Color.rgb(0x44, 0xDD, 0x44));
			}

			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText(si.getName());

			return view;
		}
	}

	public void showPopupWindow(View parent) {
		// Calling this again while the popup is showing closes it instead.
		if (!this.isShowing()) {
			// 在底部居中显示popupwindow
			this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			this.dismiss();
		}
	}

	// 保存选中项目
	private void saveSelectInfo(ServiceInfo si) {
		// Nothing is written for a null service or one without a URL, so the earlier saved
		// selection stays.
		if (si == null || si.getURL() == null) {
			return;
		}

		SharedPreferences prefer = context.getSharedPreferences("DroidPlay",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putString("SelectedService", si.getURL().toString());
		// commit writes the value synchronously before returning.
		editor.commit();
	}

	// 获取选中项目
	private String getSelectInfo() {
		SharedPreferences sp = context.getSharedPreferences("DroidPlay",
				Context.MODE_PRIVATE);
		return sp.getString("SelectedService", "");
	}

}
