/*
 * Shows a paged list of comments for the article whose id comes from the article_id extra, and
 * opens a popup for writing a new comment or a reply. Pull-to-refresh restarts at page 1 and
 * load-more asks for the next page. Both go through loadCommentData, and the answer comes back in
 * reviewNetCallBack, which adds rows to conListShow and refreshes the adapter. A successful post
 * in the popup starts the same refresh again. Every touch event also goes to a GestureDetector, so
 * a long horizontal fling closes the screen.
 */
package com.jalrirex.readilyshoot.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.model.CommentStruct;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.readilyshoot.async.ReadliyShootController;
import com.jalrirex.readilyshoot.ptr.PtrCustomRefreshFooter;
import com.jalrirex.readilyshoot.ptr.PtrCustomRefreshHeader;
import com.jalrirex.util.CandoGlide;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SspCommentListActivity extends BaseActivity implements View.OnTouchListener,
        GestureDetector.OnGestureListener,ReviewAdapter.ReplyOnClick{
    /**
     * Pull-to-refresh container: its header starts page-1 reloads and its footer starts load-more,
     * and reviewNetCallBack resets both indicators after each request.
     */
    private PtrClassicFrameLayout refreshLayout;

    private View mRootView;
    private ListView mCommentListView;
    private ImageView mBackBtn;
    private View   mShowPop;
    private ImageView  mUserImage;
    private ImageView mImageLoutbg,mImageLoginbg;
    private String articleId;

    private ReviewAdapter mReviewAdapter;
    private PopupWindowSnapshotComment commentPopWin;
    /**
     * currPage counts from 1 and holds the page last requested. pageSize is both the request size
     * and the cut-off for spotting the last page.
     */
    private int pageSize = 10;
    private int currPage = 1;
    /**
     * All loaded comments in display order. It is given to the adapter once in initCommentData,
     * cleared on refresh and added to by reviewNetCallBack.
     */
    private List<CommentStruct> conListShow = new ArrayList<>();
    /**
     * Gets touch events from onTouch and dispatchTouchEvent and reports gestures to this
     * activity's OnGestureListener methods; only onFling acts on them.
     */
    private GestureDetector detector = new GestureDetector(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ssp_comm_list);
        // pageName and mContext must be set before init, because init writes pageName into the
        // header and initView builds the refresh header with mContext.
        pageName="评论";
        mContext=this;
        // Passed unchanged to every review list request and to the comment popup.
        articleId = getIntent().getStringExtra("article_id");
        init();
    }
    /**
     * The order matters: initView finds the views that initData then wires up.
     */
    void init(){
        initHeader();
        header.headTitleTv.setText(pageName);
        initView();
        initData();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume, so the avatar is loaded again each time the user returns to this
        // screen while logged in.
        if(UserUtil.isLogin()) {
            CandoGlide.getInstance().loadImageTransform(mContext, mUserImage, UserUtil.user.getAvatar(), R.drawable.def_user);
        }
    }
    @Override
    public void initView() {
        mCommentListView=(ListView) findViewById(R.id.review_list);
        mRootView = findViewById(R.id.main);
        mBackBtn = (ImageView) findViewById(R.id.back_btn);
        mShowPop = findViewById(R.id.comment_layout);
        mUserImage=(ImageView)findViewById(R.id.user_image);
        mImageLoutbg=(ImageView)findViewById(R.id.image_loutbg);
        mImageLoginbg=(ImageView)findViewById(R.id.image_loginbg);
        refreshLayout = (PtrClassicFrameLayout)findViewById(R.id.refresh_layout);
        PtrCustomRefreshHeader refreshHeader =  new PtrCustomRefreshHeader(mContext);
        PtrCustomRefreshFooter refreshFooter = new PtrCustomRefreshFooter();
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);
        refreshLayout.setFooterView(refreshFooter);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                currPage = 1;
                conListShow.clear();
                showComment();
                loadCommentData();
                if (!refreshLayout.isLoadMoreEnable()) {
                    refreshLayout.setLoadMoreEnable(true);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // currPage moves on before the request; onError moves it back, so a failed page is
                // asked for again next time.
                currPage ++;
                loadCommentData();
            }
        });

    }

    @Override
    public void initData() {
        mRootView.setOnTouchListener(this);
        mBackBtn.setOnClickListener(this);
        mShowPop.setOnClickListener(this);

        initCommentData();
        // The first load is sent through autoRefresh after 200 ms, so it takes the same
        // onRefreshBegin path as a manual pull.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 200);
    }
    /**
     * Must run before any response comes in, because reviewNetCallBack adds to conListShow and
     * showComment calls mReviewAdapter, which is null until this runs.
     */
    public void initCommentData(){

        mReviewAdapter = new ReviewAdapter(mContext,conListShow);
        mCommentListView.setAdapter(mReviewAdapter);
        mReviewAdapter.setReplyOnClick(this);
        conListShow.clear();
    }

    /**
     * Asks for page currPage of pageSize comments for articleId; the result comes back in
     * reviewNetCallBack.
     */
    public void loadCommentData() {
        ReadliyShootController.getInstance().getReviewList(articleId,currPage,pageSize,reviewNetCallBack);
    }

    private void showComment(){
        mReviewAdapter.notifyDataSetChanged();
    }

    private void showCommentPopWin(CommentStruct cs){
        // A null cs opens the popup for a new top-level comment with an empty id; from onReply it
        // carries the id of the comment being answered. On success the list reloads from page 1
        // after 200 ms.
        commentPopWin = new PopupWindowSnapshotComment(this,articleId,cs==null?"":cs.getId(),new PopupWindowSnapshotComment.CommentListener(){
            @Override
            public void commentSuccess(){
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.autoRefresh(true);
                    }
                }, 200);
            }

        });
        // These modes let the soft keyboard open with the popup and resize the window instead of
        // hiding the input.
        commentPopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopWin.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    @Override
    public void onClick(View v) {
        // initData registered the activity as click listener for the back button and the comment
        // bar.
        switch (v.getId()){
            case R.id.back_btn:
                exit();
                break;
            case R.id.comment_layout:
                showCommentPopWin(null);
                break;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the horizontal travel from e1 to e2, run through PhoneUtil.px2dip, counts. A value
        // above 150 closes the screen; vertical movement and velocity are ignored.
        if(PhoneUtil.px2dip(mContext,e2.getX()-e1.getX())>150){
            exit();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {}
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture from its first event, which lets the detector follow
        // the rest of it, so onFling can fire.
        return true;
    }
    @Override
    public void onShowPress(MotionEvent e) {}
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the detector before normal dispatch, so the fling still closes the
        // screen when a child such as the list takes the touch. True is returned whatever the
        // children did.
        detector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }
    /**
     * Handles each review list request, both page-1 refreshes and load-more.
     */
    ObjectCallback<ListResult<CommentStruct>> reviewNetCallBack = new ObjectCallback<ListResult<CommentStruct>>() {
        @Override
        public void onError(Call call, Exception e) {
            refreshLayout.refreshComplete();
            refreshLayout.setLoadMoreFail();
            // Page 1 never goes below 1. A failure on page 3 sets currPage back to 2, so the next
            // load-more asks for page 3 again.
            if (currPage > 1) {
                currPage--;
            }
            e.printStackTrace();
        }

        @Override
        public void onResponse(ListResult<CommentStruct> response) {
            refreshLayout.refreshComplete();
            refreshLayout.loadMoreComplete(true);//后面的true，代表还有更多数据
            // A null response or a nonzero code leaves the list as it is; only the indicators
            // above are reset.
            if (response == null) {
                LogUtils.e("--------->response==null");
            }else if (response.getCode()==0){
                List<CommentStruct> commentStructList = response.getData();
                if (ObjTool.isNotNull(commentStructList) && commentStructList.size() > 0) {
                    for(int i=0;i<commentStructList.size();i++){
                        // Each item is replaced in place by what AppUtil.setComments returns
                        // before the batch is added.
                        CommentStruct cs=AppUtil.setComments(commentStructList.get(i));
                        commentStructList.set(i,cs);
                    }
                    conListShow.addAll(commentStructList);
                    // A short page ends paging: 7 items with pageSize 10 sets no-more-data. A full
                    // page of exactly 10 keeps load-more on, and the next empty page ends it in
                    // the else branch.
                    if (commentStructList.size()<pageSize) {
                        refreshLayout.setNoMoreData("");
                    }
                } else {
                    refreshLayout.setNoMoreData("");
                }
                showComment();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Only an OK result for request 19 is handled, and only while the comment popup is still
        // open; the popup's pending comment is then submitted.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 19:
                    if(ObjTool.isNotNull(commentPopWin)&&commentPopWin.isShowing()){
                        commentPopWin.submitComment();
                    }
                    break;
            }
        }
    }

    @Override
    public void onReply(CommentStruct data) {
        showCommentPopWin(data);
    }
}
