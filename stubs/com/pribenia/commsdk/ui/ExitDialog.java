/*
 * Stand-in for the ad SDK's exit screen: a plain dialog that asks to exit; its Exit button hands
 * on to ExitDialogListener.exitApp(), its Cancel button closes it.
 */
package com.pribenia.commsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExitDialog extends Dialog {
	public interface ExitDialogListener {
		void exitApp();
	}

	private ExitDialogListener listener = null;

	public ExitDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView question = new TextView(context);
		question.setText("Exit the game?");
		layout.addView(question);
		Button exit = new Button(context);
		exit.setText("Exit");
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.exitApp();
				}
			}
		});
		layout.addView(exit);
		layout.addView(AdDialog.closeButton(this, "Cancel"));
		setContentView(layout);
	}

	public void setListener(ExitDialogListener listener) {
		this.listener = listener;
	}
}
