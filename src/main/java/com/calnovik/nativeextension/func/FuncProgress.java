/*
 * Shows or hides a spinner dialog with network-connecting text, chosen by the first integer
 * argument: 1 shows it, 0 hides it, and any other value or a missing argument does nothing.
 */
package com.calnovik.nativeextension.func;

import android.app.Activity;
import android.app.ProgressDialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class FuncProgress implements FREFunction {
	/**
	 * Kept across calls so that a call with 0 can dismiss the dialog an earlier call with 1
	 * showed; repeat shows reuse the same dialog.
	 */
	private ProgressDialog progressDialog = null;

	public FuncProgress() {
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity act = context.getActivity();
		try {
			//プログレス表示or非表示
			int mode = args[0].getAsInt();
			if(mode == 1){
				if(progressDialog == null){
					progressDialog = new ProgressDialog(act);
				}
				//プログレスダイアログメッセージをセット
				progressDialog.setMessage("ネットワーク接続中...");
				//プログレスダイアルログの表示形式を指定します（円スタイル）
				progressDialog.setIndeterminate(false);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				//プログレスダイアログのキャンセルが可能かどうかを設定します
				progressDialog.setCancelable(false);
				//プログレスダイアログの表示を行う
				progressDialog.show();
			}else if(mode == 0){
				if(progressDialog != null){
					progressDialog.dismiss();
				}
			}
		} catch (Exception ex) {
			//モード無し
		}
		return null;
	}
}
