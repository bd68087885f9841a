/*
 * Downloads a URL to a local file, either directly through downloadFile or in the background
 * through downloadAsync, which runs downloadFile on one shared worker thread and passes the result
 * to a callback. One instance exists for the process and owns the executor. After shutdown stops
 * the executor, the next downloadAsync replaces it with a new single-thread pool.
 */
package com.apptracker.android.e;

import android.annotation.SuppressLint;
import android.os.Build;

import com.apptracker.android.b.KeyStrings;
import com.apptracker.android.b.ResourceStrings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader {

	private static FileDownloader instance = new FileDownloader();
	private ExecutorService executor;

	/**
	 * Receives the absolute path of the downloaded file, or null when the download failed; it runs
	 * on the worker thread, not on the caller's thread.
	 */
	public interface DownloadCallback {

		public void onComplete(String filePath);

	}

	@SuppressLint("NewApi")
	public boolean downloadAsync(final String url, final String dir,
			final String fileName, final DownloadCallback callback) {

		Runnable r = new Runnable() {

			@Override
			public void run() {
				AppLog.d("", SDKDictionary.decode("") + url
						+ KeyStrings.decode("") + dir
						+ SDKDictionary.decode("") + fileName);

				File f = downloadFile(url, dir, fileName);

				if (f == null) {
					AppLog.e("", KeyStrings.decode("") + url);
					callback.onComplete(null);
				} else {
					AppLog.d("",
							SDKDictionary.decode("") + url);
					// On API 9 and later the file is made readable by every user, not only the
					// owner, so other processes can open the path handed to the callback.
					if (Build.VERSION.SDK_INT >= 9 && f.exists()) {
						f.setReadable(true, false);
					}
					callback.onComplete(f.getAbsolutePath());
				}

			}
		};

		// A pool stopped by shutdown accepts no tasks, so a new single-thread pool is created
		// before submitting; the method returns true whether or not the download later succeeds.
		if (executor.isShutdown()) {
			executor = Executors.newFixedThreadPool(1);
		}

		executor.submit(r);

		return true;
	}

	public File downloadFile(String url, String basePath, String fileName) {

		URL fileURL;

		try {
			fileURL = new URL(url);
		} catch (MalformedURLException e1) {
			AppLog.e("", SDKDictionary.decode("") + e1);
			return null;
		}

		HttpURLConnection conn = null;

		try {
			conn = (HttpURLConnection) fileURL.openConnection();
		} catch (IOException e1) {
			AppLog.e("", ResourceStrings.decode("") + e1);
			return null;
		}

		// Connect and read waits are each capped at 5000 ms, so a stalled server ends in an
		// exception and a null result instead of holding the worker thread.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setInstanceFollowRedirects(true);

		File f = null;

		try {

			f = new File(basePath, fileName);
			try (OutputStream os = new FileOutputStream(f); InputStream is = conn.getInputStream()) {
				copyStream(is, os);
			}

		} catch (Exception e) {

			AppLog.e("", SDKDictionary.decode("") + e);

			// Any failure while creating, writing or reading deletes the file, so a partial
			// download is not left at the target path.
			if (f != null) {
				f.delete();
			}

			return null;

		} finally {
			// The connection is released on both the success and the failure path.
			conn.disconnect();
		}

		return f;
	}

	private void copyStream(InputStream input, OutputStream output)
			throws IOException {
		// Copies until read returns -1; each write carries at most 2048 bytes, only the count that
		// read actually returned.
		byte[] buffer = new byte[2048];

		int n = 0;

		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
		}

	}

	public static FileDownloader getInstance() {
		return instance;
	}

	private FileDownloader() {
		executor = Executors.newFixedThreadPool(1);
	}

	public void shutdown() {

		executor.shutdown();

	}
}
