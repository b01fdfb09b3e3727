/*
 * Lets the user pick a nearby place and returns it to the caller. onStart starts the application's
 * shared location client. Each fix that differs from the last one stores the coordinates and runs
 * a nearest-first nearby POI search on a worker thread, within 3000 m and up to 20 results, using
 * a fixed default keyword. Pressing Enter in the search box runs the same search with the typed
 * keyword. The search listener copies non-empty results into nearList and posts message 1 to the
 * main-thread handler, which feeds them to the adapter. Tapping a row returns that PoiInfo as
 * "poiinfo" with RESULT_OK.
 */
package com.jalrirex.readilyshoot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.evnoto.util.ObjTool;
import com.jalrirex.readilyshoot.adpter.LocNearAddressAdapter;
import com.evnoto.util.LogUtils;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;

public class MyAdressSelectAct extends BaseActivityReadilyshoot {

    /**
     * Created once in checkSearchParam and released in onDestroy.
     */
    private PoiSearch mPoiSearch;

    /**
     * Written by the location listener and read by both searches. Both stay 0 until the first fix,
     * so a keyword search before any fix is centered at 0,0.
     */
    double mCurrentLantitude;

    double mCurrentLongitude;

    /**
     * The last accepted fix, used to skip fixes with identical coordinates.
     */
    BDLocation lastLocation;

    /**
     * The application's shared client, not one owned by this screen. onStart registers the
     * listener and onStop unregisters it.
     */
    private LocationClient locationService;

    private MyLocationListenner mListener;

    private EditText searchET;

    ListView listview;

    /**
     * Replaced with a new list on each non-empty result, on the search callback's thread, and then
     * read by the handler.
     */
    private ArrayList<PoiInfo> nearList;

    private LocNearAddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myadress_select);
        searchET = (EditText) findViewById(R.id.seach_edit_text);
        listview = (ListView) findViewById(R.id.listview);

        nearList = new ArrayList<PoiInfo>();
        adapter = new LocNearAddressAdapter(this);
        listview.setAdapter(adapter);

        mListener = new MyLocationListenner();

        // Must run before any search can start, because both searchNeayBy overloads dereference
        // mPoiSearch.
        checkSearchParam();

        initTitle();
        titleTv.setText("我的位置");
        titleRightTv.setText("");
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiInfo info = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("poiinfo", info);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        });

        searchET.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the ACTION_UP of Enter, so one key press starts one search.
                // Returning false lets the event continue to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(MyAdressSelectAct.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(MyAdressSelectAct.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                final String keyword = searchET.getText().toString();
                if (ObjTool.isNotNull(keyword)) {
                    // The search is started off the main thread. Its results come back through the
                    // listener set in checkSearchParam.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            searchNeayBy(keyword);
                        }
                    }).start();
                }
                }
                return false;
            }
        });
    }

    @Override
    protected void onStop() {
        // 退出时停止定位
        locationService.unRegisterLocationListener(mListener);
        locationService.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 定位初始化
        locationService = ((CustomApplication) getApplication()).mLocClient;
        // Registration happens on every start and is undone on every stop, so the listener is
        // active only while the activity is visible.
        locationService.registerLocationListener(mListener);
        // For "from" values 0 and 1, the client's current option is set again before start. Any
        // other value leaves it untouched.
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocOption(locationService.getLocOption());
        } else if (type == 1) {
            locationService.setLocOption(locationService.getLocOption());
        }

        locationService.start();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Default search used after each new fix: fixed keyword, 3000 m radius, 20 results per page,
     * nearest first.
     */
    private void searchNeayBy() {

        PoiNearbySearchOption option = new PoiNearbySearchOption();

        option.keyword("写字楼");
        option.sortType(PoiSortType.distance_from_near_to_far);

        option.location(new LatLng(mCurrentLantitude, mCurrentLongitude));

        option.radius(3000);
        LogUtils.e("location==" + mCurrentLantitude + ",lon=" + mCurrentLongitude);

        option.pageCapacity(20);

        mPoiSearch.searchNearby(option);// 发起附近检索请求
    }


    /**
     * Same options as the default search, except that the keyword comes from the search box.
     */
    private void searchNeayBy(String keyword) {

        PoiNearbySearchOption option = new PoiNearbySearchOption();

        option.keyword(keyword);
        option.sortType(PoiSortType.distance_from_near_to_far);

        option.location(new LatLng(mCurrentLantitude, mCurrentLongitude));
        option.radius(3000);
        LogUtils.e("location==" + mCurrentLantitude + ",lon=" + mCurrentLongitude);

        option.pageCapacity(20);

        mPoiSearch.searchNearby(option);// 发起附近检索请求
    }

    /**
     * Idempotent: it creates and wires the search object only if none exists yet.
     */
    private void checkSearchParam() {
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

                @Override
                public void onGetPoiResult(PoiResult poiResult) {

                    LogUtils.e("poiResult.error==" + poiResult.error);
                    if (poiResult != null) {
                        LogUtils.e("poiResult==" + poiResult.getAllPoi());
                        // Only a non-empty result updates the list. An empty one leaves whatever
                        // the adapter already shows.
                        if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                            // The results are copied into a new list, and the adapter update goes
                            // through the handler so that it runs on the main thread.
                            nearList = new ArrayList<PoiInfo>(poiResult.getAllPoi());
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }

                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                }

            });
        }
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper. Message 1
     * passes the current nearList to adapter.addData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                adapter.addData(nearList);
            }
        }
    };

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location == null) {
                return;
            }
            dismissProgressDialog();
            // Exact coordinate equality filters out repeated fixes, so a new search runs only when
            // the position changes. Two fixes that both read 30.1,104.2 make the second one return
            // here.
            if (lastLocation != null && lastLocation.getLatitude() == location.getLatitude()
                    && lastLocation.getLongitude() == location.getLongitude()) {
                return;
            }
            lastLocation = location;
            mCurrentLantitude = lastLocation.getLatitude();
            mCurrentLongitude = lastLocation.getLongitude();
            LogUtils.e(mCurrentLantitude + "," + mCurrentLongitude);
            LatLng llA = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            CoordinateConverter converter = new CoordinateConverter();
            converter.coord(llA);
            converter.from(CoordinateConverter.CoordType.COMMON);

            // The search starts on a worker thread. Its results reach the UI through the search
            // listener and the handler.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    searchNeayBy();
                }
            }).start();

        }

        public void onReceivePoi(BDLocation poiLocation) {

        }

    }

}
