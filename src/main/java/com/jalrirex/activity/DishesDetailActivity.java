/*
 * Shows the detail page for one dish. onCreate builds the header and views, then initData fetches
 * the dish by the id passed in the intent under FOODID_KEY. A reply with code 0 goes to fetchData,
 * which stores it in data, fills the slide view and the intro text, and loads comments for the
 * same id. Until then data stays null, so onClick ignores taps. Afterwards the "more" and "submit"
 * buttons reuse the dish id with the same category "2" that fetchData uses for comments.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.activity.user.CommentActivity;
import com.jalrirex.async.MeishiController;
import com.jalrirex.model.ShopDetailStruct;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.ObjectCallback;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import okhttp3.Call;

/**
 * 菜品详情
 */

public class DishesDetailActivity extends BaseDeatilActivity {
	public static final String FOODID_KEY = "FOODID_KEY";
	/**
	 * Stays null until a successful reply, and onClick relies on that to ignore early taps.
	 */
	protected ShopDetailStruct data;
	private TextView tvIntro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName="菜品详情";
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initData() {
		super.initData();

		String foodId = getIntent().getStringExtra(FOODID_KEY);
		MeishiController.getInstance().getDishDetail(foodId, new ObjectCallback<SingleResult<ShopDetailStruct>>() {
			@Override
			public void onError(Call call, Exception e) {
				AppTool.tlMsg(mContext, "网络连接异常");
			}


			@Override
			public void onResponse(SingleResult<ShopDetailStruct> result) {
				// A null result does nothing, while a nonzero code only shows the server's message
				// and leaves the page as built.
				if(result!=null){
					if(result.getCode() ==0 ){
						fetchData(result);
					}else{
						AppTool.tlMsg(mContext, result.getMessage());
					}
				}
			}
		});

	}

	private void fetchData(SingleResult<ShopDetailStruct> result) {
		data = result.getData();

		// With no slides the top view is hidden rather than initialised with nothing.
		if(ObjTool.isNotNull(data.getSlide())){
			topView.initData(data.getSlide());
		}else{
			topView.setVisibility(View.GONE);
		}
		tvIntro.setText(data.getIntro());

		getCommentFromNet("2", data.getId());
	}


	@Override
	public void initView() {
		super.initView();
		LinearLayout shopInfo = (LinearLayout) findViewById(R.id.ll_shopinfo);
		TextView tvTitleInfo = (TextView) findViewById(R.id.tv_title_info);
		tvIntro = (TextView) findViewById(R.id.tv_intro);

		// The shared detail layout's shop block is hidden here, and its title row is relabelled
		// for a dish.
		shopInfo.setVisibility(View.GONE);
		tvTitleInfo.setText("菜品介绍");
	}



	@Override
	protected void initHeader() {
		super.initHeader();
		header.headTitleTv.setText("菜品详情");
	}

	@Override
	public void onClick(View v) {
		if (data == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.tv_more:
				Bundle bundle = new Bundle();
				bundle.putString("STOREID_KEY", data.getId());
				bundle.putString("CATE_KEY", "2");
				TranTool.toAct(mContext,CommentActivity.class,bundle);
				break;
			case R.id.tv_submit:
				subMit(v,data.getId(),"2");
				break;
		}
	}
}
