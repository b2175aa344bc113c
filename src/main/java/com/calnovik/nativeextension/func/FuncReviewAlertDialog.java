/*
 * Builds a custom dialog asking the player to rate the app. It cannot be cancelled, and each of
 * its three buttons closes it and sends a status event with level review. The rate button sends
 * review, rate-later sends after, and no-thanks sends dismiss. Title, message and buttons are
 * stacked in a vertical column inside a scroll view. The dialog is kept in a field because the
 * listeners are created before it exists and need it to dismiss it.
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
 * 評価ダイアログ
 */
public class FuncReviewAlertDialog implements FREFunction,  DialogInterface.OnClickListener {
	/**
	 * Assigned from show() before any button can be clicked, so the listeners read a non-null
	 * value.
	 */
	AlertDialog dialog = null;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity act = context.getActivity();
	    LinearLayout linearLayout = new LinearLayout(act);
        ScrollView sv = new ScrollView(act);
        
        //ボタン用意
		Button btn_1 = new Button(act);
        btn_1.setText("評価する");
        btn_1.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  dialog.dismiss();
				  // Dismissing first and then dispatching means ActionScript receives the event
				  // after the dialog is already closing.
				  ANEMain.context.dispatchStatusEventAsync("review", "review");
			  }
		});

		Button btn_2 = new Button(act);
        btn_2.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  dialog.dismiss();
				  ANEMain.context.dispatchStatusEventAsync("after", "review");
			  }
		});
        btn_2.setText("あとで評価する");
        
        Button btn_3 = new Button(act);
        btn_3.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  dialog.dismiss();
				  ANEMain.context.dispatchStatusEventAsync("dismiss", "review");
			  }
		});
        btn_3.setText("評価しない");

        TextView tv1 = new TextView(act);
        tv1.setGravity(Gravity.CENTER);
        tv1.setText("アプリを遊んでいただき\nありがとうございます。\n差し支えなければ\nアプリの評価を\nお願いいたします。\n");
		
        TextView tv = new TextView(act);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(24.0f);
        // Html.fromHtml renders the U tags as underline and BR as a line break for the heading.
        tv.setText(Html.fromHtml("<U>剣豪ロロノア・ゾロを評価<U><BR>"));
        
        linearLayout.addView(tv,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(tv1,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(btn_1,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(btn_2,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)); 
        linearLayout.addView(btn_3,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        // Setting the orientation after adding the children still stacks them top to bottom,
        // because layout happens later.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        sv.addView(linearLayout);
        
        AlertDialog.Builder _alertDialogBuilder = new AlertDialog.Builder(act);
        _alertDialogBuilder.setCancelable(false);
        // setView replaces the standard button area, so the buttons here are plain views with
        // their own listeners, and the DialogInterface onClick below receives no clicks from this
        // dialog.
        _alertDialogBuilder.setView(sv);
        dialog = _alertDialogBuilder.show();
        // Called after show(), once the dialog's window exists, to stretch it to full width with a
        // height that fits the content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		return null;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
