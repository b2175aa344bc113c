/*
 * Shows a yes/no dialog asking whether to quit the game and reports the answer to ActionScript as
 * a status event with level alert. The function object is its own button listener: call builds and
 * shows the dialog, and onClick sends the choice through ANEMain.context.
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

public class FuncAlertDialog  implements FREFunction,  DialogInterface.OnClickListener {
	 private ViewGroup decor;
	 private ViewGroup contentRoot;
	 private ViewGroup airContentGroup;
	 private Rect dirty = new Rect();
	 private View view;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity act = context.getActivity();
		this.decor = (ViewGroup)act.getWindow().getDecorView();
		this.contentRoot = act.findViewById(android.R.id.content);
		this.airContentGroup = (ViewGroup)contentRoot.getChildAt(0);
		this.view = airContentGroup.getChildAt(0);
		System.gc();
		try{
			args[0].getAsString();
			args[1].getAsString();
			args[2].getAsString();
			args[3].getAsString();
		}catch(Exception ex){
			//引数が足りない場合は無視
		}
        AlertDialog.Builder _alertDialogBuilder = new AlertDialog.Builder(act);
        // Not cancelable, so the dialog stays open until one of the two buttons is pressed, and
        // that press runs onClick.
        _alertDialogBuilder.setCancelable(false);
        _alertDialogBuilder.setPositiveButton("はい", this);
        _alertDialogBuilder.setNegativeButton("いいえ", this);
        _alertDialogBuilder.setTitle("ゲーム終了");
        _alertDialogBuilder.setMessage("ゲームを終了しますか？");
        _alertDialogBuilder.show();
		return null;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// The positive button gives yes and the negative gives no; any other button would send the
		// empty default as the code.
		String res = "";
		if (whichButton==DialogInterface.BUTTON_POSITIVE) {
            res = "yes";
        } else if (whichButton==DialogInterface.BUTTON_NEGATIVE) {
            res = "no";
        }
		System.gc();
		ANEMain.context.dispatchStatusEventAsync(res, "alert");

	}


}
