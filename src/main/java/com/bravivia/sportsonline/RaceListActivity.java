/*
 * Hosts a WebView under a title bar whose action button turns into filter or share, depending on
 * the loaded URL. Filter starts RaceFilterActivity with request 1026, and its result is rebuilt
 * into a raceFilter query URL. Share opens a popup whose choices send the current URL with share=1
 * to WeChat or the Tencent QQ SDK. Request code 1 delivers a picked file to uploadCallback.
 * onDestroy deletes the cacheKey directory and the session cookies.
 */
package com.bravivia.sportsonline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.bravivia.sportsonline.popup.SharePopup;
import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageCallback;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

public class RaceListActivity extends BaseActivity implements View.OnClickListener{
	final static String statsKey = ImageLoader.challengeDir;
	/**
	 * The same directory is passed to loadCachedBitmap for share thumbnails and deleted in
	 * onDestroy.
	 */
	final static String cacheKey = ImageLoader.tempLevel1Dir;
	
	private Button backButton;
	TextView titleText;
	private Button actionButton;//作为改变模式的按钮
	ProgressBar progressBar;
	WebView webView;
	/**
	 * Pending callback that onActivityResult fires once for request code 1 and then clears.
	 */
	ValueCallback uploadCallback;
	
	/**
	 * Set to true by onNewIntent just before it loads the new URL.
	 */
	boolean newIntentPending = false;
	int actionState = 0;//actionButton的状态:0为隐藏,1为显示显示“筛选”，2为显示显示“分享”
	String shareImageUrl = "";
	String thumbnailUrl = "";
	ImageCallback successCallback = null;
	ImageCallback errorCallback = null;
	
	RaceListHandler handler = new RaceListHandler(this);
	
	private SharePopup sharePopup = null;
	private ProgressDialog progressDialog=null;

	IWXAPI wxApi = null;
	private Tencent tencentApi = null;

	/**
	 * Builds the query in a nested way: province only when the area is non-zero, cities only when
	 * the province is non-zero, months only when the year is non-zero. A list is skipped if it is
	 * empty or contains code 0. Lists print as, for example, [3, 5] becoming (3, 5). Example:
	 * types [2], area 1, province 0, year 0 gives typelist=(2)&area_id=1&; the trailing & is cut,
	 * and the result is appended after ?.
	 */
	private void loadFilteredUrl(Intent intent){
		if(intent!=null){
			Bundle bundle = intent.getExtras();
			String prameters = "";
			ArrayList types = bundle.getIntegerArrayList("race_type");
			if(types!=null&&!types.isEmpty()&&!types.contains(0)){
				String codeStr = types.toString().replace('[', '(').replace(']', ')');
				prameters +="typelist="+codeStr+"&";
			}
			int area = bundle.getInt("race_area");
			if(area!=0){
				prameters +="area_id="+area+"&";
				int province = bundle.getInt("race_province");
				if(province!=0){
					prameters +="province_id="+province+"&";
					ArrayList cityes = bundle.getIntegerArrayList("race_city");
					if(cityes!=null&&!cityes.isEmpty()&&!cityes.contains(0)){
						String codeStr = cityes.toString().replace('[', '(').replace(']', ')');
						prameters +="citylist="+codeStr+"&";
					}
				}
			}
			int year = bundle.getInt("filter_year");
			if(year!=0){
				prameters +="year="+year+"&";
				ArrayList months = bundle.getIntegerArrayList("filter_month");
				if(months!=null&&!months.isEmpty()&&!months.contains(0)){
					String codeStr = months.toString().replace('[', '(').replace(']', ')');
					prameters +="monthlist="+codeStr+"&";
				}
			}
			String url = "http://www.racehub.example/entry/raceFilter";
			if(!prameters.isEmpty()){
				url+="?";
				url+=prameters.substring(0,prameters.length()-1);
			}
			webView.loadUrl(url);
		}
	}
	
	/**
	 * Setting the current state again is a no-op, and values other than 0, 1 or 2 change nothing.
	 * State 0 uses INVISIBLE, so the title bar layout keeps the button's space.
	 */
	private void setActionState(int state){
		if(state!=actionState){
			switch(state){
			case 0:
				if(actionButton.getVisibility()==View.VISIBLE)//有展示则隐藏
					actionButton.setVisibility(View.INVISIBLE);
				actionState = state;
				break;
			case 1:
				actionButton.setText(getString(R.string.txt_filter));
				if(actionButton.getVisibility()!=View.VISIBLE)
					actionButton.setVisibility(View.VISIBLE);
				actionState = state;
				break;
			case 2:
				actionButton.setText(getString(R.string.txt_share));
				if(actionButton.getVisibility()!=View.VISIBLE)
					actionButton.setVisibility(View.VISIBLE);
				actionState = state;
				break;
			}
		}
	}
	
	final void sendStatusMessage(String msgText){
		Message msg = Message.obtain(handler, 1);
		msg.obj = msgText;
		msg.sendToTarget();
	}
	
	/**
	 * Drops the cache entry under key "76", the same key passed to loadCachedBitmap when building
	 * share thumbnails.
	 */
	private void trackPageView(){
		ImageLoader.getInstance().removeFromCache("76");
	}
	
	private void initViews(){
		successCallback = new RaceListShareCallback(this);
		errorCallback = new RaceListResultCallback(this);
		
		backButton = (Button) findViewById(R.id.webview_with_title_menubtn);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.webview_with_title_title);
		actionButton = (Button) findViewById(R.id.webview_with_title_action_btn);
		actionButton.setOnClickListener(this);
		actionButton.setVisibility(View.INVISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.webview_with_title_pgbar);
		progressBar.setMax(100);
		
		webView = (WebView) findViewById(R.id.webview_with_title_webview);
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setWebChromeClient(new WebChromeClientImpl(this));
		webView.setDownloadListener(new DownloadListenerImpl(this));
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
	}
	
	final void showProgressDialog(){
		if(progressDialog==null)
			progressDialog = DialogUtils.showProgressDialog(this, getString(R.string.pro_loading));
	}
	
	final void dismissProgressDialog(){
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Matching is case-insensitive, and the detail check wins over the list check. The match must
	 * be at index above 0, so a URL that starts with the pattern falls through to state 0.
	 */
	final void updateActionByUrl(){
		String url = webView.getUrl();
		if(url.toLowerCase().indexOf("entry/racedetail?")>0)
			setActionState(2);
		else if(url.toLowerCase().indexOf("entry/racelist?")>0)
			setActionState(1);
		else
			setActionState(0);
	}
	
	private void onActionClicked(){
		switch(actionState){
		case 1:
			openFilterActivity();
			break;
		case 2:
			showSharePopup();
			break;
		}
	}
	
	/**
	 * Adds share=1 with & when the URL already has a ? after its first character, otherwise with
	 * ?. For example, ".../raceDetail?id=9" becomes ".../raceDetail?id=9&share=1". The thumbnail
	 * is the cached copy of thumbnailUrl at 200x200, or the app logo if that is missing or
	 * recycled.
	 */
	final void shareToWxSession(){
		if(wxApi==null)
			initWxApi();
		WXWebpageObject webpage = new WXWebpageObject();
		String url = webView.getUrl();
		if(url.indexOf('?')>0){
			webpage.webpageUrl = url + "&share=1";
		}else{
			webpage.webpageUrl = url + "?share=1";
		}
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = titleText.getText().toString();
		msg.description = "示例应用提供";
		Bitmap thumb = ImageLoader.getInstance().loadCachedBitmap(thumbnailUrl, cacheKey, 200, 200,"76");
		if(thumb==null||thumb.isRecycled())
			thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo128);
		msg.thumbData = FileUtils.bitmapToBytes(thumb,true);
		SendMessageToWX.Req req = new  SendMessageToWX.Req();
		// The timestamp suffix gives each request its own transaction string.
		req.transaction = appendTimestamp("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;

		wxApi.sendReq(req);
	}
	
	/**
	 * Same as shareToWxSession, except it sets no description and targets the timeline scene.
	 */
	final void shareToWxTimeline(){
		if(wxApi==null)
			initWxApi();
		WXWebpageObject webpage = new WXWebpageObject();
		String url = webView.getUrl();
		if(url.indexOf('?')>0){
			webpage.webpageUrl = url + "&share=1";
		}else{
			webpage.webpageUrl = url + "?share=1";
		}
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = titleText.getText().toString();
		Bitmap thumb = ImageLoader.getInstance().loadCachedBitmap(thumbnailUrl, cacheKey, 200, 200,"76");
		if(thumb==null||thumb.isRecycled())
			thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo128);
		msg.thumbData = FileUtils.bitmapToBytes(thumb,true);
		SendMessageToWX.Req req = new  SendMessageToWX.Req();
		req.transaction = appendTimestamp("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;

		wxApi.sendReq(req);
	}
	
	/**
	 * Builds the same share URL as the WeChat methods and sends title, shareImageUrl and summary
	 * to tencentApi.a. shareToQzone differs only in its cflag value.
	 */
	final void shareToQq(){
		if(tencentApi==null)
			initTencentApi();
		Bundle params = new Bundle();
		String url = webView.getUrl();
		if(url.indexOf('?')>0){
			params.putString("targetUrl",url+"&share=1");
		}else{
			params.putString("targetUrl",url+"?share=1");
		}
		params.putString("title", titleText.getText().toString());
		params.putString("imageUrl", shareImageUrl);
		params.putString("summary","示例应用提供");
		params.putInt("cflag", 0x02);
		tencentApi.a(this, params, null);
	}
	
	final void shareToQzone(){
		if(tencentApi==null)
			initTencentApi();
		Bundle params = new Bundle();
		String url = webView.getUrl();
		if(url.indexOf('?')>0){
			params.putString("targetUrl",url+"&share=1");
		}else{
			params.putString("targetUrl",url+"?share=1");
		}
		params.putString("title", titleText.getText().toString());
		params.putString("imageUrl", shareImageUrl);
		params.putString("summary","示例应用提供");
		params.putInt("cflag", 0x01);
		tencentApi.a(this, params, null);
	}
	
	/**
	 * Creates the API once and registers the app id with it. The share methods call this lazily as
	 * well, in case onCreate's eager call was skipped.
	 */
	void initWxApi(){
		if(wxApi==null){
			wxApi = WXAPIFactory.createWXAPI(this, null);
			wxApi.registerApp("YOUR_WX_APP_ID");
		}
	}
	
	private void initTencentApi(){
		if(tencentApi==null)
			tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
	}
	
	private void openFilterActivity(){
		Intent intent = new Intent(this,RaceFilterActivity.class);
		// 1026 is the code onActivityResult matches for the filter result; code 1 belongs to the
		// upload callback.
		startActivityForResult(intent,1026);
	}
	
	private void showSharePopup(){
		if(sharePopup==null){
			sharePopup = SharePopup.create(this);
			sharePopup.setShareListener(new RaceListShareMenuListener(this));
		}
		sharePopup.showAt(webView, Gravity.BOTTOM, 0, 0);//显示在主界面webview的下部
	}
	
	/**
	 * A null text still yields a usable value: just the current millisecond time.
	 */
	private String appendTimestamp(String text){
		if(text==null)
			return String.valueOf(System.currentTimeMillis());
		return text + System.currentTimeMillis();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode==1){
			if(uploadCallback==null)
				return;
			// A cancelled result or a null intent hands null to the callback, which is still
			// cleared so it never fires twice.
			Uri result = (intent==null||resultCode!=RESULT_OK)?null:intent.getData();
			uploadCallback.onReceiveValue(result);
			uploadCallback = null;
		}else if(requestCode==1026){//从筛选页面返回数据
			if(resultCode==RESULT_OK){//重新加载新的url
				loadFilteredUrl(intent);
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks the page history first and only falls through to the default
		// behaviour when there is nothing to go back to.
		if((keyCode == KeyEvent.KEYCODE_BACK)&&webView.canGoBack()){
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle extra = intent.getExtras();
		// A missing load_url makes the WebView load an empty string.
		String url = extra.containsKey("load_url")?
				extra.getString("load_url"):"";
		newIntentPending = true;
		webView.loadUrl(url);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_with_title_layout);
		getActionBar().hide();
		
		// initViews must run first, because the webView used below is looked up there.
		initViews();
		
		Bundle extras = getIntent().getExtras();
		String url = extras.containsKey("load_url")?
				extras.getString("load_url"):"";
		
		initWxApi();
		
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.webview_with_title_menubtn:
			// The on-screen back button matches the hardware back key, but finishes the activity
			// instead of deferring to the default handling.
			if(webView.canGoBack())
				webView.goBack();
			else
				finish();
			break;
		case R.id.webview_with_title_action_btn:
			onActionClicked();
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		trackPageView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the share thumbnail directory, then starts cookie sync and clears the session
		// cookies from the browsing session.
		FileUtils.deleteFileOrDir(cacheKey);
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
	}
}
