/*
 * Copies an APK from the app's assets into a directory on external storage and then opens the
 * system installer on the copy. installPayApk does the copying on the calling thread and posts
 * message codes to handler. The handler shows and advances the progress dialog, reports errors and
 * starts the install. The copy loop writes fullSize and currentPos, and the handler reads them
 * when each message arrives. If any IOException occurs, the install step is never posted.
 */
package com.jalrirex.util.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.jalrirex.upgrade.ProgressBarDialog;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 付费客户端apk本地安装
 * 
 */
public class PayApkUtil{
	static String TAG="PayApkUtil";
	
	ProgressBarDialog pgsDlg = null;
	Context mContext;
	
	String destPath = null;//目标文件所在路径
	String apkName = "bank_pay_2014321.apk";//目标文件名称
	
	/**
	 * Both are written by installPayApk and read by the handler, so the dialog shows whatever
	 * value is current when the message is handled.
	 */
	int fullSize = 0;
	int currentPos = 0;
	
	final int UPDATE_PGDLG_MAX = 1; //更新进度条最大值
	final int UPDATE_PGDLG_PROGRESS = 2;//更新进度条进度
	final int GO_TO_INSTALL = 3;//开始安装
	final int ERROR = 4;
	/**
	 * The no-argument Handler is bound to the Looper of the thread that constructs PayApkUtil, so
	 * dialog and install calls run on that thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_PGDLG_MAX:
				pgsDlg.show();
				pgsDlg.setDMax(fullSize);
				break;
			case UPDATE_PGDLG_PROGRESS:
				pgsDlg.setDProgress(currentPos);
				break;
			case GO_TO_INSTALL:
				disPgsDlg();
				installApk(mContext,destPath+apkName);
				break;
			case ERROR:
				disPgsDlg();
				// msg.obj carries the error text passed to obtainMessage in installPayApk.
				String errorMsg = msg.obj.toString();
				AppTool.tsMsg(mContext, errorMsg);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * apkName is both the asset name and the output file name. destPath is joined to it by plain
	 * concatenation, so it needs a trailing separator.
	 */
	public PayApkUtil(Context context,String destPath,String apkName){
		this.mContext = context;
		this.destPath = destPath;
		this.apkName = apkName;
		initPgsDlg();
	}
	/**
	 * 初始化进度对话框
	 */
	private void initPgsDlg(){
		pgsDlg = new ProgressBarDialog(mContext);
		pgsDlg.setMessage("准备...");
		pgsDlg.setCancelable(true);
	}
	/**
	 * 取消进度对话框
	 */
	private void disPgsDlg(){
		if(pgsDlg!=null&&pgsDlg.isShowing()){
			pgsDlg.dismiss();
		}
	}
	/**
	 * 开始拷贝文件并安装
	 */
	public void installPayApk(){
		if (!FileTool.isSDExist()){
			AppTool.tsMsg(mContext, "请先安装sdcard");
			return;
		}
		InputStream istream = null;
		OutputStream ostream = null;
		
		boolean success = false;
		
		//从assets目录下复制
		AssetManager assetManager = mContext.getAssets();
		
		try {
			// AssetManager.open throws IOException when the asset is missing, which lands in the
			// catch below.
			istream = assetManager.open(apkName);
			if(istream == null){
				handler.sendMessage(handler.obtainMessage(ERROR,0,0,"没有找到安装文件"));
				return;
			}
			// available() is only the number of bytes readable without blocking; it serves here as
			// the dialog's maximum.
			fullSize = istream.available();
			currentPos = 0;
			handler.sendEmptyMessage(UPDATE_PGDLG_MAX);
			System.out.println("文件大小fullSize："+fullSize);
			File f = new File(destPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			File file = new File(destPath+apkName);
			// FileOutputStream truncates the file, so an earlier copy at this path is overwritten.
			file.createNewFile();
			//以下方法一但打开后会将文件清空
			ostream = new FileOutputStream(file);

			int count = 1;
			
			byte[] buffer = new byte[4096];
			int read;

			while ((read = istream.read(buffer)) != -1) {
				ostream.write(buffer, 0, read);
				currentPos += read;
				System.out.println("过程：currentPos："+currentPos);
				count++;
				// count starts at 1 and reaches 10 after nine reads, so the dialog is updated
				// about every 36 KB (9 × 4096 bytes).
				if(count%10==0){
					count = 1;
					handler.sendEmptyMessage(UPDATE_PGDLG_PROGRESS);
				}
			}
			ostream.flush();

			success = true;
		} catch (IOException e) {
			handler.sendMessage(handler.obtainMessage(ERROR,0,0,"安装失败：IOException"));
			e.printStackTrace();
		}  finally {
			try {
				if (istream != null) {
					istream.close();
				}
				if (ostream != null) {
					ostream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// A failure while closing the streams does not clear success, so the install can still be
		// posted.
		if (success) {
			handler.sendEmptyMessage(GO_TO_INSTALL);
		}
	}
	
	private static void installApk(Context context,String filePath){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
