/*
 * Shows a shop's position on a Baidu map from coordinates, a name and an address passed as intent
 * extras, with a marker, a background marker and an info bubble, and keeps the bubble's distance
 * text updated from the device's own location. onCreate must read the extras before initView,
 * because initView calls addInfoOverLay, which parses the shop coordinates. initMyLocation only
 * configures the location client; onStart starts it and onStop stops it. MyLocationListener writes
 * mCurrentLantitude, mCurrentLongitude and tvDistance, and navigationBaiduClient reads those
 * coordinates to open Baidu navigation from the current fix to the shop.
 */
package com.jalrirex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.jalrirex.util.DistanceUtils;
import com.evnoto.util.AppTool;
import com.zgtv.app.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 *mapview地图
 */

public class BaiduMapActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Intent extra keys that a caller must set; the value of ADDRE_KEY is not the same as its
	 * name, so senders must use the constant rather than a literal.
	 */
	public static final String LATITUDE_KEY = "LATITUDE_KEY";					//纬度
	public static final String LONGITUDE_KEY = "LONGITUDE_KEY";					//经度
	public static final String NAME_KEY = "NAME_KEY";							//商店的名称
	public static final String ADDRE_KEY = "ADDER_KEY";							//商店的地址					
	
	//从内存中获取的数据
	protected String shopLatitude;						//商店的纬度
	/**
	 * Both shop coordinates are parsed with Double.parseDouble in addInfoOverLay, in the listener
	 * and in navigationBaiduClient, so the extras must be present and numeric.
	 */
	protected String shopLongitude;						//商店的经度
	protected String name;								//商店的名字
	protected String address;							//商店的地址
	
	/**
	 * Stay null until the first location callback, which is why navigationBaiduClient checks them
	 * for null.
	 */
	protected Double mCurrentLantitude;				//我的纬度
	protected Double mCurrentLongitude;				//我的经度
	
	
	protected MapView mapView;
	protected BaiduMap mBaiduMap;
	//定位相关
	protected LocationClient mLocationClient;
	
	/**
	 * Built once in addInfoOverLay and reused by the icon_location click to recentre on the shop.
	 */
	protected LatLng latLng;								//地图上商店的位置(纬度／经度）
	/**
	 * The icon and the background are drawn as two overlays at the same point, and both
	 * descriptors are recycled in onDestroy.
	 */
	protected BitmapDescriptor iconMarker;					//marker覆盖物
	protected BitmapDescriptor markerBg;					//marker覆盖物
	/**
	 * Inflated bubble view; its tv_distance child is kept in tvDistance so each location callback
	 * can rewrite it.
	 */
	protected View location;								//泡泡布局
	protected InfoWindow mInfoWindow;
	
	protected TextView tvDistance;						//距离
	
	protected ImageView ivLocation;								//定位
	protected ImageView ivClose;				//关闭当前界面
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The SDK is initialised before setContentView because the inflated layout contains the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.act_bdmap);

		// Extras must be loaded before initView, since initView draws the shop overlay from them.
		getDataFromMemory();
		
		initView();
		
		initMyLocation();					//定位
		
		initMapClickEvent();
		
		initMarkerClickEvent();
	}
	
	/**
	 * GPS on, the "bd09ll" coordinate type used by the map, and a 1000 ms scan span, so the
	 * listener fires about once a second while the client runs.
	 */
	private void initMyLocation() {
		mLocationClient = new LocationClient(this);
		MyLocationListener myLocationListener=new MyLocationListener();
		mLocationClient.registerLocationListener(myLocationListener);
		LocationClientOption option=new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
	}

	/**
	 * A tap on either marker shows the same bubble again; returning true tells the map the tap was
	 * handled.
	 */
	private void initMarkerClickEvent() {
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				mBaiduMap.showInfoWindow(mInfoWindow);
				return true;
			}
		});
	}
	
	private void getDataFromMemory() {
		shopLongitude = getIntent().getStringExtra(LONGITUDE_KEY);
		shopLatitude = getIntent().getStringExtra(LATITUDE_KEY);
		name = getIntent().getStringExtra(NAME_KEY);
		address = getIntent().getStringExtra(ADDRE_KEY);
	}
	
	private void initView() {
		mapView = (MapView) findViewById(R.id.mapview);
		ivClose = (ImageView) findViewById(R.id.icon_close);
		ivLocation = (ImageView) findViewById(R.id.icon_location);
		
		ivClose.setOnClickListener(this);
		ivLocation.setOnClickListener(this);
		
		mBaiduMap = mapView.getMap();
		// Zoom level 15 is set first; addInfoOverLay then only moves the centre to the shop, so
		// the zoom stays.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);  
		mBaiduMap.setMapStatus(msu);
		iconMarker = BitmapDescriptorFactory.fromResource(R.drawable.navigation_icon_dingwei_normal);
		markerBg = BitmapDescriptorFactory.fromResource(R.drawable.marker_bg);
		
		addInfoOverLay();
	}
	/**
	 * 添加各类Overlay
	 */
	public void addInfoOverLay() {
		// Clearing first means a repeat call replaces the two markers instead of stacking more
		// copies.
		mBaiduMap.clear(); //首先清空之前的Overlay
		latLng = new LatLng(Double.parseDouble(shopLatitude), Double.parseDouble(shopLongitude));	//构建商店的位置
		MarkerOptions option = new MarkerOptions().position(latLng).icon(iconMarker).zIndex(5);//构建图标  
		// An anchor of (0.5, 0.6) puts the point at the horizontal centre and 60% down the
		// background image, so the background sits slightly higher than the icon.
		MarkerOptions option2 = new MarkerOptions().anchor(0.5f, 0.6f)
				.position(latLng).icon(markerBg).zIndex(5);//构建背景图标
		mBaiduMap.addOverlay(option);//在地图上添加图标  
		mBaiduMap.addOverlay(option2);
		//设置可见范围
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);  
		mBaiduMap.setMapStatus(u);
		
		location = LayoutInflater.from(BaiduMapActivity.this).inflate(R.layout.view_info_window, null);
		TextView tvTitle = (TextView) location.findViewById(R.id.tv_title);
		TextView tvInfo = (TextView) location.findViewById(R.id.tv_info);
		tvDistance = (TextView) location.findViewById(R.id.tv_distance);
		Button btnNavi = (Button) location.findViewById(R.id.btn_navi);
		
		tvTitle.setText(name);
		tvInfo.setText(address);
		
		btnNavi.setOnClickListener(this);
		
		// The y offset of -100 lifts the bubble above the marker point rather than covering it.
		mInfoWindow = new InfoWindow(location, latLng, -100);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}
	
	private void initMapClickEvent() {
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			
			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				// Returning false leaves taps on map POIs unhandled by this listener.
				return false;
			}
			
			@Override
			public void onMapClick(LatLng point) {
				// A map tap hides the bubble; tapping a marker shows it again through
				// initMarkerClickEvent.
				mBaiduMap.hideInfoWindow();						//隐藏BubbleInfo
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The isStarted guard keeps the client from being started twice when the activity
		// restarts.
		mBaiduMap.setMyLocationEnabled(true);
        if(!mLocationClient.isStarted()){
            mLocationClient.start();
            }
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mBaiduMap.setMyLocationEnabled(false);
		mLocationClient.stop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// mapView is null after onDestroy, so the lifecycle forwards are skipped then.
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
		// The marker bitmaps are freed only after the map view itself is destroyed.
		iconMarker.recycle();
		markerBg.recycle();
		mapView = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_close:				//关闭
			finish();
			break;
		case R.id.icon_location:			//定位至商店
			//设置可见范围
			MapStatusUpdate  u = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.animateMapStatus(u);
			break;
		case R.id.btn_navi:					//导航
			navigationBaiduClient();
			break;
		default:
			break;
		}
	}
	

	
	private void navigationBaiduClient() {
		// Navigation needs a fix: null means no callback yet, and Double.MIN_VALUE is treated as
		// no valid position.
		if (mCurrentLantitude != null && mCurrentLongitude != null
				&& mCurrentLantitude != Double.MIN_VALUE && mCurrentLongitude != Double.MIN_VALUE){
			double mLat1 = mCurrentLantitude;							//我的纬度
			double mLon1 = mCurrentLongitude;							//我的经度
			double mLat2 = Double.parseDouble(shopLatitude);	//商店的纬度				
			double mLon2 = Double.parseDouble(shopLongitude);	//商店的经度
			
			LatLng latLng1 = new LatLng(mLat1, mLon1);					//我的经纬度
			LatLng latLng2 = new LatLng(mLat2, mLon2);					//终点经纬度
			NaviParaOption para = new NaviParaOption();
			para.startPoint(latLng1);																
			para.startName("我的位置");
			para.endPoint(latLng2);
			para.endName(name);
			
			// The installed Baidu Map app is used when its package is found; otherwise the web
			// navigation page opens with the same start and end points.
			if (DistanceUtils.isAvilible(BaiduMapActivity.this, "com.baidu.BaiduMap")) {//传入指定应用包名
				BaiduMapNavigation.openBaiduMapNavi(para, BaiduMapActivity.this);
			} else {
				BaiduMapNavigation.openWebBaiduMapNavi(para, BaiduMapActivity.this);
			}
		}else{
			// Without a fix only a message is shown, asking the user to tap again once locating
			// has succeeded.
			AppTool.tsMsg(this, "定位失败，请点击重试");
		}
	}
	
	/**
	 * Formats with two decimals, rounding half up, e.g. 1.2345f gives "1.23"; if formatting
	 * throws, the plain String.valueOf text is returned.
	 */
	public static String getTwoDecimal(float original) {
        try {
			DecimalFormat df = new DecimalFormat("#0.00");
			df.setRoundingMode(RoundingMode.HALF_UP);
			return df.format(original);
		} catch (Exception e) {
			return String.valueOf(original);
		}
    }
	
	
	public class MyLocationListener implements BDLocationListener {
		@Override
			public void onReceiveLocation(BDLocation location){
			// Callbacks that arrive with no location, or after onDestroy has cleared mapView, are
			// dropped.
			if (location == null||mapView==null) {
				return;
			}
			mCurrentLantitude = location.getLatitude();
			mCurrentLongitude = location.getLongitude();
			
			LatLng latLng1 = new LatLng(Double.parseDouble(shopLatitude), Double.parseDouble(shopLongitude));
			LatLng latLng2 = new LatLng(mCurrentLantitude, mCurrentLongitude);
			// DistanceUtil returns metres; dividing by 1000 gives kilometres, so 2500 m is shown
			// as "2.50Km".
			float distance = (float)DistanceUtil.getDistance(latLng1, latLng2);
			tvDistance.setText(getTwoDecimal(distance/1000f) + "Km");
		}
	}
}
