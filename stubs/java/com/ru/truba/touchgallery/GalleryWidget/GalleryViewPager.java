// Stand-in for the TouchGallery library (com.ru.truba.touchgallery): the picture pager; here a
// plain ViewPager (pinch zoom is a touch-screen nicety the stand-in leaves out).
package com.ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
