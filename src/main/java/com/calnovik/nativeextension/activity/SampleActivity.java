package com.calnovik.nativeextension.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnovik.nativeextension.ANEMain;

import java.util.HashMap;
import java.util.Map;

/**
 * Web用のアクティビティ
 */
public class SampleActivity extends Activity  {
	/**
	 * Display mode read from the intent; it is 1 when the intent carries no net_mode extra.
	 */
	private int m_iMode;
	/**
	 * Loading dialog, created only in mode 9 and dismissed when the page finishes loading.
	 */
	private Dialog dialog;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		m_iMode = i.getIntExtra("net_mode",1);
		final Activity activity = this;
		// Must be called before setContentView, which both branches below call later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		/*
		 * 表示モード
		 */
		if(m_iMode != 1000){ //無効値でなければ
			WebView webview = new WebView(this);
			
			// The device's ANDROID_ID goes out as the X-Device-Id header on every load that sends
			// headers.
			String android_id = Settings.Secure.getString(this.getContentResolver(),
		             Settings.Secure.ANDROID_ID);
			Map<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("X-Device-Id", android_id);
			extraHeaders.put("X-App-Id","2");
			extraHeaders.put("X-Platform","Android");
			
			//WebViewの設定
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webview.getSettings().setGeolocationEnabled(true);
			webview.getSettings().setBuiltInZoomControls(true);
			
			//利用規約の場合
			if(m_iMode == 9){
				dialog = new Dialog(this);
				dialog.setTitle("読み込み中･･･");
				dialog.show();
			}
			
			webview.setWebChromeClient(new WebChromeClient(){
			    @Override
			    public void onProgressChanged(WebView view, int progress) {
			        // The WebView reports progress from 0 to 100, while Activity.setProgress takes
			        // 0 to 10000, so 50 percent becomes 5000.
			        activity.setProgress(progress *100);
			    }
			});
			webview.setWebViewClient(new WebViewClient(){
				@Override
				//ロード開始時に呼ばれる
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
				}
				
				@Override
				//ロード完了時に呼ばれる関数
			    public void onPageFinished(final WebView view, String url) {
					//利用規約の場合はプログレスを閉じる
					if(m_iMode == 9){
						// dialog is non-null here because the same mode 9 check created it before
						// this client was attached.
						dialog.dismiss();
					}
				}
			
				@Override
				//URL遷移時に呼ばれる。閉じる用URLならアクティビティを終了する
				public boolean shouldOverrideUrlLoading(final WebView webpage, String url) {
					// A page closes this screen by navigating to this URL. Returning true stops
					// the WebView from trying to load it, and any other URL loads in place.
					String closeUrl = "native://closeWebView";
					if(url.equals(closeUrl)) {
						activity.finish();
						return true;
					}
			   	 	return false;
				}
			});
			/*
			 * 7,8の場合は追加ヘッダー無しでアクセス
			 */
			if(m_iMode==7 || m_iMode==8){
				// Modes 7 and 8 load without the extra headers; every other mode sends them,
				// including mode 9's local asset page.
				webview.loadUrl(ModeChangeNet(m_iMode));
			}else{
				webview.loadUrl(ModeChangeNet(m_iMode), extraHeaders); //第2引数に追加ヘッダー
			}
			/*
			 * フォーカス指定
			 */
			webview.requestFocus();
			
			// In mode 9 the WebView sits in a scroll view between a title bar and an agree button,
			// instead of filling the screen.
			if(m_iMode == 9){ //利用規約の場合
				LinearLayout linearLayout = new LinearLayout(this);
				linearLayout.setBaselineAligned(false);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		        ScrollView sv = new ScrollView(this);
		        
		        TextView tv = new TextView(this);
		        tv.setGravity(Gravity.CENTER|Gravity.BOTTOM);
		        tv.setTextSize(24.0f);
		        tv.setText("利用規約");
		        tv.setBackgroundColor(0x66FF0000);
		        Button btn_1 = new Button(this);
				btn_1.setText("同意する");
				// Agreeing sends a status event whose code and level are both policy through the
				// shared context, then closes this activity.
				btn_1.setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
						  //同意する
						  ANEMain.context.dispatchStatusEventAsync("policy", "policy");
				          activity.finish();
					  }
				});
				btn_1.setGravity(97);
				LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT); 
				// Only the scroll view has a weight, so it takes the height left over after the
				// title and the button.
				param2.weight = 0.52f;
		        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT); 
		        sv.addView(webview,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		        linearLayout.addView(tv,param1);
		        linearLayout.addView(sv,param2);
		        linearLayout.addView(btn_1,param3);
		        setContentView(linearLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		        
			}else{
				setContentView(webview);
			}
		}else{
			/*
			 * ポーズモード
			 */
			AlertDialog.Builder _alertDialogBuilder = new AlertDialog.Builder(this);
			// Back and outside taps cannot dismiss this dialog. Only the resume button closes it,
			// and that button also finishes the activity.
			_alertDialogBuilder.setCancelable(false);
			_alertDialogBuilder.setPositiveButton("ゲーム再開", new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog, int whichButton) {
				  // Sends the same code and level as the resume button in FuncPauseDialog.
				  ANEMain.context.dispatchStatusEventAsync("do_yes", "pause");
		          activity.finish();
			  }
			});
			_alertDialogBuilder.setTitle("ゲーム停止中");
			_alertDialogBuilder.show(); //ダイアログ表示
		}
	}
	
	
	/*
	 * モードに応じて遷移先のURL変更
	 */
	private String ModeChangeNet(int iMode){
		// Returns an empty string for a mode with no case, such as 5. Mode 9 points at a page
		// bundled in the app's assets, not at the network.
		String sURL = "";
		switch (iMode) {
		case 0: //新規登録
			sURL = "https://service-a.example/regist/regist_input.php";
			break;
		case 1://ゲーム連携
			sURL = "https://service-a.example/link_appli/link_appli_input.php";
			break;
		case 2:
			sURL = "https://service-a.example/";
			break;
		case 3://リンクコード発行
			sURL = "https://service-a.example/link_code_issue/link_code_issue_top.php";
			break;
		case 4:
			sURL = "https://feedback.example/ni/zoro/wclose.php";
			break;
		case 6://ゲーム連携
			sURL = "https://service-b.example/link_appli/link_appli_input.php";
			break;
		case 7: //規約
			sURL = "https://service-a.example/terms/terms_list.php?id=5";
			break;
		case 8: //規約
			sURL = "https://service-b.example/terms/terms_list.php?id=5";
			break;
		case 9: //各種規約
			sURL = "file:///android_asset/assets/android_riyoukiyaku.html";
			break;
		case 10: //ヘッダー
			sURL = "https://feedback.example/ni/zoro/ret_header2.php";
			break;
		default:
			break;
		}
		return sURL;
	}
    
	/**
	 * モード7,8の場合に戻るボタンが押された場合は画面を閉じる
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is always consumed. In modes 7 and 8 it closes the screen, and in other modes it
	    // does nothing. Other keys return false and get default handling.
	    switch (keyCode){
	        case KeyEvent.KEYCODE_BACK:
	        	if(m_iMode == 7 || m_iMode == 8){
	        		SampleActivity.this.finish();
	        	}
	            return true;
	    }

	    return false;
	}
}
