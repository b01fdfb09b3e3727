/*
 * Shows one image from the "path" extra and closes at once when the extra is empty. A path
 * starting with "http" is loaded as is. Any other path first goes through
 * FileUtil.getFormatFilePath. Both cases load center-cropped with a placeholder drawable.
 */
package com.jalrirex.readilyshoot;

import android.os.Bundle;
import android.widget.ImageView;

import com.jalrirex.readilyshoot.img.utils.FileUtil;
import com.jalrirex.util.CandoGlide;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

/**
 * 显示图片详情
 */
public class ImageShowAct extends BaseActivityReadilyshoot {

    private ImageView imgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ssp_img_brower);
        imgView=(ImageView) findViewById(R.id.img);

        // Runs after setContentView, because initTitle looks up the title views in this layout.
        initTitle();
        titleTv.setText("图片详情");

        String url = getIntent().getStringExtra("path");

        if (!ObjTool.isNotNull(url)) {
            finish();
        } else {
            // The "http" prefix check also matches "https" URLs.
            if(!url.startsWith("http")){
                CandoGlide.getInstance().loadImageCenterCrop(mContext, imgView, FileUtil.getFormatFilePath(url), R.drawable.pic_thumb);
            }else {
                CandoGlide.getInstance().loadImageCenterCrop(mContext, imgView, url, R.drawable.pic_thumb);
            }
        }
    }

}
