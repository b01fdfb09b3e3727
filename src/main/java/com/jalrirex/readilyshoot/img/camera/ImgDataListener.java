/*
 * Callback for when the selected image list has changed.
 */
package com.jalrirex.readilyshoot.img.camera;

public interface ImgDataListener {
    void onDataChanged();
}
