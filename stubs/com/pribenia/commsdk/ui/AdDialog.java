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
		Button close = new Button(context);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(close);
	}
}
