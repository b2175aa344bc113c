/*
 * Shows a dialog that cannot be cancelled, telling the user that another app could not be launched
 * because it is linked on another device or not installed. Its two buttons both dismiss the dialog
 * and send a status event with level store: download for the store button and close for the other.
 * The views are built in code inside a scroll view. The dialog is kept in a field so the button
 * listeners, created before it exists, can dismiss it.
 */
package com.calnovik.nativeextension.func;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.calnovik.nativeextension.ANEMain;

/**
 * ストア案内ダイアログ
 */
public class FuncStoreDialog implements FREFunction,  DialogInterface.OnClickListener {
	/**
	 * Assigned from show() before any button can be clicked, so the listeners read a non-null
	 * dialog.
	 */
	AlertDialog dialog = null;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity act = context.getActivity();
	    LinearLayout linearLayout = new LinearLayout(act);
        ScrollView sv = new ScrollView(act);
        
        //ボタン用意
		Button btn_1 = new Button(act);
        btn_1.setText("ストアへ");
        btn_1.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  dialog.dismiss();
				  // ActionScript gets download as the code and does the store navigation itself;
				  // nothing here opens the store.
				  ANEMain.context.dispatchStatusEventAsync("download", "store");
			  }
		});

		Button btn_2 = new Button(act);
        btn_2.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  dialog.dismiss();
				  ANEMain.context.dispatchStatusEventAsync("close", "store");
			  }
		});
        btn_2.setText("閉じる");

        TextView tv1 = new TextView(act);
        tv1.setGravity(Gravity.CENTER);
        tv1.setText("他端末のモジャ!に連携されているか､モジャ!がインストールされていません｡\n↓モジャ!のインストールはこちら↓");
		
        TextView tv = new TextView(act);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(24.0f);
        // Html.fromHtml turns the U tags into underline and BR into a line break for the heading.
        tv.setText(Html.fromHtml("<U>モジャ！起動失敗<U><BR>"));
        
        linearLayout.addView(tv,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(tv1,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(btn_1,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(btn_2,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)); 
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        sv.addView(linearLayout);
        
        AlertDialog.Builder _alertDialogBuilder = new AlertDialog.Builder(act);
        _alertDialogBuilder.setCancelable(false);
        // A custom view replaces the standard button area, so no click reaches the DialogInterface
        // onClick below from this dialog.
        _alertDialogBuilder.setView(sv);
        dialog = _alertDialogBuilder.show();
        // Called after show(), when the dialog's window is available, to make it full width with a
        // height that fits the content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		return null;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
