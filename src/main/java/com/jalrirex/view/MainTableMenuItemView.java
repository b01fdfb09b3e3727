/*
 * One tab of a menu bar: a label and icon that switch color and image between a selected and a
 * default look. initView stores the menu entry and its index, then paints the look. setViewSelect
 * repaints later from the stored entry, so initView must run first. Icons are local files under
 * the images directory, loaded through the universal image loader with a placeholder option. Only
 * the context-only constructor inflates the layout and sets mContext; the others leave text, img
 * and mContext null, so items must be built with that constructor.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.common.CommonData;
import com.jalrirex.model.Block;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evnoto.util.FileTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

public class MainTableMenuItemView extends BaseFrameLayout {
	public TextView text;
	public ImageView img;
	/**
	 * Kept so setViewSelect can rebuild the label and icon paths without being passed the entry
	 * again.
	 */
	public Block.MenusEntity menu;
	public LayoutInflater inflater;
	public int id;  //传递当前item的id
	private Context mContext=null;

	public MainTableMenuItemView(Context context) { 
		super(context); 
		mContext=context;
		LayoutInflater.from(context).inflate(R.layout.gridview_item_main, this);
		text = (TextView) findViewById(R.id.gridview_text);
		img = (ImageView) findViewById(R.id.gridview_img);		
	}

	public MainTableMenuItemView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
	}

	public MainTableMenuItemView(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle); 
	}

	//判断当前item是否被选择 并且记录当前item的id
	public void initView(	Block.MenusEntity menu, boolean isSelect, int id) {					
		this.menu=menu;
		this.id = id;
		text.setText(menu.getName());	
		String icon="file://"+FileTool.getAbsoluteFilePath(menu.getIcon(),CommonData.IMAGES_PATH);
		String icon_select="file://"+FileTool.getAbsoluteFilePath(menu.getIcon_selected(),CommonData.IMAGES_PATH);
		// Selected state uses the selected color and the selected icon; otherwise the default
		// color and the plain icon.
		if (isSelect) {  
				text.setTextColor(mContext.getResources().getColor(R.color.menu_select));
				ImageLoader.getInstance().displayImage(icon_select, img,CustomApplication.null_bg);
		} else {
				ImageLoader.getInstance().displayImage(icon, img,CustomApplication.null_bg);
				text.setTextColor(mContext.getResources().getColor(R.color.menu_default));
		}
	}

	/**
	 * Same painting as initView, but it reads the entry from the menu field and leaves id
	 * unchanged.
	 */
	public void setViewSelect(boolean isSelect) {
		text.setText(menu.getName());	
		String icon="file://"+FileTool.getAbsoluteFilePath(menu.getIcon(),CommonData.IMAGES_PATH);
		String icon_select="file://"+FileTool.getAbsoluteFilePath(menu.getIcon_selected(),CommonData.IMAGES_PATH);
		if (isSelect) {  
			text.setTextColor(mContext.getResources().getColor(R.color.menu_select));
			ImageLoader.getInstance().displayImage(icon_select, img,CustomApplication.null_bg);
		} else {  
			ImageLoader.getInstance().displayImage(icon, img,CustomApplication.null_bg);
			text.setTextColor(mContext.getResources().getColor(R.color.menu_default));
		}
	}
}
