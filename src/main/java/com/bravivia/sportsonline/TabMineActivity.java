/*
 * Renders the signed-in user's profile tab: each time the activity resumes it reads the account,
 * motion and group preferences plus the local database, then fills in the profile header, the
 * three sport totals, the team status and up to three medal icons. One click handler covers all
 * tappable views. When the stored account id is 0 it sends most taps to the login screen;
 * otherwise it opens the matching screen. Sharing goes through a lazily created popup whose
 * listener is built with this activity. The four package-private share methods each create their
 * SDK handle on first use. The database helper is created once in onCreate, and close() is called
 * after each group of lookups.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.popup.SharePopup;
import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.uicontrol.BlurImageView;
import com.bravivia.sportsonline.uicontrol.RoundImageView;

import java.util.ArrayList;

/**
 * 底部导航“我的”界面
 */
public class TabMineActivity extends BaseActivity implements View.OnClickListener
{
	private TextView loginHint;                       // 登录提示
	private TextView photoEmptyText;                  // 图片空白提示
	private ImageView photoSlot1;                     // 图片展示位1
	private ImageView photoSlot2;                     // 图片展示位2
	private ImageView photoSlot3;                     // 图片展示位3
	private LinearLayout medalLayout;                 // 勋章布局
	
	private ImageView addUserButton;                  // 添加用户按钮
	private TextView nameText;                        // 姓名
	private ImageView settingsButton;                 // 设置
	private BlurImageView backgroundImage;            // 头像模糊背景
	private RoundImageView avatarImage;               // 头像
	private LinearLayout attentionLayout;             // 关注
	private TextView followCountText;                 // 关注数
	private LinearLayout fansLayout;                  // 粉丝
	private TextView fansCountText;                   // 粉丝数
	private TextView regionText;                      // 所在地区
	private TextView motionDaysText;                  // 运动天数
	private TextView signatureText;                   // 签名
	
	private TextView walkStepText;                    // 步行步数
	private TextView runDistanceText;                 // 跑步距离
	private TextView rideDistanceText;                // 骑行里程
	private LinearLayout shareLayout;                 // 分享到
	private LinearLayout teamLayout;                  // 战队布局
	private TextView teamStatusText;                  // 战队状态
	private LinearLayout accountLayout;               // 账号布局
	private LinearLayout topicLayout;                 // 动态布局
	private LinearLayout albumLayout;                 // 相册布局
	private LinearLayout infoLayout;                  // 个人资料布局
	
	/**
	 * The three preference holders are created in onCreate and read again on every onResume, so
	 * values changed on other screens show up when the user returns here.
	 */
	private UserDataPreferences userData = null;
	private MotionDataPreferences motionData = null;
	private GroupPreferences groupData = null;
	/**
	 * Opened with database name "sports_online" and version 11 in onCreate; loadRecentPhotos and
	 * the region lookup each call close() once their queries are done.
	 */
	private SportsDatabaseHelper dbHelper = null;
	/**
	 * Assigned only when the team entry is tapped while the stored group id is 0.
	 */
	private AlertDialog createTeamDialog = null;
	/**
	 * Created on the first share tap and reused, so its listener is attached only once.
	 */
	private SharePopup sharePopup = null;
	private IWXAPI wxApi = null;
	private Tencent tencentApi = null;
	/**
	 * Raw list; each entry is cast to String before it is handed to the image loader.
	 */
	private ArrayList recentPhotos;                // 最近的徽章图片地址
	
	/**
	 * 设置步行步数文字
	 * @param step 步数
	 */
	private void setWalkStepText(int step)
	{
		// Shows the count exactly as given; unlike the distance setters it applies no unit
		// conversion.
		walkStepText.setText(String.valueOf(step));
	}
	
	/**
	 * 设置跑步总里程文字
	 * @param distance 总里程，单位米
	 */
	private void setRunDistance(int distance)
	{
		runDistanceText.setText(formatDistance(distance));
	}
	
	/**
	 * 设置骑行总里程文字
	 * @param distance 总里程，单位米
	 */
	private void setRideDistance(int distance)
	{
		rideDistanceText.setText(formatDistance(distance));
	}
	
	/**
	 * 格式化里程
	 * @param distance 里程，单位米
	 */
	private String formatDistance(int distance)
	{
		// Zero and negative distances both display as plain "0", so a negative total never shows a
		// minus sign.
		if (distance <= 0)
		{
			distance = 0;
			return String.valueOf(distance);
		}
		else
		{
			// Converts metres to kilometres with two decimals, then trims trailing zeros: 2000
			// gives "2.00" and then "2"; 1500 gives "1.50" and then "1.5"; 1234 stays "1.23". Only
			// one trailing zero is removed in the second branch, which is enough because "x.00" is
			// caught first.
			String distanceStr = String.format("%.2f", 0.001f * distance);
			int index = distanceStr.length();
			if (distanceStr.endsWith(".00"))
			{
				index -= 3;
				distanceStr = distanceStr.substring(0, index);
			}
			else if (distanceStr.endsWith("0"))
			{
				index--;
				distanceStr = distanceStr.substring(0, index);
			}
			return distanceStr;
		}
	}
	
	/**
	 * 根据前缀创建新的transaction标识
	 * @param type 类型前缀
	 * @return transaction标识
	 */
	private String buildTransaction(final String type)
	{
		// Appends the current epoch milliseconds to the prefix, for example "webpage" followed by
		// the millis; a null prefix yields the millis alone. Two calls in the same millisecond
		// produce the same id.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}
	
	/**
	 * 初始化微信SDK
	 */
	private void initWxApi()
	{
		// The null guard keeps one WeChat API handle per activity instance; the share methods rely
		// on this for lazy creation.
		if (wxApi == null)
		{
			wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		}
	}
	
	/**
	 * 初始化腾讯sdk
	 */
	private void initTencent()
	{
		if (tencentApi == null)
		{
			// Created once and kept until onDestroy, which calls a() on it and drops the
			// reference.
			tencentApi = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this);
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		// Every view looked up here is dereferenced later in refreshUserInfo, which runs from
		// onResume, so initViews must run in onCreate before the first resume.
		loginHint = (TextView)findViewById(R.id.photo_none_hint);
		photoEmptyText = (TextView)findViewById(R.id.mine_photo_empty_text);
		photoSlot1 = (ImageView)findViewById(R.id.photo_1);
		photoSlot2 = (ImageView)findViewById(R.id.photo_2);
		photoSlot3 = (ImageView)findViewById(R.id.photo_3);
		medalLayout = (LinearLayout)findViewById(R.id.medal_layout);
		
		addUserButton = (ImageView)findViewById(R.id.mine_add_user);
		addUserButton.setOnClickListener(this);
		nameText = (TextView)findViewById(R.id.name_emit);
		settingsButton = (ImageView)findViewById(R.id.setting_icon);
		settingsButton.setOnClickListener(this);
		backgroundImage = (BlurImageView)findViewById(R.id.owner_picture);
		avatarImage = (RoundImageView)findViewById(R.id.head_icon);
		avatarImage.setOnClickListener(this);
		attentionLayout = (LinearLayout)findViewById(R.id.care_layout);
		attentionLayout.setOnClickListener(this);
		followCountText = (TextView)findViewById(R.id.care_number);
		fansLayout = (LinearLayout)findViewById(R.id.follower_layout);
		fansLayout.setOnClickListener(this);
		fansCountText = (TextView)findViewById(R.id.follower_number);
		regionText = (TextView)findViewById(R.id.area_emit);
		motionDaysText = (TextView)findViewById(R.id.days);
		signatureText = (TextView)findViewById(R.id.declaration);
		
		walkStepText = (TextView)findViewById(R.id.walk_steps);
		runDistanceText = (TextView)findViewById(R.id.run_miles);
		rideDistanceText = (TextView)findViewById(R.id.cycling_mileage);
		shareLayout = (LinearLayout)findViewById(R.id.share);
		shareLayout.setOnClickListener(this);
		teamLayout = (LinearLayout)findViewById(R.id.team);
		teamLayout.setOnClickListener(this);
		teamStatusText = (TextView)findViewById(R.id.team_state);
		accountLayout = (LinearLayout)findViewById(R.id.account_name);
		accountLayout.setOnClickListener(this);
		topicLayout = (LinearLayout)findViewById(R.id.dynamic_state);
		topicLayout.setOnClickListener(this);
		albumLayout = (LinearLayout)findViewById(R.id.photo_album);
		albumLayout.setOnClickListener(this);
		infoLayout = (LinearLayout)findViewById(R.id.information);
		infoLayout.setOnClickListener(this);
		// The medal row is the only listener attached outside the grouped block above; its click
		// opens the medal screen without a login check.
		medalLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view)
	{
		// A null view is ignored instead of failing on getId().
		if (view == null)
		{
			return;
		}
		int id = view.getId();
		switch (id)
		{
			// Account id 0 is treated as logged out throughout this switch; every case except
			// medals and share sends that state to LoginActivity.
			case R.id.mine_add_user: // 添加用户
				// 没有登录跳转到登录界面，有登录跳转到添加用户界面
				if (userData.getAccountId() == 0)
				{
					startActivity(new Intent(this, LoginActivity.class));
				}
				else
				{
					startActivity(new Intent(this, AddUserActivity.class));
				}
				break;
			case R.id.setting_icon: // 设置
				// 没有登录跳转到登录界面，有登录跳转到设置界面
				if (userData.getAccountId() == 0)
				{
					startActivity(new Intent(this, LoginActivity.class));
				}
				else
				{
					startActivity(new Intent(this, SetActivity.class));
				}
				break;
			case R.id.head_icon: // 头像
				// 没有登录跳转到登录界面，有登录跳转到用户信息界面
				if (userData.getAccountId() == 0)
				{
					startActivity(new Intent(this, LoginActivity.class));
				}
				else
				{
					startActivity(new Intent(this, MyInformationActivity.class));
				}
				break;
			case R.id.care_layout: // 关注
				// 没有登录跳转到登录界面，有登录跳转到关注列表
				if (userData.getAccountId() == 0)
				{
					startActivity(new Intent(this, LoginActivity.class));
				}
				else
				{
					Intent intent = new Intent(this, MineAttentionActivity.class);
					Bundle bundle = new Bundle();
					// Follow and fans open the same list screen, told apart only by
					// "view_data_type": 1 for the follow list and 2 for the fans list.
					bundle.putInt("view_data_type", 1);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.follower_layout: // 粉丝
				// 没有登录跳转到登录界面，有登录跳转到粉丝列表
				if (userData.getAccountId() == 0)
				{
					startActivity(new Intent(this, LoginActivity.class));
				}
				else
				{
					Intent intent = new Intent(this, MineAttentionActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("view_data_type", 2);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.medal_layout: // 勋章
				Intent intent = new Intent();
				intent.setClass(TabMineActivity.this, MedalActivity.class);
				startActivity(intent); // 启动
				break;
			case R.id.share: // 分享
				showSharePopup();
				break;
			case R.id.team: // 战队
			{
				// 没有登录，跳转到登录界面
				if (userData.getAccountId() == 0)
				{
					Intent intent1 = new Intent();
					intent1.setClass(this, LoginActivity.class);
					startActivity(intent1);
				}
				else
				{
					// The branches are tested in order. Group id > 0 with audit state 0 opens the
					// create screen; group id > 0 with state 2 opens the team screen; group id 0
					// asks whether to create a team. Any remaining audit state 1 opens the create
					// screen. For example, group 5 with state 1 reaches the last branch, while
					// group 5 with state 3 matches none and the tap does nothing.
					if (groupData.getAuditState() == 0 && groupData.getGroupId() > 0)
					{
						Intent intent1 = new Intent();
						intent1.setClass(this, FamousTeamCreateActivity.class);
						startActivity(intent1);
					}
					else if (groupData.getGroupId() > 0 && groupData.getAuditState() == 2)
					{
						Intent intent1 = new Intent();
						intent1.setClass(this, FamousTeamActivity.class);
						startActivity(intent1);
					}
					else if (groupData.getGroupId() == 0)
					{
						// The confirm button's listener is built with this activity; no cancel
						// listener or extra argument is passed.
						createTeamDialog = DialogUtils.showCustomDialog(
								this,
								getString(R.string.create_team_ask),
								getString(R.string.tip_title),
								getString(R.string.confirm),
								new MineAddUserClickListener(this),
								null,
								null
								);
						createTeamDialog.show();
					}
					else if (groupData.getAuditState() == 1)
					{
						Intent intent1 = new Intent();
						intent1.setClass(this, FamousTeamCreateActivity.class);
						startActivity(intent1);
					}
				}
				break;
			}
			case R.id.account_name: // 账号
				// 没有登录，跳转到登录界面
				if (userData.getAccountId() == 0)
				{
					startActivity(new Intent(this, LoginActivity.class));
				}
				else
				{
					startActivity(new Intent(this, AccountActivity.class));
				}
				break;
			case R.id.dynamic_state: // 动态
				// 未登录，提示登录
				if (userData.getAccountId() == 0)
				{
					startActivity(new Intent(this, LoginActivity.class));
				}
				else
				{
					startActivity(new Intent(this, MyTopicActivity.class));
				}
				break;
			case R.id.photo_album: // 相册
			{
				// 未登录，提示登录
				int accountId = userData.getAccountId();
				if (accountId == 0)
				{
					startActivity(new Intent(this, LoginActivity.class));
				}
				else
				{
					Intent intentAlbum = new Intent(this, ViewAlbumActivity.class);
					Bundle bundleAlbum = new Bundle();
					// Passes the current account id so the album screen shows this user's photos,
					// and enables its add-dynamic option.
					bundleAlbum.putInt("account_id", accountId);
					bundleAlbum.putBoolean("add_dynamic_enable", true);
					intentAlbum.putExtras(bundleAlbum);
					startActivity(intentAlbum);
				}
				break;
			}
			case R.id.information: // 个人资料
				// 未登录，提示登录
				if (userData.getAccountId() == 0)
				{
					startActivity(new Intent(this, LoginActivity.class));
				}
				else
				{
					startActivity(new Intent(this, MyInformationActivity.class));
				}
				break;
		}
	}
	
	/**
	 * 显示分享弹窗
	 */
	private void showSharePopup()
	{
		if (sharePopup == null)
		{
			// The popup is built on getParent(), the activity that embeds this one, rather than on
			// this activity itself.
			sharePopup = SharePopup.create(getParent());
			sharePopup.setShareListener(new MineMenuCallback(this));
		}
		// Anchored at the share row with zero offsets.
		sharePopup.showAt(shareLayout, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 实际分享到微信会话
	 */
	final void shareToWeChatSession()
	{
		// Creates the WeChat handle on demand, so sharing works even if no earlier call
		// initialised it.
		if (wxApi == null)
		{
			initWxApi();
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.bravivia.sportsonline";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "\u6211\u5728\u5600\u55d2\u8fd0\u52a8";
		msg.description = "\u52a0\u5165\u5600\u55d2\uff0c\u53c2\u52a0\u8d5b\u4e8b\u8d62\u53d6\u7ea2\u5305\uff01\u4f60\u4e5f\u4e00\u8d77\u6765\u5427\uff01";
		// The bundled share icon is decoded on every call and converted to the byte array WeChat
		// expects as a thumbnail.
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
		msg.thumbData = FileUtils.bitmapToBytes(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// The session scene targets a single chat; shareToWeChatTimeline differs in scene and in
		// putting all its text in the title with no description.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}

	/**
	 * 实际分享到微信朋友圈
	 */
	final void shareToWeChatTimeline()
	{
		if (wxApi == null)
		{
			initWxApi();
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.bravivia.sportsonline";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "\u6211\u5728\u5600\u55d2\u8fd0\u52a8\uff0c\u52a0\u5165\u5600\u55d2\uff0c\u53c2\u52a0\u8d5b\u4e8b\u8d62\u53d6\u7ea2\u5305\uff01\u4f60\u4e5f\u4e00\u8d77\u6765\u5427\uff01";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
		msg.thumbData = FileUtils.bitmapToBytes(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	/**
	 * 通过腾讯SDK分享应用下载页（cflag为2）
	 */
	final void shareToQzone()
	{
		// The same lazy-creation pattern as the WeChat methods, using the Tencent handle.
		if (tencentApi == null)
		{
			initTencent();
		}
		final Bundle params = new Bundle();
        params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.bravivia.sportsonline");
        params.putString("title", "\u6211\u5728\u5600\u55d2\u8fd0\u52a8");
        params.putString("imageUrl", "http://www.share-host.example/SportsOnline/Image/share_icon.png");
        params.putString("summary", "\u52a0\u5165\u5600\u55d2\uff0c\u53c2\u52a0\u8d5b\u4e8b\u8d62\u53d6\u7ea2\u5305\uff01\u4f60\u4e5f\u4e00\u8d77\u6765\u5427\uff01");
        // The only difference from shareToQq is this "cflag" value, 2 here and 1 there; all other
        // parameters are identical.
        params.putInt("cflag", 2);
        tencentApi.a(this, params, null);
	}

	/**
	 * 通过腾讯SDK分享应用下载页（cflag为1）
	 */
	final void shareToQq()
	{
		if (tencentApi == null)
		{
			initTencent();
		}
		final Bundle params = new Bundle();
        params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.bravivia.sportsonline");
        params.putString("title", "\u6211\u5728\u5600\u55d2\u8fd0\u52a8");
        params.putString("imageUrl", "http://www.share-host.example/SportsOnline/Image/share_icon.png");
        params.putString("summary", "\u52a0\u5165\u5600\u55d2\uff0c\u53c2\u52a0\u8d5b\u4e8b\u8d62\u53d6\u7ea2\u5305\uff01\u4f60\u4e5f\u4e00\u8d77\u6765\u5427\uff01");
        params.putInt("cflag", 1);
        tencentApi.a(this, params, null);
	}
	
	/**
	 * 显示最近的徽章图片
	 */
	private void loadRecentPhotos()
	{
		// Fetches medal icon paths for the current account with 3 as the second argument, then
		// closes the helper straight away. A logged-out user is queried with account id 0.
		recentPhotos = dbHelper.getUserMedalIcons(userData.getAccountId(), 3);
		dbHelper.close();
		// A null result is handled like an empty list: the empty hint is shown and all three slots
		// are hidden.
		if (recentPhotos == null)
		{
			photoEmptyText.setVisibility(View.VISIBLE);
			photoSlot3.setVisibility(View.GONE);
			photoSlot2.setVisibility(View.GONE);
			photoSlot1.setVisibility(View.GONE);
			return ;
		}
		int size = recentPhotos.size();
		switch (size)
		{
			// Slots are filled from slot 3 backwards, so the first list entry always lands in the
			// lowest-numbered visible slot. With two entries, index 1 goes to slot 3, index 0 to
			// slot 2, and slot 1 stays hidden. Each branch hides the slots it does not use,
			// because earlier resumes may have left them visible.
			case 0:
				photoSlot3.setVisibility(View.GONE);
				photoSlot2.setVisibility(View.GONE);
				photoSlot1.setVisibility(View.GONE);
				photoEmptyText.setVisibility(View.VISIBLE);
				break;
			case 1:
				photoEmptyText.setVisibility(View.GONE);
				photoSlot2.setVisibility(View.GONE);
				photoSlot1.setVisibility(View.GONE);
				// Each icon is requested at 100x100 under the "49" key, the same key onPause
				// passes to removeFromCache.
				ImageLoader.getInstance().displayWithPlaceholder(
						(String)recentPhotos.get(0),
						ImageLoader.tempDir,
						100,
						100,
						"49",
						photoSlot3
				);
				photoSlot3.setVisibility(View.VISIBLE);
				break;
			case 2:
				photoEmptyText.setVisibility(View.GONE);
				photoSlot1.setVisibility(View.GONE);
				ImageLoader.getInstance().displayWithPlaceholder(
						(String)recentPhotos.get(1),
						ImageLoader.tempDir,
						100,
						100,
						"49",
						photoSlot3
				);
				ImageLoader.getInstance().displayWithPlaceholder(
						(String)recentPhotos.get(0),
						ImageLoader.tempDir,
						100,
						100,
						"49",
						photoSlot2
				);
				photoSlot3.setVisibility(View.VISIBLE);
				photoSlot2.setVisibility(View.VISIBLE);
				break;
			case 3:
				photoEmptyText.setVisibility(View.GONE);
				ImageLoader.getInstance().displayWithPlaceholder(
						(String)recentPhotos.get(2),
						ImageLoader.tempDir,
						100,
						100,
						"49",
						photoSlot3
				);
				ImageLoader.getInstance().displayWithPlaceholder(
						(String)recentPhotos.get(1),
						ImageLoader.tempDir,
						100,
						100,
						"49",
						photoSlot2
				);
				ImageLoader.getInstance().displayWithPlaceholder(
						(String)recentPhotos.get(0),
						ImageLoader.tempDir,
						100,
						100,
						"49",
						photoSlot1
				);
				photoSlot3.setVisibility(View.VISIBLE);
				photoSlot2.setVisibility(View.VISIBLE);
				photoSlot1.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	/**
	 * 更新用户信息
	 */
	private void refreshUserInfo()
	{
		// 没有登录，头像，名称显示默认值
		if (userData.getAccountId() == 0)
		{
			// The logged-out state resets every field to a default. This matters because the
			// activity may have shown a signed-in profile before a logout elsewhere, and onResume
			// then runs this branch.
			nameText.setText(getString(R.string.app_name)); // 默认设置app名称
			backgroundImage.setImageResource(R.drawable.touxiang); // 默认头像
			avatarImage.setImageResource(R.drawable.touxiang); // 默认头像
			avatarImage.setBorderColor(getResources().getColor(R.color.blue));
			if (regionText.getVisibility() == View.VISIBLE)
			{
				regionText.setVisibility(View.GONE);
			}
			motionDaysText.setVisibility(View.GONE);
			loginHint.setVisibility(View.VISIBLE);
			// While logged out, tapping the login hint opens the login screen.
			loginHint.setOnClickListener(new MineLoginClickListener(this));
			if (signatureText.getVisibility() == View.VISIBLE)
			{
				signatureText.setVisibility(View.GONE);
			}
			followCountText.setText(String.valueOf(0));
			fansCountText.setText(String.valueOf(0));
			setWalkStepText(0);
			setRunDistance(0);
			setRideDistance(0);
			refreshTeamStatus();
			// The medal query still runs when logged out, using account id 0.
			loadRecentPhotos();
		}
		else
		{
			loginHint.setVisibility(View.GONE);
			motionDaysText.setVisibility(View.VISIBLE);
			nameText.setText(userData.getNickName());
			
			String avatarUrl = userData.getHeadPicUrl();
			if (avatarUrl != null && !avatarUrl.isEmpty())
			{
				// The same avatar URL is loaded twice: at 30x30 for the blurred background, where
				// low resolution is enough, and at 100x100 for the round avatar.
				ImageLoader.getInstance().displayWithPlaceholder(
						avatarUrl,
						ImageLoader.tempDir,
						30,
						30,
						"49",
						backgroundImage
				);
				ImageLoader.getInstance().displayWithPlaceholder(
						avatarUrl,
						ImageLoader.tempDir,
						100,
						100,
						"49",
						avatarImage
				);
			}
			else
			{
				backgroundImage.setImageResource(R.drawable.touxiang); // 默认头像
				avatarImage.setImageResource(R.drawable.touxiang); // 默认头像
			}
			// Sex 0 gets the male border colour, 1 the female colour, and any other value the
			// neutral blue used for logged-out users.
			int sex = userData.getSex();
			if (sex == 0)
			{
				avatarImage.setBorderColor(getResources().getColor(R.color.male_color));
			}
			else if (sex == 1)
			{
				avatarImage.setBorderColor(getResources().getColor(R.color.female_color));
			}
			else
			{
				avatarImage.setBorderColor(getResources().getColor(R.color.blue));
			}
			// A birth city id of 0 means none is set, so no database lookup is made and the region
			// row ends up hidden.
			int cityId = userData.getBirthCity();
			String province = "";
			String city = "";
			if (cityId != 0)
			{
				// Looks up the city row, then the province row by the city's province_id; either
				// missing row leaves that name empty.
				Cursor cursor = dbHelper.getCityById(cityId);
				if (cursor != null && cursor.moveToFirst())
				{
					city = cursor.getString(cursor.getColumnIndex("city_name"));
					int provinceId = cursor.getInt(cursor.getColumnIndex("province_id"));
					if (provinceId != 0)
					{
						Cursor cursorProvince = dbHelper.getProvinceById(provinceId);
						if (cursorProvince != null && cursorProvince.moveToFirst())
						{
							province = cursorProvince.getString(cursorProvince.getColumnIndex("province_name"));
						}
					}
				}
				dbHelper.close();
			}
			String region = "";
			if (province != null && !province.isEmpty())
			{
				region = province;
			}
			// 城市与省份不同时显示“省份 城市”，否则只显示省份
			if (city != null && !city.isEmpty() && !city.equals(province))
			{
				if (!region.isEmpty())
				{
					city = region + " " + city;
				}
			}
			else
			{
				city = region;
			}
			if (city.isEmpty())
			{
				if (regionText.getVisibility() == View.VISIBLE)
				{
					regionText.setVisibility(View.GONE);
				}
			}
			else
			{
				regionText.setText(city);
				if (regionText.getVisibility() != View.VISIBLE)
				{
					regionText.setVisibility(View.VISIBLE);
				}
			}
			int days = userData.getMotionDays();
			// The days string resource is a format pattern that receives the motion day count.
			motionDaysText.setText(String.format(getString(R.string.days), days));
			
			String signature = userData.getSignature(); // 签名
			if (signature != null && !signature.isEmpty())
			{
				signatureText.setText(signature);
				if (signatureText.getVisibility() != View.VISIBLE)
				{
					signatureText.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				if (signatureText.getVisibility() == View.VISIBLE)
				{
					signatureText.setVisibility(View.GONE);
				}
			}
			int cares = userData.getFollowCount();
			followCountText.setText(String.valueOf(cares));
			int fans = userData.getFansCount();
			fansCountText.setText(String.valueOf(fans));
			// The totals come from the motion preferences; the run and ride values are in metres
			// and formatted as kilometres by formatDistance.
			setWalkStepText(motionData.getTotalWalkStep());
			setRunDistance(motionData.getTotalRunDistance());
			setRideDistance(motionData.getTotalRideDistance());
			// The team status and medal icons refresh on both branches, so they follow account
			// changes too.
			refreshTeamStatus();
			loadRecentPhotos();
		}
	}
	
	/**
	 * 刷新战队状态
	 */
	private void refreshTeamStatus()
	{
		// Only a positive group id shows a status. Audit state 0 shows the reviewing text, 1 the
		// not-reviewed text, and 2 the group name. Any other state, or no group, hides the label.
		if (groupData.getGroupId() > 0)
		{
			int teamStatus = groupData.getAuditState();
			if (teamStatus == 0)
			{
				teamStatusText.setText(getString(R.string.review_ing));
				if (teamStatusText.getVisibility() != View.VISIBLE)
				{
					teamStatusText.setVisibility(View.VISIBLE);
				}
			}
			else if (teamStatus == 1)
			{
				teamStatusText.setText(getString(R.string.review_none));
				if (teamStatusText.getVisibility() != View.VISIBLE)
				{
					teamStatusText.setVisibility(View.VISIBLE);
				}
			}
			else if (teamStatus == 2)
			{
				String groupName = groupData.getGroupName();
				teamStatusText.setText(groupName);
				if (teamStatusText.getVisibility() != View.VISIBLE)
				{
					teamStatusText.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				if (teamStatusText.getVisibility() == View.VISIBLE)
				{
					teamStatusText.setVisibility(View.GONE);
				}
			}
		}
		else
		{
			if (teamStatusText.getVisibility() == View.VISIBLE)
			{
				teamStatusText.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 释放图片数据缓存
	 */
	private void releaseImageCache()
	{
		// Drops cached images stored under the "49" key used by every load in this activity; they
		// are loaded again on the next resume.
		ImageLoader.getInstance().removeFromCache("49");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		userData = new UserDataPreferences(this);
		motionData = new MotionDataPreferences(this);
		groupData = new GroupPreferences(this);
		// The helper must exist before onResume, because refreshUserInfo and loadRecentPhotos
		// query it on every resume.
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		initViews();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Frees the cached avatar and medal bitmaps while the tab is not visible.
		releaseImageCache();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (tencentApi != null)
		{
			// Releases the Tencent handle, if one was created, and clears it so nothing uses it
			// after destruction.
			tencentApi.a();
			tencentApi = null;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Refreshing on every resume keeps the profile current after a login, logout or edit made
		// on another screen.
		refreshUserInfo();
	}
}
