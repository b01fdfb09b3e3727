/*
 * Shows the user's own posts in two fixed tabs, one with category id "0" and one with category id
 * "1". onCreate sets the title, makes the left title image finish the activity, and then calls
 * initView and initData in that order. initData puts the two categories into a list and hands it
 * to the inner BasePagerAdapter. The adapter builds one MyReadliyshootView per category through
 * createForNoExpand and takes each tab title from the category name. The ViewPager is then bound
 * to the tab indicator, and setTabPagerIndicator styles it last.
 */
package com.jalrirex.readilyshoot;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseFragmentActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.template.SingleResult;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc  : 我的随手拍
 */
public class MyReadliyshootAct extends BaseFragmentActivity {

    private final int SCAN_CODE = 1;
    private TabPageIndicator indicator;
    private ViewPager vpViewPager;
    private MyPagerAdapter myPagerAdapter;
    private int pos;
    private CategoryStruct cStruct;
    private List<CategoryStruct> csList = new ArrayList<>();
    private SingleResult<SystemInfo> sys;
    private String jsonStr;
    private String pageName = "我的随手拍";

    public static boolean isChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssp_mine_layotu_act);
        // mContext must be set here, before initData runs, because setTabPagerIndicator resolves
        // its colours through ContextCompat with mContext.
        mContext = this;
        ((TextView)findViewById(R.id.title_tv)).setText("我的随手拍");
        findViewById(R.id.title_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initView must come first: initData dereferences indicator and vpViewPager, which would
        // still be null otherwise.
        initView();
        initData();
    }

    public void initView(){
        //当前频道分类
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        vpViewPager = (ViewPager) findViewById(R.id.vpViewPager);
    }

    public void initData(){

        // The list order fixes the tab order: index 0 is catid "0" and index 1 is catid "1".
        // MyReadliyshootView chooses its empty-result display by these two ids.
        ArrayList<CategoryStruct> list = new ArrayList<>();
        CategoryStruct categoryBean = new CategoryStruct();
        categoryBean.setCatname("我发布的");
        categoryBean.setCatid("0");
        CategoryStruct categoryBean2 = new CategoryStruct();
        categoryBean2.setCatname("我参与的");
        categoryBean2.setCatid("1");
        list.add(categoryBean);
        list.add(categoryBean2);
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), list);
        // The pager gets its adapter before it is passed to the indicator, so the indicator is
        // bound to a pager that already has both pages.
        vpViewPager.setAdapter(adapter);
        indicator.setViewPager(vpViewPager);
        setTabPagerIndicator();
    }

    private void setTabPagerIndicator() {

        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME);
        //设置底部横线颜色

        indicator.setIndicatorColor(Color.parseColor("#f2a057"));
        //设置标题字体颜色
        indicator.setTextColorSelected(ContextCompat.getColor(mContext,R.color.black));
        indicator.setTextColor(ContextCompat.getColor(mContext,R.color.gray));
        // getDimensionPixelOffset returns whole pixels, so the text size is passed in pixels
        // rather than dp.
        indicator.setTextSize(getResources().getDimensionPixelOffset(R.dimen.dp16));
    }

    /**
     * Page count, fragments and titles all come from the same titles list, so position N always
     * pairs the Nth category's fragment with its name.
     */
    class BasePagerAdapter extends FragmentPagerAdapter {


        ArrayList<CategoryStruct> titles;

        public BasePagerAdapter(FragmentManager fm, ArrayList<CategoryStruct> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps the fragments it has created in the FragmentManager, so
            // this runs only the first time a position is needed.
            return createForNoExpand(titles.get(position));
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).getCatname();
        }
    }

    private String getLable(String catName) {
        // Joins with an underscore; for a category named "X" the label is pageName + "_X".
        return pageName + "_" + catName;
    }

    /**
     * 不展开的列表
     * @param categoryStruct
     * @return
     */
    public static Fragment createForNoExpand(CategoryStruct categoryStruct){

        // The category goes in under the key "data". MyReadliyshootView.init reads that same key
        // with getSerializable, so the two keys must stay identical.
        Fragment myReadliyshootView = new MyReadliyshootView();
        Bundle args = new Bundle();
        args.putSerializable("data",categoryStruct);
        myReadliyshootView.setArguments(args);
        return myReadliyshootView;
    }

}
