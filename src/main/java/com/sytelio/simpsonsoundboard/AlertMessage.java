/*
 * Builds an AlertDialog on the given context and shows it at once; the neutral button's listener
 * cancels it, and no reference to it is kept.
 */
package com.sytelio.simpsonsoundboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Shows a message with a title and an Ok button that closes it.
 */
public class AlertMessage {

	public static void showMessage(Context context, String title, String message) {
		// Builder.create() already returns the dialog, so the setters below act on the dialog
		// itself.
		AlertDialog alertbuilder = new AlertDialog.Builder(context).create();
		alertbuilder.setTitle(title);
		alertbuilder.setMessage(message);
		alertbuilder.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok",
				new OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertbuilder.show();
	}
}
