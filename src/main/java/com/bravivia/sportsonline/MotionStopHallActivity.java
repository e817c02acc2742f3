/*
 * Shows a finished run's results in three tabs (route map, pace, table), each a child activity
 * started with the same extras this activity received, and shares a snapshot of the tab on screen.
 * Every share path picks its image source from the current tab tag. On the "position" tab it asks
 * the map for an asynchronous screenshot and hands the rest to a callback object. On other tabs it
 * captures the tab content view into a bitmap right away. The WeChat paths send that bitmap from
 * memory, while the QQ, Qzone and write-screen paths first save it as a JPEG under sharePath.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.c;
import com.bravivia.sportsonline.popup.SharePopup;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.io.IOException;
import java.util.HashMap;

/**
 * 跑步完成后的数据显示类
 */

public class MotionStopHallActivity extends BaseTabActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate; the share methods read its current tag ("position", "speed" or
     * "table") to choose between a map screenshot and a view capture.
     */
    TabHost tabHost;
    private FrameLayout tabContent;
    private SoundPool soundPool;
    /**
     * Only key 1 is filled, by loadSounds; playSound unboxes the lookup, so any other key throws a
     * NullPointerException.
     */
    private HashMap soundIds = new HashMap();
    private ImageView backButton;
    private ImageView shareMenuButton;
    private ImageView qqShareButton;
    /**
     * True while a snapshot for the write screen is in progress, so repeat taps on the QQ share
     * button do nothing; every early return clears it, and onActivityResult clears it for request
     * 1004.
     */
    boolean sharing = false;

    /**
     * Appends the current epoch milliseconds to type, or returns the milliseconds alone when type
     * is null; for example "img" at 12345 ms gives "img12345".
     */
    String makeTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + String.valueOf(System.currentTimeMillis());
    }

    /**
     * Plays the clip at full left and right volume, priority 0, no loop, normal rate.
     */
    void playSound(int soundID) {
        soundPool.play((Integer) soundIds.get(soundID), 1F, 1F, 0, 0, 1f);
    }

    /**
     * On the map tab the screenshot result goes to WriteScreenshotCallback and sharing stays set
     * here; on other tabs the capture is saved, sound 1 plays and WriteActivity opens with the
     * file path.
     */
    private void shareScreenToWriteActivity() {
        // Drops the tap while an earlier snapshot is still pending.
        if (sharing) {
            return;
        }
        sharing = true;
        Bitmap bitmap = null;
        if ("position".equals(tabHost.getCurrentTabTag())) {// 地图分享
            MapView mapView = (MapView) tabHost.getCurrentView().findViewById(R.id.motion_stop_mapView);
            if (mapView == null) {
                sharing = false;
                return;
            }
            AMap map = mapView.getMap();
            if (map == null) {
                sharing = false;
                return;
            }
            // 获取地图的截屏
            map.getMapScreenShot(new WriteScreenshotCallback(this));
        } else {// 分享图片
            bitmap = ImageLoader.captureView(tabContent);
            if (bitmap == null) {
                sharing = false;
                return;
            }
            try {
                ImageLoader.getInstance().saveBitmap(bitmap, sharePath, "QQSharePic.jpg");
            } catch (IOException e) {
                e.printStackTrace();
                sharing = false;
                return;
            }
            // The saved file is what gets passed on, so the in-memory bitmap can be freed now.
            bitmap.recycle();
            playSound(1);
            Intent intent1 = new Intent(getBaseContext(), WriteActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putString("img_path", sharePath + "QQSharePic.jpg");
            intent1.putExtras(bundle2);
            // Request code 1004 is the one onActivityResult watches to clear sharing.
            startActivityForResult(intent1, 1004);
        }
    }

    private void loadSounds() {
        // Allows up to 10 streams at once on the system audio stream; the last argument is the
        // sample-rate quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // Key 1 is the one shareScreenToWriteActivity plays after a successful save.
        soundIds.put(1, this.soundPool.load(this, R.raw.effect_8, 1));
    }

    /**
     * Created on the first showShareMenu call and reused after that, so the listener is attached
     * only once.
     */
    private SharePopup sharePopup = null;

    private void showShareMenu() {
        if (sharePopup == null) {
            sharePopup = SharePopup.create(this);
            sharePopup.setShareListener(new SharePopupListener(this));
        }
        // Anchors the popup to the share menu button with no offset.
        sharePopup.showAt(shareMenuButton, Gravity.BOTTOM, 0, 0);
    }

    /** 微信分享接口 */
    IWXAPI wxApi = null;
    /** QQ分享接口 */
    c tencentApi = null;

    /** QQ空间分享 */
    final void shareToQzone() {
        // The share API object is created only on the first share.
        if (tencentApi == null) {
            initTencentApi();
        }
        if ("position".equals(tabHost.getCurrentTabTag())) {// 地图分享
            MapView mapView = (MapView) tabHost.getCurrentView().findViewById(R.id.motion_stop_mapView);
            if (mapView == null) {
                return;
            }
            AMap map = mapView.getMap();
            if (map == null) {
                return;
            }
            // 获取地图的截屏
            map.getMapScreenShot(new QzoneShareCallback(this));
        } else {// 分享图片
            // Non-map tabs: the visible tab content is drawn into a bitmap, and a null capture
            // ends the share quietly.
            Bitmap bitmap = ImageLoader.captureView(tabContent);
            if (bitmap == null) {
                return;
            }
            try {
                ImageLoader.getInstance().saveBitmap(bitmap, sharePath, "QQSharePic.jpg");
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            bitmap.recycle();
            Bundle bundle = new Bundle();
            bundle.putString("imageLocalUrl", sharePath + "QQSharePic.jpg");// 图片地址
            bundle.putInt("req_type", 5);
            // shareToQQFriends passes the same bundle with cflag 1. That flag is the only
            // difference between the two methods.
            bundle.putInt("cflag", 2);
            tencentApi.a(this, bundle, null);
        }
    }

    /** 微信朋友圈分享 */
    final void shareToWeChatTimeline() {
        // The WeChat API object is created on first use and kept in wxApi.
        if (wxApi == null) {
            initWxApi();
        }
        if ("position".equals(tabHost.getCurrentTabTag())) {// 地图分享
            MapView mapView = (MapView) tabHost.getCurrentView().findViewById(R.id.motion_stop_mapView);
            if (mapView == null) {
                return;
            }
            AMap map = mapView.getMap();
            if (map == null) {
                return;
            }
            // 获取地图的截屏
            map.getMapScreenShot(new WeChatTimelineCallback(this));
        } else {// 分享图片
            Bitmap bitmap = ImageLoader.captureView(tabContent);
            if (bitmap == null) {
                return;
            }
            // The full capture becomes the message image, and a scaled copy becomes its thumbnail.
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The 100x150 thumbnail must be scaled before the source bitmap is recycled on the
            // next line.
            Bitmap thumBmp = Bitmap.createScaledBitmap(bitmap, 100, 150, true);
            bitmap.recycle();
            msg.thumbData = FileUtils.bitmapToBytes(thumBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = makeTransactionId("img");
            req.message = msg;
            // The timeline scene is the only difference from shareToWeChatSession, which uses the
            // session scene.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    /** 微信好友分享 */
    final void shareToWeChatSession() {
        if (wxApi == null) {
            initWxApi();
        }
        if ("position".equals(tabHost.getCurrentTabTag())) {// 地图分享
            MapView mapView = (MapView) tabHost.getCurrentView().findViewById(R.id.motion_stop_mapView);
            if (mapView == null) {
                return;
            }
            AMap map = mapView.getMap();
            if (map == null) {
                return;
            }
            // 获取地图的截屏
            map.getMapScreenShot(new WeChatSessionCallback(this));
        } else {// 分享图片
            Bitmap bitmap = ImageLoader.captureView(tabContent);
            if (bitmap == null) {
                return;
            }
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap thumBmp = Bitmap.createScaledBitmap(bitmap, 100, 150, true);
            bitmap.recycle();
            msg.thumbData = FileUtils.bitmapToBytes(thumBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Each send gets an "img" prefix plus the current milliseconds as its transaction id.
            req.transaction = makeTransactionId("img");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }
    }

    /** QQ好友 */
    final void shareToQQFriends() {
        // The share API object is created on first use, the same way as in shareToQzone.
        if (tencentApi == null) {
            initTencentApi();
        }
        if ("position".equals(tabHost.getCurrentTabTag())) {// 地图分享
            MapView mapView = (MapView) tabHost.getCurrentView().findViewById(R.id.motion_stop_mapView);
            if (mapView == null) {
                return;
            }
            AMap map = mapView.getMap();
            if (map == null) {
                return;
            }
            // 获取地图的截屏
            map.getMapScreenShot(new QQShareCallback(this));
        } else {// 分享图片
            Bitmap bitmap = ImageLoader.captureView(tabContent);
            if (bitmap == null) {
                return;
            }
            try {
                ImageLoader.getInstance().saveBitmap(bitmap, sharePath, "QQSharePic.jpg");
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            bitmap.recycle();
            Bundle bundle = new Bundle();
            bundle.putString("imageLocalUrl", sharePath + "QQSharePic.jpg");// 图片地址
            bundle.putInt("req_type", 5);
            // cflag 1 here, against 2 in shareToQzone.
            bundle.putInt("cflag", 1);
            tencentApi.a(this, bundle, null);
        }
    }

    /**
     * Every file-based share writes QQSharePic.jpg into this folder, so each new share overwrites
     * the last one.
     */
    static final String sharePath = ImageLoader.screenshotDir;

    /**
     * The null check makes repeat calls harmless, so the share methods can call it without
     * checking first.
     */
    private void initWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");// 替换成申请的AppId
        }
    }

    private void initTencentApi() {
        if (tencentApi == null) {
            tencentApi = c.a("YOUR_QQ_APP_ID", this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1004 is handled. sharing is cleared whatever the result code, so a
        // cancelled write screen also re-enables the QQ share button.
        switch (requestCode) {
            case 1004:
                sharing = false;
                break;
        }
    }

    private TextView positionLabel, speedLabel, tableLabel;
    private RelativeLayout tableTab, positionTab, speedTab;

    /**
     * Switching tabs sets the chosen tab's label to full opacity and the other two to 0.7.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.table_tab:
                this.tabHost.setCurrentTabByTag("table");
                this.positionLabel.setAlpha(0.7f);
                this.speedLabel.setAlpha(0.7f);
                this.tableLabel.setAlpha(1F);
                break;
            case R.id.position_tab:
                this.tabHost.setCurrentTabByTag("position");
                this.positionLabel.setAlpha(1f);
                this.speedLabel.setAlpha(0.7f);
                this.tableLabel.setAlpha(0.7F);
                break;
            case R.id.speed_tab:
                this.tabHost.setCurrentTabByTag("speed");
                this.positionLabel.setAlpha(0.7f);
                this.speedLabel.setAlpha(1f);
                this.tableLabel.setAlpha(0.7F);
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.share_menu_button:
                showShareMenu();
                break;
            case R.id.qq_share_button:
                shareScreenToWriteActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.motion_stop_layout);
        getActionBar().hide();
        this.loadSounds();
        this.positionLabel = (TextView) findViewById(R.id.position_label);
        this.speedLabel = (TextView) findViewById(R.id.speed_label);
        this.tableLabel = (TextView) findViewById(R.id.table_label);
        this.tableTab = (RelativeLayout) findViewById(R.id.table_tab);
        this.positionTab = (RelativeLayout) findViewById(R.id.position_tab);
        this.speedTab = (RelativeLayout) findViewById(R.id.speed_tab);
        this.backButton = (ImageView) findViewById(R.id.back_button);
        this.qqShareButton = (ImageView) findViewById(R.id.qq_share_button);
        this.shareMenuButton = (ImageView) findViewById(R.id.share_menu_button);
        this.tabContent = (FrameLayout) findViewById(android.R.id.tabcontent);
        this.qqShareButton.setOnClickListener(this);
        this.shareMenuButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.speedTab.setOnClickListener(this);
        this.positionTab.setOnClickListener(this);
        this.tableTab.setOnClickListener(this);

        Intent intent;
        // All three child activities get the same extras, so each can read the run record and
        // point list by itself.
        Bundle bundle = this.getIntent().getExtras();
        intent = new Intent();
        intent.setClass(this, MotionStopActivity.class);
        intent.putExtras(bundle);

        Intent intent1 = new Intent();
        intent1.setClass(this, MotionStopSpeedActivity.class);
        intent1.putExtras(bundle);

        Intent intent2 = new Intent();
        intent2.setClass(this, MotionStopTableActivity.class);
        intent2.putExtras(bundle);
        tabHost = getTabHost();// 获得TabHost
        // The tags given here are the strings onClick switches on and the share methods compare
        // against "position".
        tabHost.addTab(tabHost.newTabSpec("position").setIndicator("position").setContent(intent));
        tabHost.addTab(tabHost.newTabSpec("speed").setIndicator("speed").setContent(intent1));
        tabHost.addTab(tabHost.newTabSpec("table").setIndicator("table").setContent(intent2));
        // Opens on the map tab, so the first share is a map screenshot.
        tabHost.setCurrentTabByTag("position");
    }
}
