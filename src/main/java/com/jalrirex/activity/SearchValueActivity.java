/*
 * Lets the user pick a keyword by typing it, tapping a saved history entry or tapping a hot
 * keyword. Each route ends in checkGoSearch, which logs the search and opens the result screen
 * with source "cando". Hot keywords come from one content-detail request whose content text is
 * split on "#" into grid items. History is re-read from SpSearchHisUtil in every onResume, so
 * keywords saved during a search show up when the user returns.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.adapter.GridAdpter;
import com.jalrirex.adapter.SearchHotHisAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.request.ConReq;
import com.jalrirex.protollib.model.Search;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpSearchHisUtil;
import com.jalrirex.view.NoScrollGridView;
import com.jalrirex.view.NoScrollListView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchValueActivity extends BaseActivity {

	/*-------------频道：搜索主界面开始-------------*/
	private NoScrollGridView reimenguanjianchi;
	private NoScrollListView sousuolishi;
	/*-------------频道：搜索主界面结束-------------*/

	private EditText searchValueEt;// 编辑框

	private TextView searchBtn;// 搜索
	private TextView backBtn;// 返回

	private GridAdpter gridAdpter;
	private SearchHotHisAdapter keysAdapter;
	private List<String> searHisList = null;

	private String keyWordCatId = "";
	private String keyWordContendId = "";

	private String searchValue;

	public ArrayList<String> hotKeyWordsList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_value);
		// Both ids must be set before init runs, because loadHotKeyWords sends them.
		keyWordContendId = "6482";// 热门关键词内容id
		keyWordCatId = "171";
		mContext = this;
		pageName = "搜索";
		init();
	}

	private void init() {
		initView();
		initData();
	}

	// 初始化view
	@Override
	public void initView() {
		searchBtn = (TextView) findViewById(R.id.headRight);// 搜索
		backBtn = (TextView) findViewById(R.id.headLeft);// 返回
		searchValueEt = (EditText) findViewById(R.id.headTitle);// 搜索输入框
		searchValueEt.setFocusable(true);
		sousuolishi = (NoScrollListView) findViewById(R.id.sousuolishi);
		reimenguanjianchi = (NoScrollGridView) findViewById(R.id.reimenguanjianchi);
	}

	// 初始化数据
	@Override
	public void initData() {
		backBtn.setOnClickListener(clickListener);
		searchBtn.setOnClickListener(clickListener);
		findViewById(R.id.clear_btn).setOnClickListener(clickListener);
		searchValueEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus wipes the box, so each return to it starts from an empty keyword.
				if (hasFocus) {
					searchValueEt.setText("");
				}
			}
		});
		searchValueEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only IME_ACTION_UNSPECIFIED starts a search and other editor actions are
				// ignored. Returning false lets the default handling run as well.
				if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
					searchValue = searchValueEt.getText().toString();
					checkGoSearch();
				}
				return false;
			}
		});

		loadHotKeyWords();
	}

	@Override
	public void onClick(View v) {
		
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.headLeft:
				finish();
				break;
			case R.id.headRight:
				searchValue = searchValueEt.getText().toString();
				checkGoSearch();
				break;
			case R.id.clear_btn:
				SpSearchHisUtil.clearSearchList();
				searHisList = SpSearchHisUtil.getSearchlist();
				// After clearing, the history pane is only detached and stays blank until
				// showHistory runs again in the next onResume.
				flushPane();
				break;
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reading history here, rather than once at creation, picks up keywords saved while this
		// screen was paused.
		searHisList = SpSearchHisUtil.getSearchlist();
		showHistory(searHisList);
	}

	/**
	 * 网络请求热点数据
	 */
	private void loadHotKeyWords() {
		showProgressDialog();
		// The request names the hot-keyword content by its category and content ids and carries
		// the current op auth.
		new RequestDataTask(conDetCallBack).execute(ServerPath.HEAD_CONTDET,
				new ConReq(keyWordCatId, keyWordContendId, "series_type,series_list,seriestotal,voteid,zheng_per,fan_per,isTopic,id,switch_type,switch_value,title,description,updatetime,inputtime,content,thumb,keywords_str,android_url,url,full_path,is_weekaward,copyfrom,audiourl", UserUtil.getOpAuth(), "zigong"));
	}

	NetCallBack conDetCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			if (ObjTool.isNotNull(obj)) {
				// obj[0] is a ContentStruct whose content holds the keywords joined by "#".
				String hotWordStr = ((ContentStruct) obj[0]).getContent();
				if (ObjTool.isNotNull(hotWordStr)) {
					hotKeyWordsList.clear();
					// split drops trailing empty pieces but keeps leading and inner ones: "a#b#"
					// gives two keywords, while "#a" gives an empty first keyword.
					String[] keysArray = hotWordStr.split("#");
					for (String keyWord : keysArray) {
						hotKeyWordsList.add(keyWord);
					}
					fillKeyWordsPane(hotKeyWordsList);
				}
			}

		}

		@Override
		public void onError(Object... obj) {
			// If loading fails, the grid stays without keywords; only the dialog is closed.
			dismissProgressDialog();
		}
	};

	/**
	 * 显示历史搜索.
	 */
	private void showHistory(final List<String> dataList) {
		// Detaching first means a null or empty list leaves the pane blank instead of showing
		// stale rows.
		flushPane();
		if (dataList != null && dataList.size() > 0) {
			keysAdapter = new SearchHotHisAdapter(dataList, mContext);
			sousuolishi.setAdapter(keysAdapter);

			sousuolishi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					searchValue = dataList.get(position);
					// Copies the chosen entry into the box so the visible text matches what is
					// searched.
					searchValueEt.setText(searchValue);
					checkGoSearch();
				}
			});
		}

	}

	// 刷新面板
	private void flushPane() {
		if (sousuolishi != null) {
			sousuolishi.setAdapter(null);
		}
	}

	/**
	 * 进行搜索操作.
	 */
	private void checkGoSearch() {
		if (ObjTool.isNotNull(searchValue)) {
			Search search = new Search();
			search.setKeyword(searchValue);
			// The keyword is wrapped in a Search object and logged as JSON under this page's name
			// before the result screen opens.
			MATool.getInstance().sendActionLog(mContext, pageName, "search", JSONHelper.toJSON(search));
			AppUtil.goSearchResultAct(mContext, searchValue, "cando");
		} else {
			AppTool.tsMsg(mContext, "关键字不能为空");
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	// 填充热点关键词
	protected void fillKeyWordsPane(final ArrayList<String> hotKeyWordsList) {
		gridAdpter = new GridAdpter(mContext, hotKeyWordsList);
		reimenguanjianchi.setAdapter(gridAdpter);
		reimenguanjianchi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Unlike a history tap, this does not copy the keyword into the edit box.
				searchValue = hotKeyWordsList.get(position);
				checkGoSearch();
			}
		});
	}

}
