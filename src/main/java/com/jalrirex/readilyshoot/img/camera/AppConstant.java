/*
 * Holds the request code the camera screen flow uses.
 */
package com.jalrirex.readilyshoot.img.camera;

public class AppConstant {
    public interface REQUEST_CODE {
        /**
         * Camera Code
         */
        public static final int CAMERA = 0;
    }
}
