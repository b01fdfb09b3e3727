/*
 * Records the state of one file download: position reached, total size, a cancel flag and a
 * finished flag. The constructor sets all four together, after which they change through the
 * public fields or the setters, which touch the same state.
 */
package com.jalrirex.model;

import java.io.Serializable;

//下载文件
public class DownloadInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	//当前下载位置
	public long currentPosttion ;	
	//文件大小
	public long fileSize;
	//中断下载
	public boolean cancel;
	//下载完成
	public boolean isFinished;
	
	/**
	 * Takes all four values at once; with no no-arg constructor, each instance begins from an
	 * explicit state.
	 */
	public DownloadInfo(long currentPosttion,long fileSize,boolean cancel,boolean isFinished){
		this.currentPosttion = currentPosttion;
		this.fileSize = fileSize;
		this.cancel = cancel;
		this.isFinished = isFinished;
	}
	
	public long getCurrentPosttion() {
		return currentPosttion;
	}
	public void setCurrentPosttion(long currentPosttion) {
		this.currentPosttion = currentPosttion;
	}
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public boolean isCancel() {
		return cancel;
	}
	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
	
	public boolean isFinished() {
		return isFinished;
	}

	public void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}

	@Override
	public String toString() {
		return "DownloadInfo [currentPosttion=" + currentPosttion
				+ ", fileSize=" + fileSize + ", cancel=" + cancel
				+ ", isFinished=" + isFinished + "]";
	}

	
}
