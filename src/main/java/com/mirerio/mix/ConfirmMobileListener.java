package com.mirerio.mix;

import android.content.DialogInterface;

final class ConfirmMobileListener implements DialogInterface.OnClickListener {

	private final String url;

	protected ConfirmMobileListener(String url) {
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MIXViewActivity.handleClick(url);
	}
}
