/*
 * Downloads a file from the activity's downloadUrl into the download folder on external storage in
 * the background, then either asks the activity to install it or shows a network error toast.
 * onPreExecute shows dialog 101 and doInBackground streams the bytes. Either onPostExecute or
 * onCancelled then dismisses that dialog. The failed flag is the only state carried between
 * phases: it is set on the worker thread and read back on the UI thread in onPostExecute.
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

final class AppDownloadTask extends AsyncTask {

	final SystemActivity activity;
	/**
	 * Becomes true when any exception escapes the download; a run stopped by cancellation without
	 * an exception leaves it false.
	 */
	private boolean failed;

	public AppDownloadTask(SystemActivity systemActivity) {
		failed = false;
		activity = systemActivity;
	}

	private Void downloadFile() {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			URLConnection connection = new URL(activity.downloadUrl).openConnection();
			connection.setReadTimeout(15000);
			connection.setConnectTimeout(15000);
			connection.connect();
			int length = connection.getContentLength();
			inputStream = new BufferedInputStream(connection.getInputStream());
			// The target folder is the external storage root followed by "/download/", created
			// with any missing parents.
			String folder = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/download/").toString();
			File fileFolder = new File(folder);
			if(!fileFolder.exists())
			{
				fileFolder.mkdirs();
			}
			// The file name is filePrefix followed by serverVersion, and onPostExecute builds the
			// same name to install it, so both places must stay in step.
			File file = new File(fileFolder, (new StringBuilder()).append(activity.filePrefix).append(activity.serverVersion).toString());
			outputStream = new FileOutputStream(file);
			byte data[] = new byte[4096];
			long total = 0L;
			int count = 0;
			// Copying stops at end of stream or as soon as cancel is requested, leaving whatever
			// was written so far in the file.
			while((count = inputStream.read(data)) != -1 && isCancelled() == false) 
			{
				total += count;
				outputStream.write(data, 0, count);
				// total is a long, so total * 100 cannot overflow int range; for example 204800 of
				// 409600 bytes gives 20480000 / 409600 = 50.
				int progress = (int)((total * 100L) / length);
				publishProgress(new Integer[] {
					Integer.valueOf(progress)
				});
			}
			outputStream.flush();
		}catch(Exception e) {
			e.printStackTrace();
			failed = true;
		}finally{
			// Each stream is closed in its own try, so a failure closing the output still lets the
			// input close.
			if(outputStream != null)
			{
				try {
					outputStream.close();
				}catch(IOException ioexception) {
					ioexception.printStackTrace();
				}
			}
			if(inputStream != null)
			{
				try {
					inputStream.close();
				}catch(IOException ioexception1) {
					ioexception1.printStackTrace();
				}
			}
		}
		// The result is always null; success or failure is reported only through failed.
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return downloadFile();
	}

	@Override
	protected final void onCancelled()
	{
		// onPostExecute is not called after a cancel, so the progress dialog must be dismissed and
		// the list refreshed here.
		activity.dismissDialog(101);
		activity.adapter.notifyDataSetChanged();
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.dismissDialog(101);
		if(!failed){
			activity.installApk((new StringBuilder()).append(activity.filePrefix).append(activity.serverVersion).toString(), activity.getPackageName());
		}else{
			ToastUtil.showLong(activity, "网络异常，请检查网络连接！");
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.showDialog(101);
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
	}

}
