package com.mirerio.mix;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

	private final String url;

	protected ConfirmClickListener(String url) {
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MIXViewActivity.confirmMobileDownload(url);
	}
}
