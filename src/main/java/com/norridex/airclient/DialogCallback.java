/*
 * Receives a service or folder chosen from a dialog.
 */
package com.norridex.airclient;

import java.io.File;

import javax.jmdns.ServiceInfo;

public interface DialogCallback {
    void onServiceSelected(ServiceInfo serviceInfo);
    void onFolderSelected(File folder);
}
