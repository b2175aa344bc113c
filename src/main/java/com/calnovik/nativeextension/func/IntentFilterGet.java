package com.calnovik.nativeextension.func;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.calnovik.nativeextension.ANEMain;

import java.util.List;

public class IntentFilterGet  implements FREFunction {
	
	// インテントフィルタが存在するか確認
	@Override
	public FREObject call(FREContext _context, FREObject[] args) {
		
		// コンテキストでアクティビティを取得
		Activity	act = _context.getActivity();
		
		// パッケージマネージャを使用
		PackageManager	manager = act.getApplicationContext().getPackageManager();

		// インテントを作成
		Intent	intent = new Intent( "com.vellafen.spmoja001" );
		// Replaces the action string given to the constructor, so the query matches only
		// ACTION_VIEW.
		intent.setAction( Intent.ACTION_VIEW );
		Uri uri = Uri.parse( "spmoja://" );
		intent.setData( uri );
		
		// 作成したインテントから存在するアクティビティがあるかを確認
	    List<ResolveInfo> list = manager.queryIntentActivities( intent, PackageManager.MATCH_DEFAULT_ONLY );

	    // MATCH_DEFAULT_ONLY counts only activities that declare CATEGORY_DEFAULT.
	    if( list.size() > 0 ) {
	    	// インテントフィルタが存在したたらsuccessを送る
	        ANEMain.context.dispatchStatusEventAsync("success","moja");
	    } else {
	    	// インテントフィルタが存在しなかったたらnoneを送る
	        ANEMain.context.dispatchStatusEventAsync("none","moja");
	    }
		
		return null;
	}

}
