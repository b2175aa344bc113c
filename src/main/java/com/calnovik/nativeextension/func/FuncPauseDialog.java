/*
 * Shows a paused-game dialog that cannot be cancelled, with a single resume button. The function
 * object is the button listener, and the press sends a status event with code do_yes and level
 * pause through ANEMain.context. Each call builds a new dialog on the current activity.
 */
package com.calnovik.nativeextension.func;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.calnovik.nativeextension.ANEMain;

public class FuncPauseDialog  implements FREFunction,  DialogInterface.OnClickListener{
	 private ViewGroup decor;
	 private ViewGroup contentRoot;
	 private ViewGroup airContentGroup;
	 private Rect dirty = new Rect();
	 private View view;
	 private Activity act;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		this.act = context.getActivity();
		this.decor = (ViewGroup)act.getWindow().getDecorView();
		this.contentRoot = act.findViewById(android.R.id.content);
		this.airContentGroup = (ViewGroup)contentRoot.getChildAt(0);
		this.view = airContentGroup.getChildAt(0);
		
        AlertDialog.Builder _alertDialogBuilder = new AlertDialog.Builder(act);
        _alertDialogBuilder.setCancelable(false);
        _alertDialogBuilder.setPositiveButton("ゲーム再開", this);
        _alertDialogBuilder.setTitle("ゲーム停止中");
        _alertDialogBuilder.show();
		return null;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Only a positive button is set, so presses send do_yes; the empty default would go out
		// only for some other button.
		String res = "";
		if (whichButton==DialogInterface.BUTTON_POSITIVE) {
            res = "do_yes";
        }
		
		ANEMain.context.dispatchStatusEventAsync(res, "pause");

	}

}
