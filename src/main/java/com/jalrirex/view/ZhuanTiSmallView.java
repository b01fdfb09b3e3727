/*
 * Shows one category's content page: cached content first, then fresh content from the network,
 * with pull-down refresh, pull-up paging and an optional row of child menus. After construction,
 * loadData must be called: it stores the ids, renders the cached JSON for catId through
 * fillBtmConListData, then requests page 1 and, if menu_id is set, the menu. The refresh callback
 * replaces zhuanTi and the paging callback appends to it, and both redraw through
 * fillBtmConListData. That method builds the header and either a list or a two-column grid, chosen
 * by the category's itv_other settings.
 */
package com.jalrirex.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.adapter.ChildrenMenuAdpter;
import com.jalrirex.adapter.ConListAdapter;
import com.jalrirex.adapter.GridVideoAdpter;
import com.jalrirex.async.HitsAddTask;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.ChildrenMenuList;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.ItvOther;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.model.request.ZhengWuMenuReqReq;
import com.jalrirex.model.response.ConListData;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpRefreshTimeUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.util.sp.SwitchUtil;
import com.jalrirex.view.popupwindow.PopupWindowMenuLists;
import com.handmark.pulltorefresh.library.PullToRefreshView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.StringTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

public class ZhuanTiSmallView extends BaseFrameLayout implements View.OnClickListener {
	private LinearLayout zhuanti_linearlayout;

	private boolean isPush;
	private String source;

	private PullToRefreshView mPullRefreshScrollView = null;

	/**
	 * Content currently shown. The refresh callback replaces it, the paging callback appends to
	 * its list, and fillBtmConListData redraws from it.
	 */
	private ConListData zhuanTi = null;
	/**
	 * Starts false and becomes true after the first successful refresh. loadData reads it to
	 * decide whether to show the header spinner.
	 */
	boolean isPullFresh = false;

	private String catId = "";
	private String menu_id = "";
	private String jsonStr = "";

	/**
	 * Age in milliseconds of the last stored refresh time for catId, corrected by the stored
	 * server-time difference.
	 */
	public long hisTime = 0;
	/**
	 * Page of content requested next: reset to 1 on pull-down, raised on pull-up, and lowered
	 * again if a paging request fails.
	 */
	private int currPage = 1;

	private TextView description = null;
	private ImageView top_image = null;
	private LinearLayout linearLayout_description = null;

	private NoScrollGridView catName;
	private NoScrollGridView childrenMenu;
	private TextView line;

	private PopupWindowMenuLists popupWindowMenuLists;
	private String strTime;

	public ZhuanTiSmallView(Context context) {
		super(context);
		init(context);
	}

	public ZhuanTiSmallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ZhuanTiSmallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Default for the inherited pageName field; loadData overwrites it with the caller's
		// value.
		pageName="眼界";
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View view = mLayoutInflater.inflate(R.layout.zhuanti_small_view, this);

		mPullRefreshScrollView = (PullToRefreshView) view.findViewById(R.id.scroll_v);
		mPullRefreshScrollView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				isPullFresh = true;
				// Restarting at page 1 means the refresh callback replaces the list, and later
				// pull-ups continue from page 2.
				currPage = 1;
				loadOrFreshDataFromNet(btmListCallBack);
			}
		});

		mPullRefreshScrollView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Raised before the request so it asks for the next page;
				// btmListMoreCallBack.onError undoes this, so a retry asks for the same page
				// again.
				currPage++;
				loadBtmConData(btmListMoreCallBack);
			}
		});

		zhuanti_linearlayout = (LinearLayout) view.findViewById(R.id.zhuanti_linearlayout);
		description = (TextView) view.findViewById(R.id.description);
		top_image = (ImageView) view.findViewById(R.id.top_image);
		linearLayout_description = (LinearLayout) view.findViewById(R.id.linearLayout_description);
		catName = (NoScrollGridView) view.findViewById(R.id.catName);
		childrenMenu = (NoScrollGridView) view.findViewById(R.id.childrenMenu);
		line = (TextView) view.findViewById(R.id.line);
	}

	public void loadData(String catId, String menu_id, String cat,String pageName, boolean isPush, String sour) {
		this.menu_id = menu_id;
		this.catId = catId;
		wCat = cat;
		this.pageName=pageName;
		
		this.isPush = isPush;
		this.source = sour;

		// Cached JSON for this category is read and parsed before any network call, so saved
		// content appears at once.
		jsonStr = FileTool.readFile(CommonData.LIST_CONTENT_PATH + catId);
		// Falls back to the stored server system time when no refresh time is saved for catId,
		// giving an age near zero.
		strTime = ObjTool.isNotNull(SpRefreshTimeUtil.get(catId)) ? SpRefreshTimeUtil.get(catId) : SpServerTimeUtil.getSystemTime() + "";
		// Example: now 1,000,000 ms, time difference 2 s, stored time 900,000 gives 1,002,000 -
		// 900,000 = 102,000 ms.
		hisTime = (System.currentTimeMillis() + SpServerTimeUtil.gTimeDiff() * 1000L) - StringTool.strIntoLong(strTime);
		zhuanTi = (ConListData) ((SingleResult) RequestDataTask.getLocalData(ServerPath.HEAD_CONTS_LIST, jsonStr)).getData();

		// 30 * 60 * 1000 = 1,800,000 ms, so the spinner shows on a first load or when the stored
		// time is over 30 minutes old. The network load below runs either way.
		if (!isPullFresh || hisTime > 30 * 60 * 1000) {
			mPullRefreshScrollView.headerRefreshing();
		}
		fillBtmConListData(zhuanTi);

		loadOrFreshDataFromNet(btmListCallBack);

		// 加载二级栏目数据
		if (ObjTool.isNotNull(menu_id)) {
			loadMenuData(menuListCallBack);
		}
	}

	public void loadOrFreshDataFromNet(NetCallBack callback) {
		loadBtmConData(callback);
	}

	/**
	 * 加载导读列表下内容数据
	 */
	private void loadBtmConData(NetCallBack netCallBack) {
		if (ObjTool.isNotNull(catId)) {
			// Requests 15 items of page currPage. The first field list is for content items and
			// the second for the category returned as nowcat.
			new RequestDataTask(netCallBack).execute(ServerPath.HEAD_CONTS_LIST, new ConListReq(catId, 15, currPage, CommonData.SEARCHTYPE[0], "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl",
					"catid,catname,child,description,image,itv_setting,itv_other,full_path",source));
		} else {
			// With no category id nothing can be loaded, so the spinner is stopped here; otherwise
			// it would keep spinning.
			mPullRefreshScrollView.onHeaderRefreshComplete();
			AppTool.tsMsg(mContext, "栏目ID为空，无法获取数据");
		}
	}

	/**
	 * 加载二级栏目数据
	 */
	private void loadMenuData(NetCallBack netCallBack) {
		// The menu request sends menu_id, but this guard tests catId, matching loadBtmConData.
		if (ObjTool.isNotNull(catId)) {
			new RequestDataTask(netCallBack).execute(ServerPath.ZHENG_WU_MENU, new ZhengWuMenuReqReq(menu_id));
		} else {
			mPullRefreshScrollView.onHeaderRefreshComplete();
			AppTool.tsMsg(mContext, "栏目ID为空，无法获取数据");
		}
	}

	public void fillBtmConListData(ConListData zhuanTi) {
		// 填充导读列表下内容数据
		if (ObjTool.isNotNull(zhuanTi) && ObjTool.isNotNull(zhuanTi.getLists())) {
			// Each call adds a new list or grid view below, so the old one is removed first;
			// without this, every refresh would stack another copy.
			zhuanti_linearlayout.removeAllViews();

			// 填充导读列表下内容Header
			if (ObjTool.isNotNull(zhuanTi.getNowcat()) && ObjTool.isNotNull(zhuanTi.getNowcat())) {
				boolean isShowDis = true;
				if (ObjTool.isNotNull(zhuanTi.getNowcat().getItv_other())) {
					// Only the first LM_list_description entry counts: value "1" hides the
					// description, any other value leaves it shown, and the loop stops there.
					for (ItvOther io : zhuanTi.getNowcat().getItv_other()) {
						if ("LM_list_description".equals(io.getType())) {
							if ("1".equals(io.getValue())) {
								isShowDis = false;
							}
							break;
						}
					}
				}
				if (isShowDis && ObjTool.isNotNull(zhuanTi.getNowcat().getDescription())) {
					linearLayout_description.setVisibility(View.VISIBLE);
					description.setText(zhuanTi.getNowcat().getDescription());
				} else {
					linearLayout_description.setVisibility(View.GONE);
				}

				if (ObjTool.isNotNull(zhuanTi.getNowcat().getItv_other())) {
					for (ItvOther io : zhuanTi.getNowcat().getItv_other()) {
						if ("det_img_new".equals(io.getType())) {
							if (ObjTool.isNotNull(io.getIcon())) {
								top_image.setVisibility(View.VISIBLE);
								// Banner is full screen width with a 750:200 aspect, e.g. width
								// 1080 gives height 1080 * 200 / 750 = 288.
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PhoneUtil.getDMWidth(mContext), (PhoneUtil.getDMWidth(mContext) * 200 / 750));
								top_image.setLayoutParams(lp);
								CustomApplication.instance.getImageLoader().displayImage(io.getIcon(), top_image, CustomApplication.optionsGallery, CustomApplication.afdListener);
							} else
								top_image.setVisibility(View.GONE);
							break;
						}
					}
				}
			}

			// 填充导读列表下内容
			final List<ContentStruct> list = zhuanTi.getLists();
			final CategoryStruct data = zhuanTi.getNowcat();

			// 列表显示方式
			if (ObjTool.isNotNull(data)) {
				boolean isVideo = false;
				if (ObjTool.isNotNull(data.getItv_other())) {
					for (ItvOther other : data.getItv_other()) {
						// A list_style entry with value "1" switches to the two-column grid; any
						// other case uses a vertical list.
						if ("list_style".equals(other.getType()) && "1".equals(other.getValue())) {
							isVideo = true;
							break;
						}
					}
				}
				if (isVideo) {
					// NoScrollGridView is placed inside the pull-to-refresh scroll container,
					// which handles scrolling. Grid taps open the item but do not change its hit
					// count.
					final NoScrollGridView gridView = new NoScrollGridView(mContext);
					gridView.setNumColumns(2);
					gridView.setBackgroundResource(R.drawable.transparent_drawable);
					gridView.setCacheColorHint(getResources().getColor(R.color.transparent));
					gridView.setGravity(Gravity.CENTER);
					int m = getResources().getDimensionPixelOffset(R.dimen.dp10);
					gridView.setHorizontalSpacing(m);
					gridView.setVerticalSpacing(m);
					gridView.setPadding(m, m, m, m);
					gridView.setSelector(R.drawable.transparent_drawable);
					GridVideoAdpter gridVideoAdpter = new GridVideoAdpter(mContext, list);
					gridView.setAdapter(gridVideoAdpter);
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							final ContentStruct bean = list.get(arg2);
							if (isPush) {
								AppUtil.conSwitchNewPush(mContext, bean, pageName, "列表",source);
							} else {
								AppUtil.conSwitchNew(mContext, bean, pageName, "列表",source);
							}
						}
					});
					zhuanti_linearlayout.addView(gridView);
				} else {
					final NoScrollListView conListView = new NoScrollListView(mContext);
					final ConListAdapter btmListAdapter = new ConListAdapter(list, mContext);
					conListView.setAdapter(btmListAdapter);
					conListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							final ContentStruct bean = list.get(position);
							if (isPush) {
								AppUtil.conSwitchNewPush(mContext, bean, pageName, "列表",source);
							} else {
								AppUtil.conSwitchNew(mContext, bean, pageName, "列表",source);
							}

							// 点击数+1
							if (SwitchUtil.isHitsAdd(bean.getSwitch_type())) { // 客户端请求+1
								bean.setHits(bean.getHits() + 1);
								btmListAdapter.notifyDataSetChanged();
							} else { // 服务器请求+1
								new HitsAddTask(new NetCallBack() {
									@Override
									public void onSuccess(Object... obj) {
										bean.setHits(bean.getHits() + 1);
										btmListAdapter.notifyDataSetChanged();
									}

									@Override
									public void onError(Object... obj) {

									}
								}).execute(bean.getCatid(), bean.getId(), UserUtil.getOpAuth());
							}
						}
					});
					zhuanti_linearlayout.addView(conListView);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	NetCallBack btmListCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			// Marks that a refresh has finished, so later loadData calls show the spinner only for
			// cache older than 30 minutes.
			isPullFresh = true;
			mPullRefreshScrollView.onHeaderRefreshComplete();
			// A response without data leaves zhuanTi and the shown list as they were.
			if (ObjTool.isNotNull(obj)) {
				zhuanTi = ((SingleResult<ConListData>) obj[0]).getData();
				fillBtmConListData(zhuanTi);
			}
		}

		@Override
		public void onError(Object... obj) {
			// Only the spinner is stopped on failure, so whatever was shown before stays on
			// screen.
			mPullRefreshScrollView.onHeaderRefreshComplete();
		}
	};

	NetCallBack btmListMoreCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			mPullRefreshScrollView.onFooterRefreshComplete();
			if (ObjTool.isNotNull(obj)) {
				ConListData zt = ((SingleResult<ConListData>) obj[0]).getData();
				// Appends the next page to the list already held and redraws the whole list.
				// With no list held yet, the new page becomes the list.
				if (ObjTool.isNotNull(zt) && ObjTool.isNotNull(zt.getLists())) {
					if (ObjTool.isNotNull(zhuanTi) && ObjTool.isNotNull(zhuanTi.getLists())) {
						zhuanTi.getLists().addAll(zt.getLists());
					} else {
						zhuanTi = zt;
					}
					fillBtmConListData(zhuanTi);
				}
			}
		}

		@Override
		public void onError(Object... obj) {
			// Puts back the page raised in onFooterRefresh, so the next pull-up asks for the
			// failed page again.
			currPage--;
			mPullRefreshScrollView.onFooterRefreshComplete();
		}
	};

	NetCallBack menuListCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			if (ObjTool.isNotNull(obj)) {
				final SingleResult<ChildrenMenuList> cResult = ((SingleResult<ChildrenMenuList>) obj[0]);
				if (ObjTool.isNotNull(cResult) && ObjTool.isNotNull(cResult.getData()) && ObjTool.isNotNull(cResult.getData().getChildren())) {
					line.setVisibility(View.VISIBLE);
					childrenMenu.setVisibility(View.VISIBLE);
					// One column per child menu puts every entry in a single row.
					childrenMenu.setNumColumns(cResult.getData().getChildren().size());
					ChildrenMenuAdpter childrenMenuAdpter = new ChildrenMenuAdpter(mContext, cResult.getData().getChildren());
					childrenMenu.setAdapter(childrenMenuAdpter);
					childrenMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							// A menu entry that has its own children opens a popup listing them;
							// an entry without children opens its screen directly. The popup needs
							// mContext to be an Activity.
							if (ObjTool.isNotNull(cResult.getData().getChildren().get(arg2).getChildren())) {
								popupWindowMenuLists = new PopupWindowMenuLists((Activity) mContext, cResult.getData().getChildren().get(arg2).getChildren(), new PopupWindowMenuLists.PopupMenuListLintener() {
									@Override
									public void selectItem(Block.MenusEntity childrenMenu) {
										AppUtil.turnToSecondAct(mContext,source,childrenMenu, pageName, null);
										popupWindowMenuLists.dismiss();
									}
								});
								// Horizontal offset that centres the popup under the tapped
								// column. With 3 entries, -3/2 is integer division giving -1, so
								// tapping entry 0 offsets by width * (0 - 1) / 3.
								float i = -cResult.getData().getChildren().size() / 2;
								// With an even count the centre falls between two columns, so half
								// a column is added. With 4 entries, i is -2 + 0.5 = -1.5, and
								// entry 0 gives width * -1.5 / 4.
								if (cResult.getData().getChildren().size() % 2 == 0) {
									i = (float) (i + 0.5);
								}
								popupWindowMenuLists.showAtLocation(arg1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, (int) (PhoneUtil.getDMWidth(mContext) * (arg2 + i) / cResult.getData().getChildren().size()), getResources().getDimensionPixelOffset(R.dimen.dp48));

							} else {
								AppUtil.turnToSecondAct(mContext,source,cResult.getData().getChildren().get(arg2), pageName, null);
							}
						}
					});
				}
			}
		}

		@Override
		public void onError(Object... obj) {

		}
	};
}
