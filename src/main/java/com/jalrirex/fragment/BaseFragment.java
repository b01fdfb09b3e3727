/*
 * Base for fragments that also handle clicks: each subclass binds its widgets in findViewById(),
 * and the base gives it a lazily created, reused progress dialog and teardown in onDestroy. The
 * dialog is built on mContext when a constructor supplied an Activity, else on getActivity(). It
 * is kept in progressDialog, so repeated show calls reuse one instance and only change its
 * message.
 */
package com.jalrirex.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jalrirex.protollib.model.OnClickInfo;
import com.zgtv.app.CustomApplication;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
	
	protected View mView; //当前节点的View
	protected Activity mContext;
	protected OnClickInfo onClickInfo=new OnClickInfo();
	protected String pageName="";
	protected CustomApplication mApplication;
	public ProgressDialog progressDialog;
	
	public BaseFragment(){
		
	}
	
	public BaseFragment(Activity mActivity){
		mContext=mActivity;
	}
	
	public BaseFragment(CustomApplication mApplication,Activity mActivity){
		this.mApplication=mApplication;
		mContext=mActivity;
	}
	

	/*绑定UI组件以及界面的初始化*/
	protected abstract void findViewById();
	
	
	
	/**
	 * Looks up inside mView, so a subclass must assign mView before any lookup or a
	 * NullPointerException follows.
	 */
	protected View findViewById(int id){
		return mView.findViewById(id);
	}
	
	
	/**
	 * 显示等待框
	 */
	protected void showProgressDialog(){
		// The dialog is created only on the first call; later calls only reset the message and
		// cancelable flag and show it again.
		if(progressDialog==null){
			progressDialog = new ProgressDialog(mContext!=null?mContext:getActivity());
		}
		progressDialog.setMessage("数据加载中,请稍候...");
		progressDialog.setCancelable(true); // 可以用"返回键"取消
		progressDialog.show();
	}
	
	protected void showProgressDialog(String msg){
		if(progressDialog==null){
			progressDialog = new ProgressDialog(mContext!=null?mContext:getActivity());
		}
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true); // 可以用"返回键"取消
		progressDialog.show();
	}
	
	
	
	/**
	 * 取消等待框
	 */
	protected void dismissProgressDialog(){
		// Safe to call when no dialog was ever created or it is already hidden.
		if(progressDialog!=null&&progressDialog.isShowing()){
			 progressDialog.dismiss();
		}
	}
	
	@Override
	public void onDestroy() {
		// The dialog is dismissed before super.onDestroy(), so it is not left showing once the
		// fragment goes away.
		dismissProgressDialog();
		super.onDestroy();
		// Any exception here, such as one from a null getActivity() after detach, is caught and
		// printed so the rest of teardown is not interrupted.
		try{
			/*暂停 glide 的请求*/
			Glide.with(getActivity().getApplicationContext()).pauseRequests();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
}
