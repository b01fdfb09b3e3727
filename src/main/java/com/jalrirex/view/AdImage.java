/*
 * Inflates an ad layout that holds an image and a close icon. The image is as wide as the screen,
 * and its height follows the picture's aspect ratio up to a square. Callers get both views through
 * the getters to load the picture and handle closing.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

public class AdImage extends RelativeLayout {
	public ImageView imgV;
	private ImageView imgClose;
	String textContent;

	public AdImage(Context context) {
		super(context);
		init(context);
	}

	public AdImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	void init(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.ad_img_layout, this, true);
		imgV = (ImageView) view.findViewById(R.id.jzh_ad_iv);
		imgClose = (ImageView) view.findViewById(R.id.jzh_ad_iv_close);

		// With adjustViewBounds and both maximums set to the screen width, a 1080-pixel-wide
		// screen shows the image at most 1080 by 1080.
		int screenWidth = PhoneUtil.getDMWidth(getContext());
		LayoutParams lp = new LayoutParams(screenWidth,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		imgV.setLayoutParams(lp);
		imgV.setMaxWidth(screenWidth);
		imgV.setMaxHeight(screenWidth);
		imgV.setAdjustViewBounds(true);
	}

	public ImageView getImageView() {
		return imgV;
	}

	public ImageView getImageClose() {
		return imgClose;
	}
}
