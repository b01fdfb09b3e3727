/*
 * Callback interface for a file deletion, which carries an action string, and for a selection.
 */
package com.jalrirex.readilyshoot.common;

public interface FileOperateListener {
	void onFileDelete(String action);
	void onDoSelect();
}
