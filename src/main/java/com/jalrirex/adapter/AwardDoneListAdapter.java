/*
 * Shows claimed awards in a list and lets the user refresh an award's return code. getView binds
 * each AwardStruct to a recycled row and shows a refresh control only for items that have a return
 * code and whose fre_ifget is "0". Tapping that control calls doFresh, which shows a progress
 * dialog and starts FreshNewCodeTask with freshNewCode as its callback. On success the callback
 * swaps the returned item into the same position of the list and redraws; on error it shows the
 * first value as a message. The list passed to the constructor is edited in place, so its owner
 * sees the replacement.
 */
package com.jalrirex.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.async.FreshNewCodeTask;
import com.jalrirex.model.AwardStruct;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

public class AwardDoneListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied; replaceData changes this same list.
	 */
	private List<AwardStruct> list;
	private Context context;
	
	public AwardDoneListAdapter(List<AwardStruct> list, Context context){
		this.list = list;
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null){	
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_award_done_conlist, null);
			vh = new ViewHolder();
			vh.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			vh.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
			vh.ztTv = (TextView) convertView.findViewById(R.id.zt_tv);
			vh.returnCodeTv = (TextView) convertView.findViewById(R.id.return_code_tv);
			vh.yzmTilTv = (TextView) convertView.findViewById(R.id.yzm_til_tv);
			vh.freshCodeTv = (TextView) convertView.findViewById(R.id.get_tv);
			vh.thumbIv = (ImageView) convertView.findViewById(R.id.thumb_iv);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		AwardStruct data = list.get(position);
		vh.titleTv.setText(data.fa_title);
		vh.sourceTv.setText(data.frig_way_info);
		// Concatenating with an empty string forces the CharSequence overload of setText whatever
		// the field's type, and a null field shows as the text "null".
		vh.ztTv.setText(""+data.frig_ifget_info);
		
		// Both branches set visibility because rows are recycled; a reused row would otherwise
		// keep the label and code of its previous item.
		if(ObjTool.isNotNull(data.fre_return_code)) {
			vh.yzmTilTv.setVisibility(View.VISIBLE);
			vh.returnCodeTv.setVisibility(View.VISIBLE);
			vh.returnCodeTv.setText(data.fre_return_code);
		}else {
			vh.yzmTilTv.setVisibility(View.GONE);
			vh.returnCodeTv.setVisibility(View.GONE);
		}
		if(ObjTool.isNotNull(data.fre_return_code) && ObjTool.isNotNull(data.fre_ifget)
				&& "0".equalsIgnoreCase(data.fre_ifget)) {
			vh.freshCodeTv.setVisibility(View.VISIBLE);
			// The listener reads the item back from the tag at click time, so it acts on the item
			// last bound to this row.
			vh.freshCodeTv.setTag(data);
			vh.freshCodeTv.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) {
			    AwardStruct doneData = (AwardStruct) v.getTag();
			    doFresh(doneData);
			  }
			});
		}else {
		 vh.freshCodeTv.setVisibility(View.GONE);	
		}
		
		CustomApplication.instance.getImageLoader().displayImage(
				data.fa_pic_small, vh.thumbIv,
				CustomApplication.optionsGoods,
				CustomApplication.afdListener);
		return convertView;
	}
	
	/**
	 * fre_id identifies the award to the task and is also the key replaceData later matches on.
	 */
	void doFresh(AwardStruct doneData){
		showProgressDialog("验证码刷新中...");
		new FreshNewCodeTask(freshNewCode).execute(doneData.fre_id
				,UserUtil.getOpAuth());
	}
	
	NetCallBack freshNewCode = new NetCallBack() {
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			if (ObjTool.isNotNull(obj)) {
				AwardStruct doneData = (AwardStruct) obj[0];
				replaceData(doneData);
				notifyDataSetChanged();
			}
		}
		
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(context, obj[0] + "");
		};
	};
	
	/**
	 * Finds the first entry whose fre_id equals the returned one, ignoring case, and replaces it
	 * at the same index so list order is kept; a null argument changes nothing. Example: with ids
	 * a, b, c and a refreshed b, the list becomes a, new b, c.
	 */
	private void replaceData(AwardStruct doneData) {
		if(doneData != null) {
			int index = -1;
			for(int i = 0 ; i < list.size() ; i++) {
				if (doneData.fre_id.equalsIgnoreCase(list.get(i).fre_id)) {
					index = i;
					break;
				}
			}
			// the refreshed item is no longer in the list
			if (index < 0) {
				return;
			}
			list.remove(index);
			list.add(index,doneData);
		}
	}
	
	/**
	 * Created on first use and reused for later refreshes; setCancelable(true) lets the user close
	 * it with the back key while the task runs.
	 */
	ProgressDialog progressDialog;
	protected void showProgressDialog(String msg) {
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	
	protected void dismissProgressDialog() {
		// The guard makes a dismiss with no prior show, or after the user already closed the
		// dialog, do nothing.
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	class ViewHolder{
		TextView titleTv,sourceTv,returnCodeTv
				,yzmTilTv,ztTv,freshCodeTv;
		ImageView thumbIv;
	}

	
}
