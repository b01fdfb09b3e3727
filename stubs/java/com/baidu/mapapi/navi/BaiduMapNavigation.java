// Stand-in for the Baidu map SDK (com.baidu.mapapi.navi): hands the route to the map app
// (baidumap:// link) or to the browser (web directions page) with an ACTION_VIEW intent.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption para, Context context) {
        open(context, "baidumap://map/direction?", para);
    }

    public static void openWebBaiduMapNavi(NaviParaOption para, Context context) {
        open(context, "http://api.map.baidu.com/direction?output=html&", para);
    }

    private static void open(Context context, String base, NaviParaOption para) {
        String url = base + "origin=" + point(para.startPoint, para.startName)
                + "&destination=" + point(para.endPoint, para.endName) + "&mode=driving&coord_type=bd09ll";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String point(LatLng p, String name) {
        return Uri.encode("latlng:" + p.latitude + "," + p.longitude + "|name:" + (name == null ? "" : name));
    }
}
