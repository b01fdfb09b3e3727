/*
 * Shows one weather reading in a top panel and three more entries in a bottom row. onCreate calls
 * init, which sets up the header and views and then starts a query. getWheater runs WeaQueryTask
 * behind a progress dialog. Its callback passes the first result, a WeatherStruct, to
 * initData(WeatherStruct), which fills every view. A refresh button in the header repeats the
 * query.
 */
package com.jalrirex.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.WeaQueryTask;
import com.jalrirex.model.WeatherStruct;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.DateTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

public class WeatherActivity extends BaseActivity{
	private TextView mTvCity,mTvTopTemp,mTvTopRight0,mTvTopRight1,mTvTopRight2,mTvTopRight3,
	mTvWeek0,mTvBottomTemp0,mTvBottomWeather0,mTvWeek1,mTvBottomTemp1,mTvBottomWeather1,
	mTvWeek2,mTvBottomTemp2,mTvBottomWeather2,mTvTime;
	private ImageView mImgTop,mImgBottom0,mImgBottom1,mImgBottom2;
	/**
	 * Only written into the city label; the task is executed with an empty string, so this value
	 * plays no part in the query.
	 */
	private String cityName="成都";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather);
		init();
	}

	/**
	 * mContext is set first because the network callbacks and drawable lookup read it. initHeader
	 * must run before initData, which writes header fields, and initView must run before any
	 * result arrives to fill the views.
	 */
	void init(){
		mContext = this;
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		mTvCity = (TextView) findViewById(R.id.tv_address);
		mTvCity.setText(cityName);
		
		mTvTopTemp = (TextView) findViewById(R.id.tv_top_temp);
//		大天气标签
		mImgTop = (ImageView) findViewById(R.id.img_top_weather);
//		右侧天气详情
		mTvTopRight0 = (TextView) findViewById(R.id.tv_right0);
		mTvTopRight1 = (TextView) findViewById(R.id.tv_right1);
		mTvTopRight2 = (TextView) findViewById(R.id.tv_right2);
		mTvTopRight3 = (TextView) findViewById(R.id.tv_right3);
		
		mTvWeek0 = (TextView) findViewById(R.id.tv_weather_week0);
		mTvBottomTemp0 = (TextView) findViewById(R.id.tv_weather_temp0);
		mImgBottom0 = (ImageView) findViewById(R.id.img_weater_bottom0);
		mTvBottomWeather0 = (TextView) findViewById(R.id.tv_weather_desc0);
		
		mTvWeek1 = (TextView) findViewById(R.id.tv_weather_week1);
		mTvBottomTemp1 = (TextView) findViewById(R.id.tv_weather_temp1);
		mImgBottom1 = (ImageView) findViewById(R.id.img_weater_bottom1);
		mTvBottomWeather1 = (TextView) findViewById(R.id.tv_weather_desc1);
		
		mTvWeek2 = (TextView) findViewById(R.id.tv_weather_week2);
		mTvBottomTemp2 = (TextView) findViewById(R.id.tv_weather_temp2);
		mImgBottom2 = (ImageView) findViewById(R.id.img_weater_bottom2);
		mTvBottomWeather2 = (TextView) findViewById(R.id.tv_weather_desc2);
		
		mTvTime = (TextView) findViewById(R.id.tv_time);
	}

	@Override
	public void initData() {
		
		header.headTitleTv.setText("天气");
		header.headRightTv.setText("刷新");
		header.headRightTv.setVisibility(View.VISIBLE);
		// Each tap starts a new task and shows the progress dialog again, even if an earlier query
		// is still running.
		header.headRightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWheater();
			}
		});
		getWheater();
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * The dialog is dismissed in both callbacks, so success and error each close what this method
	 * opened.
	 */
	private void getWheater(){
		showProgressDialog();
		new WeaQueryTask(new NetCallBack() {
			
			@Override
			public void onSuccess(Object... obj) {
				dismissProgressDialog();
				// If the callback gets no result array, the dialog closes and nothing else
				// happens. If the array's first element is null, a failure message is shown and
				// the screen closes.
				if(ObjTool.isNotNull(obj)){
					WeatherStruct data =(WeatherStruct) obj[0];
					if(ObjTool.isNotNull(data)){
						initData(data);
					}else{
						AppTool.tsMsg(mContext, "查询失败");
						finish();
					}
				}
			}
			
			@Override
			public void onError(Object... obj) {
				dismissProgressDialog();
				// The first argument is turned into text by concatenation, so a null argument
				// shows as "null".
				AppTool.tsMsg(mContext, ""+obj[0]);
				
			}
		}).execute("");
	}

	/**
	 * data.list needs at least four entries: index 0 feeds the top panel and indices 1 to 3 fill
	 * the three bottom slots in order.
	 */
	protected void initData(WeatherStruct data) {
		// The time shown is when the data was rendered on this device, not a time taken from the
		// response.
		mTvTime.setText(DateTool.parseDateString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")+ "  更新");
		mTvTopTemp.setText(data.currentTemp+"°");
		
		// The drawable name is "p" plus weather_id; for example, weather_id 7 looks up a drawable
		// named "p7".
		mImgTop.setImageResource(getDrawableIDByName(mContext, "p"+data.list.get(0).weather_id));
		mTvTopRight0.setText(data.dateTime);
		mTvTopRight1.setText(""+data.list.get(0).temperature);
		mTvTopRight2.setText(""+data.list.get(0).weather);
		mTvTopRight3.setText(""+data.list.get(0).wind);
		
		mTvWeek0.setText(""+data.list.get(1).week);
		mTvBottomTemp0.setText(""+data.list.get(1).temperature);
		mImgBottom0.setImageResource(getDrawableIDByName(mContext, "p"+data.list.get(1).weather_id));
		mTvBottomWeather0.setText(""+data.list.get(1).weather);
		
		mTvWeek1.setText(""+data.list.get(2).week);
		mTvBottomTemp1.setText(""+data.list.get(2).temperature);
		mImgBottom1.setImageResource(getDrawableIDByName(mContext, "p"+data.list.get(2).weather_id));
		mTvBottomWeather1.setText(""+data.list.get(2).weather);
		
		mTvWeek2.setText(""+data.list.get(3).week);
		mTvBottomTemp2.setText(""+data.list.get(3).temperature);
		mImgBottom2.setImageResource(getDrawableIDByName(mContext, "p"+data.list.get(3).weather_id));
		mTvBottomWeather2.setText(""+data.list.get(3).weather);
	}
	/**
	 * Uses the app's own package name. getIdentifier returns 0 when no drawable has that name.
	 */
	private int getDrawableIDByName(Context mContext,String name){
		return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
	}
	private static final String FORMAT_0 = "yyyy-MM-dd HH:mm";
}
