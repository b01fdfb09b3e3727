/*
 * Wraps Glide and Picasso calls that load an image URL into an ImageView, showing the same
 * drawable resource while loading and on failure. The Glide variants differ only in scaling,
 * cross-fade and transformation. Three of them send URLs with a GIF suffix through asGif so
 * animated images play. Every load is wrapped so that a thrown exception is only printed.
 */
package com.jalrirex.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.squareup.picasso.Picasso;

/**
 * Glide 图片加载
 */
public class CandoGlide {
	/**
	 * Created lazily on the first getInstance call and then reused; the class holds no other
	 * state.
	 */
	public static CandoGlide mCandoGlide = null;

	public static CandoGlide getInstance(){
		if(mCandoGlide == null){
			mCandoGlide = new CandoGlide();
		}
		return mCandoGlide;
	}

	public void loadImage(Context context, ImageView imageView, String imgUrl, int defaultImageId){
		// The suffix test runs outside the try, so a null imgUrl throws NullPointerException. Only
		// all-lower or all-upper suffixes match, so "a.Gif" loads as a still image.
		if(imgUrl.endsWith("gif") || imgUrl.endsWith("GIF")){
			try{
				// RESULT caches the decoded, resized image on disk rather than the original
				// download.
				Glide.with(context)
						.load(imgUrl)
						.asGif()
						.placeholder(defaultImageId)
						.error(defaultImageId)
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.into(imageView);
			}catch(Exception e){
				e.printStackTrace();
			}

		}else{
			try{
				Glide.with(context)
						.load(imgUrl)
						.placeholder(defaultImageId)
						.error(defaultImageId)
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.into(imageView);
			}catch(Exception e){
				e.printStackTrace();
			}

		}
	}

	/**
	 * The Picasso path has no GIF branch, cross-fade or disk cache setting, leaving those to
	 * Picasso's defaults.
	 */
	public void loadImagePicasso(Context context, ImageView imageView, String imgUrl, int defaultImageId){
		try{
			Picasso.with(context)
					.load(imgUrl)
					.placeholder(defaultImageId)
					.error(defaultImageId)
					.into(imageView);
		}catch(Exception e){
			e.printStackTrace();
		}

	}


	public void loadImageFitCenter(Context context, ImageView imageView, String imgUrl, int defaultImageId){
		if(imgUrl.endsWith("gif") || imgUrl.endsWith("GIF")){
			try{
				Glide.with(context)
						.load(imgUrl)
						.asGif()
						.fitCenter()
						.placeholder(defaultImageId)
						.error(defaultImageId)
						.crossFade()
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.into(imageView);
			}catch(Exception e){
				e.printStackTrace();
			}

		}else{
			try{
				Glide.with(context)
						.load(imgUrl)
						.fitCenter()
						.placeholder(defaultImageId)
						.error(defaultImageId)
						.crossFade()
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.into(imageView);
			}catch(Exception e){
				e.printStackTrace();
			}

		}
	}

	public void loadImageCenterCrop(Context context, ImageView imageView, String imgUrl, int defaultImageId){
		// Unlike the other GIF checks, this one requires the dot. "a.gif" matches every check, but
		// a URL ending in "nogif" is treated as animated only by loadImage and loadImageFitCenter.
		if(imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF")){
			try{
				Glide.with(context)
						.load(imgUrl)
						.asGif()
						.centerCrop()
						.placeholder(defaultImageId)
						.error(defaultImageId)
						.crossFade()
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.into(imageView);
			}catch(Exception e){
				e.printStackTrace();
			}

		}else {
			try{
				Glide.with(context)
						.load(imgUrl)
						.centerCrop()
						.placeholder(defaultImageId)
						.error(defaultImageId)
						.crossFade()
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.into(imageView);
			}catch(Exception e){
				e.printStackTrace();
			}

		}
	}

	/**
	 * Applies GlideCircleTransform after centerCrop and never uses the GIF path.
	 */
	public void loadImageTransform(Context context, ImageView imageView, String imgUrl, int defaultImageId){
		try{
			Glide.with(context)
					.load(imgUrl)
					.centerCrop()
					.placeholder(defaultImageId)
					.error(defaultImageId)
					.crossFade()
					.transform(new GlideCircleTransform(context))
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.into(imageView);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Same chain with the caller's transformation; a GIF URL is still loaded as a static bitmap.
	 */
	public void loadImageTransform(Context context, ImageView imageView, String imgUrl, int defaultImageId, BitmapTransformation bitmapTransformation){
		try{
			Glide.with(context)
					.load(imgUrl)
					.centerCrop()
					.placeholder(defaultImageId)
					.error(defaultImageId)
					.crossFade()
					.transform(bitmapTransformation)
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.into(imageView);
		}catch(Exception e){
			e.printStackTrace();
		}

	}


}
