/*
 * Downloads the update package from activity.updateUrl into the external download directory,
 * showing InitActivity's download dialog while it runs. The file is named from filePrefix plus
 * serverVersion, and the same name goes to installApk when no exception occurred. Any exception
 * sets failed, and onPostExecute then shows a network error toast instead. A cancel dismisses the
 * dialog in onCancelled, and AsyncTask then does not call onPostExecute.
 */
package com.norlemex.stock;

import android.os.AsyncTask;
import android.os.Environment;

import com.norlemex.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class DownloadFileTask extends AsyncTask{
	
	private boolean failed = false;
	final InitActivity activity;
	
    public DownloadFileTask(InitActivity context) {
		this.activity = context;
	}

	@Override
	protected void onCancelled() {
		activity.dismissDialog(InitActivity.START_DOWNLOAD_NEW_PACKAGE);
		super.onCancelled();
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		InputStream is = null;
		OutputStream fos = null;
		try {
			URL url = new URL(activity.updateUrl);
			URLConnection connection = url.openConnection();
			// Both timeouts are 15 seconds, so a stalled connect or read throws and ends in the
			// failed path.
			connection.setReadTimeout(15000);
			connection.setConnectTimeout(15000);
			connection.connect();
			int fileLength = connection.getContentLength();
			is = new BufferedInputStream(connection.getInputStream());
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/download/");
			if (!dir.exists()) {
				// mkdirs also creates any missing parent directories.
				dir.mkdirs();
			}
			File file = new File(dir, activity.filePrefix + activity.serverVersion);
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			// 循环读取
			int count = 0;
			long total = 0L;
			while ((count = is.read(buffer)) != -1) {
				// The check comes before each write, so a cancel drops the chunk just read and
				// leaves a partial file behind.
				if (isCancelled()) {
					break;
				}
				total += count;
				fos.write(buffer, 0, count);
				// Percent of the bytes written so far, e.g. 2048 of 8192 bytes gives 25.
				int progress = (int) ((total) * 100 / fileLength);
				publishProgress(progress);
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
		} finally {
			// Each stream is closed in its own try, so a failure while closing the output still
			// lets the input close.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.dismissDialog(InitActivity.START_DOWNLOAD_NEW_PACKAGE);
		if (!failed) {
			activity.installApk(activity.filePrefix + activity.serverVersion, activity.getPackageName());
		} else{
			ToastUtil.showLong(activity, "网络异常，请检查网络连接！");
		}
	}

	@Override
	protected void onPreExecute() {
		activity.showDialog(InitActivity.START_DOWNLOAD_NEW_PACKAGE);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
	}
}
