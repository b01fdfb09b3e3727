/*
 * A horizontal LinearLayout that inflates an icon-and-label layout into itself and exposes the
 * image and text views, which the small setters fill. The context-only constructor also centers
 * the children, while the XML-attribute constructor leaves gravity to the layout attributes.
 */
package com.jalrirex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zgtv.app.R;

public class ImageText extends LinearLayout {

	String textContent;

	public ImageView imgV;

	public TextView tv;
	
	public ImageText(Context context) {
		super(context);
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		init(context);
	}

	public ImageText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(HORIZONTAL);
		init(context);
	}

	void init(Context context) {
		setBackgroundResource(R.drawable.color_click_actionmenu);
		// Passing this with attachToRoot true puts the inflated children directly under this view,
		// which is why findViewById on this view finds them.
		LayoutInflater.from(context).inflate(R.layout.widget_img_txt, this, true);
		imgV = (ImageView) findViewById(R.id.img_iv);
		tv = (TextView) findViewById(R.id.txt_tv);
	}

	public void setText(String text) {
		tv.setText(text);
	}

	public void setImage(int res) {
		imgV.setImageResource(res);
	}

	public void setDrawable(Drawable dd) {
		imgV.setImageDrawable(dd);
	}
	
}
