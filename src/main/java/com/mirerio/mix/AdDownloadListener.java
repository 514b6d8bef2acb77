package com.mirerio.mix;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class AdDownloadListener implements DownloadListener {

	private final Context context;

	protected AdDownloadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(final String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		synchronized (MIXViewActivity.urlSet) {
			if (!MIXViewActivity.urlSet.add(url)) {
				MixLog.log("already downloaded", url);
				return;
			}
		}
		final String adName = MIXViewActivity.adName;
		final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
				URLUtil.guessFileName(url, contentDisposition, mimetype));
		new Thread() {
			@Override
			public void run() {
				byte[] data = MixConfig.request(url);
				try (FileOutputStream out = data != null ? new FileOutputStream(file) : null) {
					if (out == null) {
						throw new IOException("no file at " + url);
					}
					out.write(data);
				} catch (IOException e) {
					MixLog.logError("Download error." + e.toString());
					MIXViewActivity.urlSet.remove(url);
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						MIXViewActivity.activityInstance.installApk(adName, file);
					}
				});
			}
		}.start();
	}
}
