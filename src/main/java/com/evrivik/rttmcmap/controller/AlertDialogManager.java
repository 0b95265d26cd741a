package com.evrivik.rttmcmap.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evrivik.rttmcmap.R;

public class AlertDialogManager {

	/**
	 * Shows an alert with an OK button. status picks the success or fail icon; null shows none.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);

		if (status != null) {
			alertDialog.setIcon(status ? R.drawable.success : R.drawable.fail);
		}

		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialog.show();
	}
}
