/*
 * Stand-in for the ad SDK's start screen: a plain dialog that a button closes.
 */
package com.pribenia.commsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

public class StartDialog extends Dialog {
	public interface StartDialogListener {
	}

	public StartDialog(Context context) {
		super(context);
		Button start = new Button(context);
		start.setText("Start");
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(start);
	}

	public void setListener(StartDialogListener listener) {
	}
}
