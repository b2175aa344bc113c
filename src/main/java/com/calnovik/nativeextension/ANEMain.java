/*
 * Serves as the extension entry point: the AIR runtime asks it for a context, and the one context
 * it returns maps ActionScript call names to the FREFunction objects in the func package. That
 * context is kept in a public static field, so those functions and the web activity can send
 * status events back to ActionScript after a call has already returned. createContext must run
 * before any of them dispatch, because until then the field is null.
 */
package com.calnovik.nativeextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.calnovik.nativeextension.func.FuncAlertDialog;
import com.calnovik.nativeextension.func.FuncGetAndroidID;
import com.calnovik.nativeextension.func.FuncPauseDialog;
import com.calnovik.nativeextension.func.FuncProgress;
import com.calnovik.nativeextension.func.FuncReviewAlertDialog;
import com.calnovik.nativeextension.func.FuncStoreDialog;
import com.calnovik.nativeextension.func.FuncToast;
import com.calnovik.nativeextension.func.FuncWindowFocusChanged;
import com.calnovik.nativeextension.func.IntentFilterGet;

import java.util.HashMap;
import java.util.Map;

/*
 *
 * AIRからネイティブのFunctionを呼び出すための
 * Extensionファイル
 */
public class ANEMain implements FREExtension{
	/**
	 * Set by the first createContext call and reused after that; other classes read it as
	 * ANEMain.context to dispatch events.
	 */
	public static FREContext context = null;

	@Override
	/*
	 * AIRに登録するFREFunctionを持つコンテキストを返す
	 */
    public FREContext createContext(String contextType) {
		// Only the first call builds a context; later calls get the same object back whatever
		// contextType they pass.
		if(context==null){
	        context = new FREContext() {
	    		@Override
	    		public Map<String, FREFunction> getFunctions() {
	    			// Each getFunctions call builds a new map with new function instances. The
	    			// string keys are the names ActionScript calls, so renaming one breaks that
	    			// caller.
	    			Map<String, FREFunction> result = new HashMap<String, FREFunction>();
					result.put("showDialog",new FuncAlertDialog());
					result.put("showPauseDialog",new FuncPauseDialog());
					result.put("getAndroidID",new FuncGetAndroidID());
					result.put("showToast",new FuncToast());
					result.put("showProgress",new FuncProgress());
					result.put("funcFocus",new FuncWindowFocusChanged());
					result.put("funcReview",new FuncReviewAlertDialog());
					result.put("intentListGet", new IntentFilterGet());
					result.put("funcStore",new FuncStoreDialog());
                return result;
    		}
            @Override
            public void dispose() {
            	
            }
        };
		}
        return context;
	}

	@Override
    public void dispose() {
		//終了処理
    }

	@Override
	public void initialize() {
		
	}
}
