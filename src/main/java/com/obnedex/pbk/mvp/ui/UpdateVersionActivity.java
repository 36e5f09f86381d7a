/*
 * Shows an update prompt built from the AppUpData passed in the start intent. It either downloads
 * the APK on a background thread and hands it to the package installer, or opens the address with
 * ACTION_VIEW. The lifecycle hooks run in this order: onPreCreate reads the extras, initData fills
 * the text, and loadData fixes cacheDir and apkPath, which startDownload needs before the worker
 * runs. The worker touches no views and reports only through handler messages: 0 for done, 1 for
 * progress, 2 for an empty address and 3 for failure. downloadFinished is shared by both threads
 * and decides whether Back is ignored.
 */
package com.obnedex.pbk.mvp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.data.AppUpData;
import com.obnedex.pbk.utils.ToastUtils;
import com.yueru.pb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateVersionActivity extends BaseFragmentActivity {

	private AppUpData updateData;
	private boolean forceUpdate;
	private File cacheDir;
	private long lastBackPressTime = 0;
	/**
	 * Last percentage sent to the handler, so progress messages go out only when the value has
	 * risen by at least one point.
	 */
	private int lastReportedProgress = 0;
	private int progress;
	private Thread downloadThread;
	private InputStream inputStream = null;
	private FileOutputStream outputStream = null;
	private String apkPath = "";
	private String apkUrl = "";
	/**
	 * Starts true so Back works before any download; startDownload sets it false, and the worker
	 * sets it true at end of stream or on failure.
	 */
	private boolean downloadFinished = true;

	@BindView(R.id.update_info_tv)
	TextView updateInfoTv;
	@BindView(R.id.update_later_tv)
	TextView updateLaterTv;
	@BindView(R.id.progress_ll)
	LinearLayout progressLl;
	@BindView(R.id.button_ll)
	LinearLayout bottomLl;
	@BindView(R.id.progressbar)
	ProgressBar progressBar;
	@BindView(R.id.progress_tv)
	TextView progressTv;
	@BindView(R.id.common_parent_ll)
	LinearLayout commonParentLl;

	/**
	 * Runs on the main thread, so every view change caused by the worker happens here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Download complete: restores the buttons, hides the progress row and launches the
			// installer.
			case 0:
				bottomLl.setVisibility(View.VISIBLE);
				progressBar.setProgress(0);
				progressLl.setVisibility(View.GONE);
				installApk();
				break;
			case 1:
				int val = msg.arg1;
				// Values above 100 are dropped, so the bar and label never show more than 100%.
				if (val <= 100) {
					progressBar.setProgress(val);
					progressTv.setText(val + "%");
				}
				break;
			case 2:
				ToastUtils.showToast(UpdateVersionActivity.this, "下载地址为空！", Toast.LENGTH_SHORT);
				break;
			// Download failed: resets the progress UI and falls back to opening apkUrl in an
			// external activity.
			case 3:
				bottomLl.setVisibility(View.VISIBLE);
				progressBar.setProgress(0);
				progressLl.setVisibility(View.GONE);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
				startActivity(intent);
			}
		}
	};
	
	/**
	 * The extra keys here must match the ones onPreCreate reads.
	 */
	public static Intent getStartIntent(Context context, AppUpData updateData, boolean forceUpdate) {
		Intent intent = new Intent(context, UpdateVersionActivity.class);
		intent.putExtra("update_data", updateData);
		intent.putExtra("is_force", forceUpdate);
		return intent;
	}

	@Override
	protected void onPreCreate() {
		if (getIntent() != null) {
			updateData = (AppUpData) getIntent().getSerializableExtra("update_data");
			forceUpdate = getIntent().getBooleanExtra("is_force", false);
			// With no update data apkUrl stays empty, which onClick, startDownload and
			// getApkFileName all treat as having no address.
			apkUrl = updateData != null ? updateData.getUrl() : "";
		}
	}

	@Override
	protected void initData() {
		updateInfoTv.setText(updateData.getContent());
		commonParentLl.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		// A forced update hides the later button, so the page can only be left by updating or by a
		// double Back that exits the app.
		if(forceUpdate)
			updateLaterTv.setVisibility(View.GONE);
		else
			updateLaterTv.setVisibility(View.VISIBLE);
	}

	@Override
	protected void loadData() {
		cacheDir = new File(getExternalFilesDir("ppk"), "apk");
		// getApkFileName keeps the leading slash, so an address ending in "a/b/app.apk" gives
		// cacheDir followed by "//app.apk".
		apkPath =  cacheDir + File.separator + getApkFileName();
	}

	@OnClick({ R.id.update_now_tv, R.id.update_later_tv })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.update_now_tv:
			if (!TextUtils.isEmpty(apkUrl)) {
				// Only addresses ending in ".apk" are downloaded in-app; any other address is
				// opened externally, and the page stays open in both cases.
				if(apkUrl.endsWith(".apk")) {
					startDownload();
				}
				else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateData.getUrl()));
					startActivity(intent);
				}
				break;
			} else {
				ToastUtils.showToast(this, "下载地址为空！", Toast.LENGTH_SHORT);
			}
			// with no download address the page is closed as well
		case R.id.update_later_tv:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed while a download runs; for a forced update it needs a second press;
		// otherwise the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!downloadFinished)
				return true;
			if (forceUpdate) {
				exitOnDoubleBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitOnDoubleBack() {
		// A first press shows a hint and records the time; a second press within 2000 ms exits the
		// app. For example, presses at 0 and 1500 ms exit, while a second press at 2500 ms only
		// shows the hint again.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			ToastUtils.showToastRes(this, R.string.click_again_exit, Toast.LENGTH_SHORT);
			lastBackPressTime = System.currentTimeMillis();
		} else
			MyApplication.getInstance().exitApp(true);
	}

	private String getApkFileName() {
		if(!TextUtils.isEmpty(apkUrl)) {
			return apkUrl.substring(apkUrl.lastIndexOf("/"), apkUrl.length());
		}
		return "ppk.apk";
	}

	private void startDownload() {
		// Reports an empty address through the handler with message 2, the same path the worker
		// uses.
		if (TextUtils.isEmpty(apkUrl)) {
			Message message = handler.obtainMessage();
			message.what = 2;
			message.sendToTarget();
			return;
		}
		// Counters are reset so that a retry after a failure reports progress from 0 again.
		downloadFinished = false;
		progress = 0;
		lastReportedProgress = 0;
		bottomLl.setVisibility(View.GONE);
		progressBar.setProgress(0);
		progressLl.setVisibility(View.VISIBLE);
		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
	}
	
    private Runnable downloadRunnable = new Runnable()
    {
        @Override
        public void run()
        {
        	try
            {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
				// The total byte count is the denominator of the percentage.
				int fileLength = conn.getContentLength();
				inputStream = conn.getInputStream();

                if (!cacheDir.exists())
                {
                    cacheDir.mkdirs();
                }

                File file = new File(apkPath);
                outputStream = new FileOutputStream(file);
                byte[] buff = new byte[1024];
                int hasReaded = 0;
                int readed = 0;
                while (true)
                {
                    readed = inputStream.read(buff);
                    hasReaded += readed;
                    // For example, 512000 of 1024000 bytes read gives 0.5 * 100 = 50.
                    progress = (int) (((float) hasReaded / fileLength) * 100);
                    
    				Message message = handler.obtainMessage();  
    				message.what = 1;  
    				message.arg1 = progress;
    				// With lastReportedProgress at 50, a second 50 sends nothing, while 51 sends a
    				// message and becomes the new mark.
    				if (progress >= lastReportedProgress + 1)  
    				{ //每隔1%的进度发送一次消息  
    					handler.sendMessage(message);  
    					lastReportedProgress = progress;   
    				}
                    
                    // read returns -1 at end of stream, so this branch posts completion and then
                    // drops through to close and break.
                    if (readed <= 0)
                    {
                        handler.sendEmptyMessage(0);
                        downloadFinished = true;
                    }
                    else
                    {
                        outputStream.write(buff, 0, readed);
                        // Only this thread sets downloadFinished back to true, so after a
                        // successful write the loop always continues.
                        if(!downloadFinished)
                        	continue;
                    }
                    
                    outputStream.close();
                    inputStream.close();
                    break;
                }
            }
            catch (Exception e)
            {
            	// Clearing the flag lets Back work again on this page before message 3 is handled.
            	downloadFinished = true;
            	Message message = handler.obtainMessage();  
				message.what = 3;  
				handler.sendMessage(message); 
            	
            	e.printStackTrace();
            }
        	finally
            {
        		// Runs after both the normal exit and a failure; any error while closing is
        		// printed and ignored.
        		try {
					if(outputStream != null)
						outputStream.close();
					
	                inputStream.close();
	                if(inputStream != null)
                        inputStream.close();
                    
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            
        }
    };
    
    private void installApk()
    {
        File apkfile = new File(apkPath);
        // A missing file ends the call silently, with no installer and no exit.
        if (!apkfile.exists())
        {
            return;
        }
        
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.yueru.pb.fileProvider", apkfile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        else
        {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // The whole app exits 200 ms after the installer is started.
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				MyApplication.getInstance().exitApp(true);
			}
		}, 200);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_update_version;
	}
	
}
