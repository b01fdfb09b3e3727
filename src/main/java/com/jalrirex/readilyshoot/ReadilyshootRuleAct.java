/*
 * Shows the rule text of the ReadilyShootTypeBean passed in the "bean" extra, under a fixed title
 * with the right-hand title item hidden.
 */
package com.jalrirex.readilyshoot;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;
import com.zgtv.app.R;

public class ReadilyshootRuleAct extends BaseActivityReadilyshoot {

    private ReadilyShootTypeBean bean;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readilyshoot_rue);

        tvContent = (TextView) findViewById(R.id.tv_content);

        initTitle();
        titleTv.setText("规则说明");
        titleRightTv.setVisibility(View.GONE);

        bean = (ReadilyShootTypeBean) getIntent().getSerializableExtra("bean");
        // Without the extra the text view keeps its layout text; a bean whose rule is null shows
        // the fixed no-description message instead.
        if (bean != null)
            tvContent.setText(bean.getRule() == null ? "暂无说明" : bean.getRule());
    }

}
