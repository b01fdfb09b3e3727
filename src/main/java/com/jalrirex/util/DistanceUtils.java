/*
 * Formats the great-circle distance between two coordinates as a metre or kilometre string, and
 * separately checks whether a package is installed. getDistanceStr parses the user's coordinates
 * and feeds them to getDistance(double...). That method applies the haversine formula and passes
 * the metres to getDistance(Double) for formatting.
 */
package com.jalrirex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.mapapi.model.LatLng;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 计算两个GPS坐标之间的距离
 */
public class DistanceUtils {
	 /**
	  * The radius is in metres, so distances come out in metres.
	  */
	 private static final double EARTH_RADIUS = 6378137.0;
	 /**
	  * No integer digit is forced, so 0.5 formats as ".5", and the fraction keeps at most one
	  * digit.
	  */
	 public final static DecimalFormat df = new DecimalFormat(".#");
	 public final static String FORMAT_0 = "yyyy-MM-dd HH:mm:ss";
	 private static DateFormat sdf_all = new SimpleDateFormat(FORMAT_0);
	 public final static String REG_DIGIT = "[0-9]*";
	 
	    public static String getDistance(double longt1, double lat1, double longt2, double lat2) {
	        double radLat1 = rad(lat1);
	        double radLat2 = rad(lat2);
	        double a = radLat1 - radLat2;
	        double b = rad(longt1) - rad(longt2);
	        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math
	                .cos(radLat2) * Math.pow(Math.sin(b / 2), 2))) * EARTH_RADIUS;
	        s = Math.round(s * 10000) / 10000.0;
	        return getDistance(s);
	    }
    
    public static String getDistance(Double distance) {
    	String distanceStr = "0米";
        if (distance != null && distance > 0) {
            // Exactly 1000 stays in metres. For 1234.5, the kilometre branch gives 1.2345 and then
            // "1.2公里". Null, zero or negative input keeps "0米".
            if (distance > 1000) {
                // 保留1位的公里距离
                distanceStr = df.format((double) distance / 1000) + "公里";
            } else {
                // 保留1位的米距离
                distanceStr = df.format((double) distance) + "米";
            }
        }
        return distanceStr;
    }
    
    /**
	 * 检测是否安装目标应用
	 * @param context
	 * @param packagename 目标应用安装后的包名
	 * @return是否已安装目标应用
	 */
	public static boolean isAvilible(Context context, String packagename){
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
			PackageInfo packageInfo = pinfo.get(i);
        	// Case-insensitive match over every installed package; a null name matches nothing and
        	// returns false.
        	if(packageInfo.packageName.equalsIgnoreCase(packagename))return true;		
		}
        return false;
    }
    
    
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
    
    
	/**
	 * 计算距离显示
	 * @param olat 人维度
	 * @param olon 人经度
	 * @param latlon 点坐标
	 * @return
	 */
	public static String getDistanceStr(String olat,String olon,LatLng latlon){
		String distance = "距离未知";
		if(olat != null && olon != null && latlon != null){
			// Longitude goes first to match getDistance's parameter order; a non-numeric string
			// throws NumberFormatException here.
			distance = DistanceUtils.getDistance(Double.valueOf(olon).doubleValue(), Double.valueOf(olat).doubleValue(), latlon.longitude,latlon.latitude);
		 }
		return distance;
	}


}
