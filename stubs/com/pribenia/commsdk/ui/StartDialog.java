/*
 * Stand-in for the ad SDK's start screen: a plain dialog that a button closes.
 */
package com.pribenia.commsdk.ui;

import android.app.Dialog;
import android.content.Context;

public class StartDialog extends Dialog {
	public interface StartDialogListener {
	}

	public StartDialog(Context context) {
		super(context);
		setContentView(AdDialog.closeButton(this, "Start"));
	}

	public void setListener(StartDialogListener listener) {
	}
}
