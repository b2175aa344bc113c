package com.calnovik.nativeextension.func;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.calnovik.nativeextension.activity.SampleActivity;

/**
 * Opens a screen chosen by the first argument. Any value other than 100 starts SampleActivity with
 * that value as net_mode; 100 fires a VIEW intent on a custom URI scheme to open another app.
 */
public class FuncWindowFocusChanged implements FREFunction {

	/**
	 * Kept as a field, so if the argument cannot be read, the value from the previous call is
	 * used, or 0 on the first call.
	 */
	private int mode;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity activity = context.getActivity(); 
		//サンプルアクティビティ起動
		Intent intent = new Intent(activity, SampleActivity.class);
		try{
			mode = args[0].getAsInt();
			if(mode != 100){
				intent.putExtra("net_mode", mode);
			}
		}catch(Exception ex){
			//何もなし
		}
		if(mode != 100){
			activity.startActivity(intent);//起動
		} else{
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("spmoja://"));
			// NEW_TASK starts the target app in its own task, not on top of this activity's task.
			viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			activity.startActivity(viewIntent);//外部アプリ起動
		}
		return null;
	}

}
