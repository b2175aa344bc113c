package com.calnovik.nativeextension.func;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.calnovik.nativeextension.activity.SampleActivity;

public class FuncWindowFocusChanged implements FREFunction {

	private int num;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity activity = context.getActivity(); 
		//サンプルアクティビティ起動
		Intent intent = new Intent(activity, SampleActivity.class);
		try{
			num = args[0].getAsInt();
			if(num != 100){
				intent.putExtra("net_mode", args[0].getAsInt());
			}
		}catch(Exception ex){
			//何もなし
		}
		if(num != 100){
			activity.startActivity(intent);//起動
		} else{
			Intent bi = new Intent("android.intent.action.VIEW", Uri.parse("spmoja://"));
			bi.setFlags(0x10100000);
			activity.startActivity(bi);//外部アプリ起動
		}
		return null;
	}

}
