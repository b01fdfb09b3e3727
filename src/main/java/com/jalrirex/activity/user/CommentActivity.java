/*
 * Shows the comments for one store and lets the user post a new one, building on
 * TakeoutListActivity's pull-to-refresh list. onCreate sets parent fields, then runs header, view
 * and data setup in that order. initData turns isFirstLoad into a page number and requests 15
 * comments with the shared callBack. A successful reply replaces or appends items, while errors
 * and non-zero codes go through onCommentLoadFailed, which undoes a load-more page step. A
 * successful post clears the input and reloads from page 1.
 */
package com.jalrirex.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrirex.activity.TakeoutListActivity;
import com.jalrirex.adapter.CommentAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.TakeOutCommentStruct;
import com.jalrirex.model.request.CommentListReq;
import com.jalrirex.model.request.CommentSubStruct;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.common.UserUtil;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.ArrayList;

/**
 * 用户评价界面
 */

public class CommentActivity extends TakeoutListActivity
{

    /**
     * Intent extras read in initView; a missing extra leaves storeId or cate null.
     */
    public static final String STOREID_KEY = "STOREID_KEY";
    public static final String CATE_KEY = "CATE_KEY";

    protected String cate;
    private CommentAdapter mAdapter;
    private InputMethodManager imm;
    private String storeId;

    protected PullToRefreshScrollView pullToRefreshScrollView;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Assigned before super.onCreate so they already hold these values while the parent's
        // onCreate runs.
        isNeedLayout = false;
        pageName = "用户评价";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_take_out_comment);
        initHeader();
        // initView must run before initData, because the request uses storeId and cate read there.
        initView();
        initData();
    }

    @Override
    public void initView()
    {
        super.initView();
        mListView = (ListView) findViewById(R.id.listview);
        // Only a left padding is applied; the other sides are set to zero.
        mListView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp15), 0, 0, 0);
        mAdapter = new CommentAdapter(false);
        mListView.setAdapter(mAdapter);
        editText = (EditText) findViewById(R.id.edittext);
        TextView tvSubMit = (TextView) findViewById(R.id.tv_submit);
        tvSubMit.setOnClickListener(this);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        storeId = getIntent().getStringExtra(STOREID_KEY);
        cate = getIntent().getStringExtra(CATE_KEY);
    }

    @Override
    public void initData()
    {
        // With page 2 loaded, a footer pull asks for page 3; if that fails, onCommentLoadFailed
        // sets it back to 2.
        if (isFirstLoad)
        {
            currentPage = 1;
        }
        else
        {
            currentPage++;
        }
        getCommentFromNet();
    }

    @Override
    public void onClick(View v)
    {
        // Only the submit button is handled; other ids fall through.
        switch (v.getId())
        {
            case R.id.tv_submit:
                subMit(v);
                break;
        }
    }

    private void subMit(final View v)
    {
        String content = editText.getText().toString();
        // Empty text and text made only of whitespace are refused.
        if (TextUtils.isEmpty(content.trim()))
        {
            AppTool.tsMsg(mContext, "请输入评论内容再提交");
        }
        else
        {
            showProgressDialog("正在提交");
            // The keyboard is hidden using the clicked view's window token.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            new RequestDataTask(new NetCallBack()
            {
                @Override
                public void onError(Object... objects)
                {
                    dismissProgressDialog();
                    // A message is shown only when the error payload is a ListResult; otherwise
                    // only the dialog closes.
                    if (objects[0] instanceof ListResult)
                    {
                        ListResult<String> result = (ListResult<String>) objects[0];
                        AppTool.tsMsg(mContext, result.getMessage());
                    }
                }

                @Override
                public void onSuccess(Object... objects)
                {
                    dismissProgressDialog();
                    editText.setText("");
                    // The reload starts again from page 1, so the list is replaced.
                    isFirstLoad = true;
                    initData();
                }
            }).execute(ServerPath.COMMENT_SUB, new CommentSubStruct(UserUtil.getOpAuth(), cate, storeId, PhoneUtil
                    .getDeviceId(mContext), content));
        }
    }

    /******************
     * 网络相关
     ******************/
    NetCallBack callBack = new NetCallBack()
    {

        @Override
        public void onError(Object... objects)
        {
            onCommentLoadFailed();
        }

        @Override
        public void onSuccess(Object... objects)
        {
            SingleResult<TakeOutCommentStruct> result = (SingleResult<TakeOutCommentStruct>) objects[0];
            // Only code 0 updates the list. Other codes are handled like a failed request.
            if (result.getCode() == 0)
            {
                // The lists value is cast to ArrayList before it reaches the adapter.
                ArrayList<TakeOutCommentStruct.Comment> list = (ArrayList<TakeOutCommentStruct.Comment>) result
                        .getData().getLists();
                if (isFirstLoad)
                {
                    // A first page with entries replaces all current comments, and an empty one
                    // shows the empty layout.
                    pullToRefreshView.onHeaderRefreshComplete();
                    if (ObjTool.isNotNull(list))
                    {
                        mAdapter.clearItem();
                        mAdapter.addItems(list);
                        showSuccView();
                    }
                    else
                    {
                        showEmptyLayout(loadingView);
                    }
                }
                else
                {
                    // An empty load-more page leaves currentPage advanced, so the next footer pull
                    // asks for the page after it.
                    pullToRefreshView.onFooterRefreshComplete();
                    if (ObjTool.isNotNull(list))
                    {
                        mAdapter.addItems(list);
                    }
                }
            }
            else
            {
                onCommentLoadFailed();
            }
        }
    };

    /**
     * On a failed refresh the empty layout appears only if nothing is listed, so earlier comments
     * stay on screen; on a failed load-more the page step from initData is undone so the same page
     * is requested again.
     */
    private void onCommentLoadFailed()
    {
        if (isFirstLoad)
        {
            pullToRefreshView.onHeaderRefreshComplete();
            if (mAdapter.getCount() == 0)
            {
                showEmptyLayout(loadingView);
            }
        }
        else
        {
            pullToRefreshView.onFooterRefreshComplete();
            currentPage--;
        }
    }

    private void getCommentFromNet()
    {
        // Requests page currentPage with 15 comments per page, using the user's auth and the
        // device id along with store and category.
        new RequestDataTask(callBack).execute(ServerPath.COMMENT_LIST, new CommentListReq(UserUtil.getOpAuth(), cate,
                storeId, PhoneUtil.getDeviceId(mContext), currentPage, 15));
    }

    @Override
    protected void initHeader()
    {
        // The parent sets up the header first, and then the title is replaced.
        super.initHeader();
        header.headTitleTv.setText("用户评价");
    }
}
