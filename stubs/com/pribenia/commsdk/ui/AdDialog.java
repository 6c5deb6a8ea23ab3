/*
 * Stand-in for the ad SDK's own ad screen, shown when no interstitial has loaded: a plain dialog
 * that a button closes.
 */
package com.pribenia.commsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

public class AdDialog extends Dialog {
	public AdDialog(Context context) {
		super(context);
		setContentView(closeButton(this, "Close"));
	}

	/** A button that closes the dialog. */
	static Button closeButton(final Dialog dialog, String text) {
		Button button = new Button(dialog.getContext());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return button;
	}
}
