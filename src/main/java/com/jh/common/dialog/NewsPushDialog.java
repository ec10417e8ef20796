/*
 * A titled message dialog built from the news_push_dialog layout. The right button only dismisses
 * the dialog. The left button does nothing until setLeftButtonOnClickListener gives it a listener.
 */
package com.jh.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * A message dialog with a title, a message and a left and a right button.
 */
public class NewsPushDialog extends Dialog {
	private TextView title;
	private TextView message;
	private Button left;
	private Button right;

	public NewsPushDialog(Context context, boolean cancelable) {
		super(context);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_push_dialog);
		setCancelable(cancelable);
		title = (TextView) findViewById(R.id.news_push_title);
		message = (TextView) findViewById(R.id.news_push_message);
		left = (Button) findViewById(R.id.news_push_left);
		right = (Button) findViewById(R.id.news_push_right);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * With a String argument this overload runs, not Dialog's setTitle(CharSequence), so the text
	 * goes to the layout's title view and not the window title.
	 */
	public void setTitle(String text) {
		title.setText(text);
	}

	public void setLeftMsg(String text) {
		left.setText(text);
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	public void setLeftButtonOnClickListener(View.OnClickListener listener) {
		left.setOnClickListener(listener);
	}

	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setRightVisibility(int visibility) {
		right.setVisibility(visibility);
	}
}
