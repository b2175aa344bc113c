/*
 * Reads the device's ANDROID_ID and sends it to ActionScript as the code of an asynchronous status
 * event with level android-id.
 */
package com.calnovik.nativeextension.func;

import android.app.Activity;
import android.content.DialogInterface;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.calnovik.nativeextension.ANEMain;

//アンドロイドの固有ID取得
public class FuncGetAndroidID implements FREFunction, DialogInterface.OnClickListener {

	public FuncGetAndroidID() {
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity act = context.getActivity();
		//アンドロイドの固有ID取得
		String android_id = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
		//取得したIDをAIRへ通知
		ANEMain.context.dispatchStatusEventAsync(android_id, "android-id");
		// The direct caller gets null; the ID arrives only through the event.
		return null;
	}



	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
