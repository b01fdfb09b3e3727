/*
 * Lists booking orders in swipeable rows, on either the send page or the receive page. Tapping a
 * row's middle opens the matching detail activity unless edit mode is on. Tapping its right part
 * asks the server to delete the order; on success all rows are marked closed, and 300 ms later the
 * item is removed and the caller is told through DialogCallBack. Each row's position is kept in
 * the tags of its middle and right views, and the shared click listeners read it back. Open states
 * live in isOpenMap, keyed by position, and are applied only while isFirstEditor is set.
 * setCallBack must be called before any delete tap.
 */
package com.jalrirex.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.MySendMsgActivity;
import com.jalrirex.activity.user.MyReceiveMsgActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.OrderStruct;
import com.jalrirex.model.request.OrderReq;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.SwipeLayout;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.DateTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>消息列表适配器</p>
 * 
 */
public class MsgListAdapter extends BaseAdapter{
	
	//填充的数据集合
	private List<OrderStruct.ListsEntity> orderList;
	//消息handler
	private Handler handler = new Handler();
	
	//编辑弹窗回调
	private DialogCallBack callBack;
	
	// 是否为发送页
	private boolean isSendPage;
	
	// 是否启用编辑模式
	private boolean isEditorStatus;
	
	// 第一次进入编辑模式
	private boolean isFirstEditor;
	
	//消息编辑界面删除事件
	View.OnClickListener rightListener = new View.OnClickListener() {

		// Calls callBack.onDelete before the request starts, so callBack must already be set.
		@Override
		public void onClick(final View v) {
			//弹出窗
			callBack.onDelete();

			// The tag holds the position set in fetchItemData; the item is captured now so the
			// later removal targets this object even if positions change meanwhile.
			final int pos = (int) v.getTag();
			final OrderStruct.ListsEntity item = orderList.get(pos);
			new RequestDataTask(new NetCallBack() {
				
				@Override
				public void onSuccess(Object... objects) {
				
					final ListResult<String> result = (ListResult<String>) objects[0];
					// Only a result code of 0 leads to removal; any other code in a success reply
					// triggers no callback.
					if(result.getCode()==0){
						//关闭所有已经打开的列表项
						setOpen(false);
						// setOpen(false) only updates isOpenMap; the removal, refresh and
						// callbacks run 300 ms later on the thread whose looper the Handler was
						// built with.
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								
								orderList.remove(item);
								notifyDataSetChanged();
								
								callBack.onDeleted2();
								// isClear is true exactly when this deletion emptied the list.
								if(orderList.size()>0){
									callBack.onDeleted(result.getMessage(),false);
								}else{
									callBack.onDeleted(result.getMessage(),true);
								}
								
							}
						}, 300);
					}
					
				}
				
				@Override
				public void onError(Object... objects) {
					ListResult<String> result = (ListResult<String>) objects[0];
					// On error nothing is removed; isClear only reports whether the list is
					// already empty.
					if(orderList.size()>0){
						callBack.onDeleted(result.getMessage(),false);
					}else{
						callBack.onDeleted(result.getMessage(),true);
					}
				}
			}).execute(
					ServerPath.ORDER_DELETE,
					new OrderReq(UserUtil.getOpAuth(),""+orderList.get(pos).getId(),-1,-1));
		}
	};
	
	
	// 记录打开列表是否已经打开
	private Map<Integer, Boolean> isOpenMap = new TreeMap<>(new Comparator<Integer>() {
		// Orders keys from high to low; lookups by key are not affected by the order.
		@Override
		public int compare(Integer o1, Integer o2) {
			return o2-o1;
		}
	});
	
	//点击item进入详情
	View.OnClickListener middleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 编辑模式中，取消跳转责任链
			if (!isEditorStatus) {
				// Reads back the position stored in the tag by fetchItemData.
				int pos = (int) v.getTag();
				
				Bundle bundle = new Bundle();
				bundle.putString("ORDERID_KEY", orderList.get(pos).getId()+"");
				// The send page also receives the position and the whole item; the receive page
				// gets only the order id.
				if (isSendPage) {
					bundle.putInt("CURRENTPOS_KEY", pos);
					bundle.putSerializable("ITEM_KEY", (Serializable) orderList.get(pos));
					TranTool.toAct(v.getContext(),
							MySendMsgActivity.class,
							bundle);
				} else {
					TranTool.toAct(v.getContext(),
							MyReceiveMsgActivity.class,
							bundle);
				}
			}
			
		}
	};
	
	@Override
	public int getCount() {
		return ObjTool.isNotNull(orderList) ? orderList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed; callers reach data through the listeners' positions.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, null);
		}
		
		// The cast requires item_msg's root view to be a SwipeLayout.
		SwipeLayout swipeLayout = (SwipeLayout) convertView;
		if (isFirstEditor) {
			// A position with no entry in isOpenMap is treated as closed.
			swipeLayout.open(isOpenMap.get(position)==null?false:isOpenMap.get(position));
		}
		fetchItemData(position, convertView);
		return convertView;
	}

	private void fetchItemData(int position, View convertView) {
		OrderStruct. ListsEntity listModel = orderList.get(position);
		final ViewHolder viewHolder = ViewHolder.getViewHolder(convertView);
		// 设置列表内容
		viewHolder.tvTitle.setText(listModel.getName());
		// for_time is multiplied by 1000L, so the product is computed as a long; 1,500,000,000 ×
		// 1000 would overflow an int, whose limit is 2,147,483,647.
		fetchItemData(DateTool.parseDateString(listModel.getFor_time()*1000L,"yyyy-MM-dd HH:mm"), listModel.getFor_num(), listModel.getFor_name(), viewHolder);
		CustomApplication.getInstance().getImageLoader().displayImage(
				listModel.getShow_img(),
				viewHolder.ivTite, 
				CustomApplication.options);
		
		// A negative status shows the rlBg overlay and greys the middle. Otherwise both are reset,
		// so a recycled row drops the look of its previous item.
		if (listModel.getStatus() < 0) {
			viewHolder.rlBg.setVisibility(View.VISIBLE);
			viewHolder.rlMiddle.setBackgroundColor(Color.parseColor("#E5E5E5"));
		} else {
			viewHolder.rlBg.setVisibility(View.INVISIBLE);
			viewHolder.rlMiddle.setBackgroundColor(Color.WHITE);
		}
		
		//添加右侧删除点击事件及传参数
		viewHolder.rlRight.setTag(position);
		// The same listener instances serve every row and tell rows apart only by the tag set just
		// above.
		viewHolder.rlRight.setOnClickListener(rightListener);
		//添加中间点击事件及传参数
		viewHolder.rlMiddle.setTag(position);
		viewHolder.rlMiddle.setOnClickListener(middleListener);
	}
	
	public void fetchItemData(String time,  int num, String name, ViewHolder holder) {
		LogUtils.e("---time----"+time);
		LogUtils.e("---num----"+num);
		LogUtils.e("---name----"+name);
		LogUtils.e("---holder----"+holder);
		LogUtils.e("---tvTime----"+holder.tvTime);
		holder.tvTime.setText(time);
		holder.tvCount.setText("预定人数：" + num);
		holder.tvName.setText("联系人：" + name);
	}
	
	/**
	 * 更新列表单个项值
	 * @param data
	 * @param pos
	 */
	public void updateItemDate(OrderStruct.ListsEntity data,int pos){
		// Replaces the item in place without calling notifyDataSetChanged, so the row changes on
		// screen only when the caller refreshes.
		orderList.remove(pos);
		orderList.add(pos, data);
	}
	
	/**
	 * 设置所有列表项的打开状态
	 * 
	 * @param isOpen
	 */
	public void setOpen(boolean isOpen) {
		// Writes keys 0 to size−1 only; entries left from a longer list keep their old value.
		if (ObjTool.isNotNull(orderList)) {
			for (int i = 0; i < orderList.size(); i++) {
				isOpenMap.put(i, isOpen);
			}
		}
	}

	/**
	 * 设置是否发送页
	 * 
	 * @param isSendPage
	 */
	public void setSendPage(boolean isSendPage) {
		this.isSendPage = isSendPage;
	}
	
	/**
	 * 设置列表编辑
	 * 
	 * @param isEditorStatus
	 */
	public void setFitstStatus(boolean isEditorStatus) {
		// Sets isFirstEditor, which controls whether getView applies the open states, not
		// isEditorStatus.
		isFirstEditor = isEditorStatus;
	}
	
	/**
	 * 列表编辑
	 * 
	 * @param isEditorStatus
	 */
	public void setEditorStatus(boolean isEditorStatus) {
		this.isEditorStatus = isEditorStatus;
	}
	
	/**
	 * 添加填充数据
	 * @param data
	 */
	public void addItems(List<OrderStruct.ListsEntity> data){
		// Creates the backing list on the first add, so addItems works before any data exists;
		// null or empty input skips the refresh.
		if(!ObjTool.isNotNull(orderList)){
			orderList = new ArrayList<OrderStruct.ListsEntity>();
		}
		if(ObjTool.isNotNull(data)){
			orderList.addAll(data);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 清除填充数据
	 */
	public void clearItem(){
		if(ObjTool.isNotNull(orderList)){
			orderList.clear();
			notifyDataSetChanged();
		}
	}
	
	public static class ViewHolder {
		RelativeLayout rlLeft;
		RelativeLayout rlRight;
		RelativeLayout rlMiddle;
		RelativeLayout rlBg;
		ImageView ivTite;
		
		TextView tvTitle;
		TextView tvTime;
		TextView tvCount;
		TextView tvName;
		
		public static ViewHolder getViewHolder(View convertView) {
			// Built once per row view and stored in its tag; later calls only read the tag.
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			if (viewHolder == null) {
				viewHolder = new ViewHolder();
				viewHolder.rlLeft = (RelativeLayout) convertView.findViewById(R.id.rl_left);
				viewHolder.rlRight = (RelativeLayout) convertView.findViewById(R.id.rl_right);
				viewHolder.rlMiddle = (RelativeLayout) convertView.findViewById(R.id.rl_middle);
				viewHolder.ivTite = (ImageView) convertView.findViewById(R.id.iv_title);
				viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.rlBg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
				convertView.setTag(viewHolder);
			}
			return viewHolder;
		}

	}
	
	/**
	 * 设置弹出窗回调方法
	 * @param callBack
	 */
	public void setCallBack(DialogCallBack callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * On a successful delete, onDelete runs before the request, then onDeleted2, and then
	 * onDeleted with the server message and whether the list is now empty. On error only onDeleted
	 * runs.
	 */
	public interface DialogCallBack{
		/**
		 * 显示对话框
		 */
		public void onDelete();
		/**
		 * 取消对话框
		 */
		public void onDeleted(String errorMsg,boolean isClear);
		public void onDeleted2();
	}

}
