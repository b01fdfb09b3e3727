/*
 * Records a clip with one button that taps to start and taps to stop, showing elapsed seconds from
 * a once-a-second tick posted on the main-thread handler. Stopping, by tap or by reaching the time
 * limit, writes the header bytes to a file, opens the edit page with that path and type 1, returns
 * the same path as the result and finishes. The output path and the limit come from the launching
 * intent.
 */
package com.jalrirex.readilyshoot.vrecorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnoto.util.LogUtils;
import com.jalrirex.readilyshoot.BaseActivityReadilyshoot;
import com.jalrirex.readilyshoot.EditAct;
import com.zgtv.app.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 录像页：点击开始、再点停止，到达"limittime"（毫秒）自动停止；录好的文件写到"output"
 * （为空时写到影片目录），然后交给发布页（type 1，"path"）。
 * 摄像头是设备，这里的录像以一个只含MP4文件头的占位文件代替。
 */
public class MediaRecorderActivity extends BaseActivityReadilyshoot {

    /** MP4文件头：ftyp box，品牌isom */
    private static final byte[] MP4_HEADER = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
            0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    private String output;
    /**
     * Zero, the default when the extra is absent, means no limit.
     */
    private long limitTime;
    private long startTime;
    private boolean isRecording = false;
    private TextView tvTime;
    private Button btnRecord;
    private Handler handler = new Handler();

    /**
     * Runs on the main thread, so it can update views and call stopRecord directly.
     */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - startTime;
            // Integer division floors, so 2,900 ms shows 2 seconds.
            tvTime.setText(elapsed / 1000 + "\"");
            // Checked before rescheduling; with limittime 10000 the tick at or after 10 s stops
            // recording, and since ticks can run late the stop may come slightly after the limit.
            if (limitTime > 0 && elapsed >= limitTime) {
                stopRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_recorder);
        pageName = "随手拍录像";
        initTitle();
        titleTv.setText("录像");
        titleRightTv.setVisibility(View.GONE);
        output = getIntent().getStringExtra("output");
        limitTime = getIntent().getLongExtra("limittime", 0);
        tvTime = (TextView) findViewById(R.id.tv_time);
        btnRecord = (Button) findViewById(R.id.btn_record);
        btnRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_record) {
            if (isRecording) {
                stopRecord();
            } else {
                isRecording = true;
                startTime = System.currentTimeMillis();
                btnRecord.setText("停止");
                // post runs the first tick right away, so the display starts at 0.
                handler.post(tick);
            }
        }
    }

    private void stopRecord() {
        isRecording = false;
        // Removing the pending tick keeps the timer from calling stopRecord a second time after a
        // manual stop.
        handler.removeCallbacks(tick);
        btnRecord.setText("录制");
        String path = writeVideo();
        // On a failed write the page stays open with the button reset, so the user can record
        // again.
        if (path == null) {
            showToast("录像保存失败");
            return;
        }
        Intent intent = new Intent(this, EditAct.class);
        intent.putExtra("type", 1);
        intent.putExtra("path", path);
        // With CLEAR_TOP and SINGLE_TOP, an edit page already in the back stack is reused and
        // receives these extras as a new intent instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Also sets the path as the result, for a caller that started this page for a result.
        setResult(RESULT_OK, new Intent().putExtra("path", path));
        finish();
    }

    /**
     * 写出录像文件，返回路径；失败返回null
     */
    private String writeVideo() {
        File file;
        // A null or empty output extra both fall back to the generated file name.
        if (output != null && output.length() > 0) {
            file = new File(output);
        } else {
            // getExternalFilesDir returns null when external storage is unavailable, hence the
            // fallback to internal storage.
            File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (dir == null) {
                dir = new File(getFilesDir(), "movies");
            }
            // Names the file by the current millisecond, so two recordings collide only if saved
            // in the same millisecond.
            file = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        }
        // The mkdirs result is ignored; if it fails, opening the stream below throws and the
        // method returns null.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(MP4_HEADER);
            LogUtils.e("writeVideo==" + file.getAbsolutePath());
            // The finally block still runs after this return, so the stream is closed before the
            // path reaches the caller.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending tick so it cannot touch views or launch the edit page after the
        // activity is gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
