/*
 * Downloads one WapGame file on its own thread. It resumes from the byte offset kept in its
 * DownloadInfo by sending an HTTP Range header and seeking the output file. After every chunk it
 * saves the DownloadInfo under the game's package name and reports percent progress to the
 * Handler: what 1 for progress, 0 when the stream ends and 3 when an error stops it.
 */
package com.jalrirex.util;

import android.os.Handler;
import android.os.Message;

import com.jalrirex.model.DownloadInfo;
import com.jalrirex.model.WapGame;
import com.zgtv.app.CustomApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 文件下载工具类
 */
public class DownloadThread extends Thread{

	public WapGame wapGame;
	public DownloadInfo info;
	private Handler handler;
	
	public DownloadThread(WapGame wapGame,DownloadInfo info,Handler handler){
		this.wapGame = wapGame;
		this.handler = handler;
		this.info = info;
		// Saved at construction so the entry exists before run starts.
		CustomApplication.saveDownload(wapGame.getPackageName(), info);
	}
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream input = null;
		RandomAccessFile out = null;
		try {
			URL url = new URL(wapGame.getDownloadUrl());
			conn = (HttpURLConnection) url.openConnection();
			conn.setAllowUserInteraction(true);
			conn.addRequestProperty("Range", "bytes="+info.currentPosttion+"-");
			conn.connect();
			// Content length is only taken on a fresh start, because a ranged response reports
			// just the remaining bytes.
			if(info.currentPosttion==0){
				info.fileSize = conn.getContentLength();
			}
			//文件流
			input = conn.getInputStream();
			File file = new File("/sdcard/zgtvTemp/App");
			if(!file.exists()){
				file.mkdirs();
			}
			out = new RandomAccessFile(wapGame.getSaveFilePath(), "rw");
			if(info.currentPosttion!=0){
				out.seek(info.currentPosttion);
			}
			byte[] buf = new byte[1024];
			int numread = 0;
			// The loop exits once another holder of info sets cancel, which pauses the download
			// after the current chunk with the offset already saved.
			info.cancel = false;
			//下载百分比
			int num = 0;
			int temp = 0;
			do {
				numread = input.read(buf);
				info.currentPosttion = info.currentPosttion+numread;
				num = (int) (((float)info.currentPosttion/(float)info.fileSize)*100);
				CustomApplication.saveDownload(wapGame.getPackageName(), info);
				Message msg = new Message();
				if(handler!=null){
					msg = handler.obtainMessage();
					msg.what =1;
					msg.arg1 = num;
					msg.obj = wapGame;
				}
				// Sends only when the percent has risen by at least one. With fileSize 200000,
				// 2048 bytes give 1 and trigger a message, while 0 is never sent.
				if(num>=temp+1){
					temp = num;
					if(handler!=null)handler.sendMessage(msg);
				}
				// 读取结束，通知下载完成
				if(numread<=0){
					if(handler!=null){
						msg.what = 0;
						handler.sendMessage(msg);
					}
					// Completion resets offset and size to zero, so a later download using this
					// info starts over from byte 0.
					info.cancel = true;
					info.isFinished = true;
					info.currentPosttion=0;
					info.fileSize=0;
					break;
				}
				out.write(buf, 0, numread);
			} while (!info.cancel && !info.isFinished);
			out.close();
			input.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try { if(out!=null)out.close(); } catch (IOException e) {}
			try { if(input!=null)input.close(); } catch (IOException e) {}
			if(conn!=null)conn.disconnect();
			// A download that failed stops as a paused one does, so the page offers 继续 again.
			if(!info.cancel && !info.isFinished){
				info.cancel = true;
				if(handler!=null)handler.obtainMessage(3, (int) (((float)info.currentPosttion/(float)info.fileSize)*100), 0, wapGame).sendToTarget();
			}
		}
	}

}
