package com.jalrirex.area;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrirex.activity.AddAddressActivity;
import com.jalrirex.activity.base.BaseActivity;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择：一级一屏（省→市→区），选到没有下级的地区时把所选路径交给AddAddressActivity.qu
 */
public class ActCityOne extends BaseActivity {

	private ListView areaListView;
	private List<AreaBean> areas;
	/** 已选的上级地区 */
	private ArrayList<AreaBean> selected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_city_one);
		AddAddressActivity.addAreaAct(this);
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		areaListView = (ListView) findViewById(R.id.area_listview);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		selected = (ArrayList<AreaBean>) getIntent().getSerializableExtra("selected");
		if (selected == null) {
			selected = new ArrayList<AreaBean>();
		}
		AreaHelper helper = AreaHelper.getInstance();
		helper.getAreaList(this);
		if (selected.isEmpty()) {
			areas = helper.getProvinceList();
			header.headTitleTv.setText("选择省份");
		} else {
			areas = helper.getAreasById(selected.get(selected.size() - 1).getId());
			header.headTitleTv.setText(selected.size() == 1 ? "选择城市" : "选择区县");
		}
		List<String> names = new ArrayList<String>();
		for (AreaBean bean : areas) {
			names.add(bean.getArea_name());
		}
		areaListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectArea(areas.get(position));
			}
		});
	}

	private void selectArea(AreaBean bean) {
		ArrayList<AreaBean> path = new ArrayList<AreaBean>(selected);
		path.add(bean);
		if (path.size() < 3 && !AreaHelper.getInstance().getAreasById(bean.getId()).isEmpty()) {
			Bundle b = new Bundle();
			b.putSerializable("selected", path);
			TranTool.toAct(mContext, ActCityOne.class, b);
		} else {
			AddAddressActivity.qu = path;
			AddAddressActivity.closeAreaAct();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
