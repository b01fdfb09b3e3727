/*
 * Decides whether a content type should be reported: true for the empty string and each listed
 * type name, false for anything else, null included.
 */
package com.jalrirex.util.sp;

public class SwitchUtil {

    /**
     * 是否该上报
     * @return
     */
    public static boolean isHitsAdd(String switchType){
        if( "".equals(switchType)
                ||"vod".equals(switchType)
                ||"live".equals(switchType)
                ||"jmd".equals(switchType)
                ||"vod".equals(switchType)
                ||"storedesc".equals(switchType)){
            return true;
        }else{
            return  false;
        }
    }
}
