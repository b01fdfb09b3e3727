/*
 * Shows a full-screen popup that, 600 ms after it is built, asks the server for a random prize and
 * plays a box animation before revealing what was won. The constructor inflates the layout, wires
 * the buttons and schedules initData. The request callback takes one of two paths. On success it
 * stores the prize in commodity, updates the user's gold and notifies lotterListener. Any other
 * outcome goes to prizeFail. onClick dismisses the popup; for the confirm button it also opens the
 * prize detail screen using ids read from the stored commodity.
 */
package com.jalrirex.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrirex.activity.PrizeDetailActivity;
import com.jalrirex.async.HttpController;
import com.jalrirex.model.Commodity;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import okhttp3.Call;

/**
 * 抽奖操作
 */
public class PopupwindowLotter extends PopupWindow implements View.OnClickListener{

    private Context mContext;

    protected final ImageView ivZj;
    protected final View progressBar;
    protected final TextView tvNote;
    protected final View ivClose;
    protected final TextView tvTitle;

    protected View rllayout;
    private View llNote;         //无奖品则显示该内容


    protected Commodity commodity; //奖品实体
    protected ImageView ivBox;


    public PopupwindowLotter(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.popu_lotter, null);
        setContentView(view);

        llNote = view.findViewById(R.id.ll_note);
        ivBox = (ImageView)view.findViewById(R.id.iv_box);
        rllayout = view.findViewById(R.id.rl_layout);
        ivZj = (ImageView) view.findViewById(R.id.iv_zhongjiang);
        progressBar = view.findViewById(R.id.progressbar);
        tvNote = (TextView) view.findViewById(R.id.tv_note);
        ivClose = view.findViewById(R.id.iv_close);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        View cancel = view.findViewById(R.id.tv_cancel);
        View ok = view.findViewById(R.id.tv_ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the content or the back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        // initData runs 600 ms later through the content view's message queue, so the request
        // starts on the UI thread after construction has returned.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        },600);
    }

    private void initData(){
        // The request is asynchronous. A transport error or a null result calls prizeFail with an
        // empty message, so the default failure text is shown; a non-zero code shows the server's
        // message instead.
        HttpController.getInstance().getRandomPrize(new ObjectCallback<SingleResult<Commodity>>() {
            @Override
            public void onError(Call call, Exception e) {
                prizeFail("");
            }

            @Override
            public void onResponse(SingleResult<Commodity> result) {
                if(result != null){
                    if(result.getCode() == 0){
                        commodity = result.getData();
                        llNote.setVisibility(View.INVISIBLE);
                        // The cast requires the iv_box drawable from the layout to be an
                        // AnimationDrawable. setOneShot(true) plays the frames once and stops on
                        // the last one.
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivBox.getDrawable();
                        animationDrawable.setOneShot(true);
                        animationDrawable.start();
                        // The title, prize image and result layout appear 1200 ms after the
                        // animation starts. Posting through llNote keeps these view updates on the
                        // UI thread.
                        llNote.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvTitle.setText(commodity.getFa_title_short());
                                rllayout.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(commodity.getFa_pic_small(),ivZj);
                            }
                        },1200);

                        //更新用户金币
                        UserUtil.updateUserGold(commodity.getNow_gold());
                        if(lotterListener != null)
                            lotterListener.onSuccess(commodity.getNow_gold());
                    }else{
                        prizeFail(result.getMessage());
                    }
                }else
                    prizeFail("");
            }
        });
    }

    /**
     * Hides the progress indicator, shows the close button and makes this popup its click
     * listener, so tapping it reaches onClick and dismisses. TextUtils.isEmpty is true for null as
     * well as "", so both fall back to the default text.
     */
    private void prizeFail(String msg){
        ivClose.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if(TextUtils.isEmpty(msg))
            tvNote.setText("抽奖失败，请关闭重新抽奖");
        else
            tvNote.setText(msg);
        ivClose.setOnClickListener(this);
    }

    private OnLotterSuccess lotterListener;

    public void setLotterListener(OnLotterSuccess listener) {
        this.lotterListener = listener;
    }

    /**
     * Receives the user's gold total as reported by the server for the successful draw.
     */
    public interface OnLotterSuccess{
        void onSuccess(long now_gold);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means every view routed here closes the popup: cancel, ok
        // and, after a failure, close. Only tv_ok then navigates.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_ok:
                Bundle bundle = new Bundle();
                bundle.putString("fa_id",commodity.getFa_id());
                bundle.putString("fre_id",commodity.getFre_id());
                TranTool.toAct(mContext,PrizeDetailActivity.class,bundle);
                break;
        }
    }
}
