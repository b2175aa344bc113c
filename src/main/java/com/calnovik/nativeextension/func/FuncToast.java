/*
 * Shows the first argument as a short toast and cancels any toast this class showed earlier, so a
 * new message replaces the old one instead of waiting behind it.
 */
package com.calnovik.nativeextension.func;

import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

//トーストを表示させる
public class FuncToast implements FREFunction {
	//トーストの乱立防止
	private static Toast toast;

	public FuncToast() {
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			String msg;
			// A missing or non-string argument throws here, before the old toast is touched, so
			// that toast stays up.
			msg = args[0].getAsString();
			if(toast != null)
			{
				toast.cancel();
				toast = null;
			}	
			toast = Toast.makeText(context.getActivity(), msg, Toast.LENGTH_SHORT);
			toast.show();
		} catch (Exception ex) {
			//文言無し
		}
		return null;
	}
}
