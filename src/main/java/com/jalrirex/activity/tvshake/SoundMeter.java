package com.jalrirex.activity.tvshake;

import android.media.MediaRecorder;

import com.jalrirex.common.CommonData;

import java.io.File;
import java.io.IOException;

/**
 * 录音：从麦克风录成AMR文件（CommonData.ADUIO_PATH下），供摇电视时上传识别
 */
public class SoundMeter {

	private MediaRecorder mRecorder = null;

	/**
	 * 开始录音
	 * @param name 文件名，保存在CommonData.ADUIO_PATH下
	 */
	public void start(String name) throws IOException {
		if (mRecorder != null) {
			return;
		}
		File dir = new File(CommonData.ADUIO_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		mRecorder = new MediaRecorder();
		try {
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(CommonData.ADUIO_PATH + name);
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			mRecorder.release();
			mRecorder = null;
			throw e;
		} catch (RuntimeException e) {
			mRecorder.release();
			mRecorder = null;
			throw e;
		}
	}

	/**
	 * 停止录音并释放
	 */
	public void stop() {
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				// stop() throws when nothing was recorded; the file is then left empty.
				e.printStackTrace();
			}
			mRecorder.release();
			mRecorder = null;
		}
	}
}
