/*
 * Composes a post for a circle, either as a new post backed by a per-account draft or as an edit
 * of an existing post passed in through intent extras. onCreate picks the mode and loads title,
 * content, tags and photos from the extras or from PostCirclePreferences. It then reads the circle
 * position from the local database and draws the tag icons and photo thumbnails. tipList and
 * photoList are the shared state: each photo is a map with "path" and a "type" of "internet" or
 * "local", and showTipIcons and refreshPhotoViews rebuild their views from scratch each time.
 * Photos arrive through onActivityResult from the picker, the camera and the photo viewer.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.sportsonline.account.PostCirclePreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util.LocationHelper;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;

import java.util.ArrayList;
import java.util.HashMap;

public class PostCircleActivity extends BaseActivity {
	/* 消息处理 */
	PostCircleHandler postCircleHelper = new PostCircleHandler(this);

	/******************************** 数据变量 ***********************************/
	// 相机产生的照片路径
	String cameraPhotoPath = null;
	// 保存照片时使用
	String photoDescription = "";
	/*************************************************************************/

	private final int maxPhotos = 3;
	private final int maxTitleLength = 12;
	private final int maxTipCount = 4;
	/*************************************************************************/

	int selectedIndex = 0;
	// 标签名称{原创、求助、推荐、圈规}
	final String[] tipLabelsWithRules = { "原创", "求助", "推荐", "圈规" };
	final String[] tipLabelsStandard = { "原创", "求助", "推荐" };
	final String[] tipLabelsBasic = { "原创", "求助" };
	// Activity获取的数据
	String draftTitle = "";// 编辑模式下的标题
	String draftContent = "";// 编辑模式下的内容
	ArrayList<String> tipList = new ArrayList<String>();
	ArrayList<HashMap<String, String>> photoList = new ArrayList<HashMap<String, String>>();
	ArrayList<Button> uploadList = new ArrayList<Button>();
	// 定义本地存储数据
	PostCirclePreferences draftStore = null;
	UserDataPreferences accountInfo = null;
	private SportsDatabaseHelper dbHelper = null;
	// 是否为编辑模式，编辑模式下，各项数据都从传递过来的Bundle中获取，否则为草稿
	boolean editMode = false;
	// 当前所在的圈子
	int circleId = 0;
	/**
	 * Set only in edit mode, from the "post_id" extra.
	 */
	String postId = "";
	// 标签状态
	int ruleStatus = 0;
	int recommendStatus = 0;
	int helpStatus = 0;
	int originalStatus = 0;
	// 从本地数据库中得到
	int circlePosition = 0;
	// 编辑模式下，标记照片是否有变动
	boolean photosChanged = false;
	// 界面控件
	EditText titleInput = null;
	EditText contentInput = null;
	private LinearLayout tipContainer = null;
	private LinearLayout photoContainer = null;
	private ImageView addPhotoView = null;
	private Button originalButton = null;
	private Button helpButton = null;
	TextView addressText = null;
	private Button recommendButton = null;
	ImageView[] photoViews;
	PopupWindow popupWindow = null;
	android.support.v4.view.PagerAdapter pageAdapter = null;

	// 初始化界面
	boolean initialized = false;

	// 设置按钮的点击事件
	private void bindTipButtons() {
		// One listener instance receives clicks from the three tag buttons and the add-photo view.
		PostCircleClickListener clickListener = new PostCircleClickListener(
				this);
		originalButton.setOnClickListener(clickListener);
		helpButton.setOnClickListener(clickListener);
		recommendButton.setOnClickListener(clickListener);
		addPhotoView.setOnClickListener(clickListener);

	}

	// 根据标签列表显示标签图标
	final void showTipIcons() {
		// 删除所有标签视图
		tipContainer.removeAllViews();
		// 清理数据
		ruleStatus = 0;
		// All four flags are cleared first, so a label no longer in tipList leaves its flag at 0.
		// The loop then sets a flag to 1 for each label it finds.
		recommendStatus = 0;
		helpStatus = 0;
		originalStatus = 0;
		// For example, ["原创", "推荐"] adds two icons and sets originalStatus and recommendStatus to
		// 1, leaving the other two flags at 0. An unknown label still adds an ImageView with no
		// image and sets no flag.
		for (int index = 0; index < tipList.size(); index++) {
			// 创建布局参数
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = (int) getResources().getDimension(
					R.dimen.tiny_side_margin);
			// 初始化添加的ImageView
			ImageView imageView = new ImageView(this);
			if (((String) tipList.get(index)).equals("原创")) {
				imageView.setImageResource(R.drawable.tip_original_black);
				originalStatus = 1;
			} else if (((String) tipList.get(index)).equals("求助")) {
				imageView.setImageResource(R.drawable.tip_help_black);
				helpStatus = 1;
			} else if (((String) tipList.get(index)).equals("推荐")) {
				imageView.setImageResource(R.drawable.tip_recommend_black);
				recommendStatus = 1;
			} else if (((String) tipList.get(index)).equals("圈规")) {
				imageView.setImageResource(R.drawable.tip_rule_black);
				ruleStatus = 1;
			}
			tipContainer.addView(imageView, layoutParams);
		}
	}

	// 收起输入法
	final void hideKeyboard() {
		// Hides the soft keyboard for both inputs, because either one may hold focus.
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
	}

	// 选择图片来源
	final void showPhotoSourceDialog() {
		// 先将输入法收起
		hideKeyboard();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = { getString(R.string.image_camera),
				getString(R.string.image_local) };
		// The camera entry is preselected at index 0. PickImageDialogListener receives the chosen
		// index.
		builder.setSingleChoiceItems(items, 0,
				new PickImageDialogListener(this));
		builder.show();
	}

	// 根据图片路径添加数据到底部图片区
	private void refreshPhotoViews() {
		// 删除所有图片视图
		photoContainer.removeAllViews();
		// 重新加载所有图片路径的数据
		for (int index = 0; index < photoList.size(); index++) {
			// 图片尺寸
			LinearLayout.LayoutParams imageViewWrapperParams = new LinearLayout.LayoutParams(
					(int) getResources().getDimension(
							R.dimen.post_circle_image_size),
					(int) getResources().getDimension(
							R.dimen.post_circle_image_size));
			// 初始化添加的ImageView
			ImageViewEx imageView = new ImageViewEx(this);
			// 添加到边框布局
			LinearLayout imageViewWrapper = new LinearLayout(this);
			// The thumbnail gets the fixed post_circle_image_size. It is wrapped in a LinearLayout
			// whose gray background frames it.
			imageViewWrapper.addView(imageView, imageViewWrapperParams);
			imageViewWrapper
					.setBackgroundResource(R.drawable.pic_gray_transparent_background);
			// 创建布局参数
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = (int) getResources().getDimension(
					R.dimen.tiny_margin);
			photoContainer.addView(imageViewWrapper, layoutParams);
			// Images are requested at 200 x 200 under cache key "13", the same key onStop removes
			// from the cache.
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// 按图片类型加载，尺寸为200x200
			if (((String) ((HashMap) photoList.get(index)).get("type"))
					.equals("internet")) {
				// 加载网络图片
				ImageLoader.getInstance().displayWithPlaceholder(
						(String) (((HashMap) photoList.get(index)).get("path")),
						ImageLoader.tempDir, 200, 200, "13", imageView);
			} else if (((String) ((HashMap) photoList.get(index)).get("type"))
					.equals("local")) {
				// A local path is split at its last '/'. For example, "/sdcard/a.jpg" gives
				// subIndex 7, basePath "/sdcard/" and filename "a.jpg".
				String sourceFile = (String) ((HashMap) photoList.get(index))
						.get("path");
				int subIndex = sourceFile.lastIndexOf("/");
				// A path with no '/', or whose only '/' is at index 0, is not loaded, so its
				// thumbnail stays empty.
				if (subIndex > 0 && subIndex < sourceFile.length()) {
					String filename = sourceFile.substring(subIndex + 1);
					String basePath = sourceFile.substring(0, subIndex + 1);
					ImageLoader.getInstance().displayCachedImage(filename,
							basePath, 200, 200, "13", imageView);
				}
			}
			// Each thumbnail's listener gets its current index into photoList, and that index is
			// renewed on every rebuild.
			imageView.setOnClickListener(new PostCirclePhotoClickListener(this, index));
		}
		// 判断当前图片数是不是等于指定个数，等于的话就不显示了
		if (photoList.size() >= maxPhotos) {
			// For example, at 3 photos the add-photo view is hidden, and after a deletion in the
			// viewer it shows again.
			addPhotoView.setVisibility(View.GONE);
		} else {
			addPhotoView.setVisibility(View.VISIBLE);
		}
	}

	// 当呼叫另外的Activity结束后再执行
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent returnedIntent) {
		// Results other than RESULT_OK change nothing and skip the refresh. super is called in
		// every case.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 选择图片返回
			case 0:
				// Picked paths are appended only while photoList is below maxPhotos, and null or
				// empty ones are skipped. For example, with 2 photos and 3 picked, only the first
				// non-empty one is added.
				ArrayList<String> interActivityPhotoList = returnedIntent
						.getStringArrayListExtra("picture_path_array");
				if (interActivityPhotoList != null) {
					for (int index = 0; index < interActivityPhotoList.size()
							&& photoList.size() < maxPhotos; index++) {
						if (interActivityPhotoList.get(index) != null
								&& !interActivityPhotoList.get(index).isEmpty()) {
							HashMap photoData = new HashMap();
							photoData.put("path",
									interActivityPhotoList.get(index));
							photoData.put("type", "local");
							photoList.add(photoData);
						}
					}
				}
				// photosChanged is only ever set in edit mode, where it records that the post's
				// photos differ from those passed in.
				if (editMode) {
					photosChanged = true;
				}
				break;
			// 拍照返回
			case 1:
				// 保存缩放后的照片
				ImageLoader.getInstance().saveScaledCopy(cameraPhotoPath, 800,
						800, ImageLoader.tempDir, photoDescription);
				// 保存照片到本图片列表
				HashMap photoData = new HashMap();
				// The list keeps cameraPhotoPath itself as a local photo. The 800 x 800 copy goes
				// to ImageLoader.tempDir under photoDescription.
				photoData.put("path", cameraPhotoPath);
				photoData.put("type", "local");
				photoList.add(photoData);
				if (editMode) {
					photosChanged = true;
				}
				break;
			// 查看照片返回，照片可能有变动
			case 2:
				// The photo viewer returns parallel URL and type lists under its RESULT_URL and
				// RESULT_TYPE keys.
				Bundle bundle = returnedIntent.getExtras();
				// 通过回调数据中的url=[""，""，""...]数组，动态更新显示效果
				if (bundle != null) {
					ArrayList<String> imageUrlArray = bundle
							.getStringArrayList(ShowImageActivity.RESULT_URL);
					ArrayList<String> imageTypeArray = bundle
							.getStringArrayList(ShowImageActivity.RESULT_TYPE);
					// Only a change in photo count marks the photos as changed. The same count
					// with different entries does not.
					if (editMode && photoList.size() != imageUrlArray.size()) {
						photosChanged = true;
					}
					// 替换所有的列表以实现数据更新
					photoList.clear();
					// photoList is already cleared at this point, so if the two lists differ in
					// length the result is an empty photo list.
					if (imageUrlArray.size() == imageTypeArray.size()) {
						for (int index = 0; index < imageUrlArray.size(); index++) {
							HashMap photoMap = new HashMap();
							photoMap.put("path", imageUrlArray.get(index));
							photoMap.put("type", imageTypeArray.get(index));
							photoList.add(photoMap);
						}
					}
				}
				// 刷新图片区
				refreshPhotoViews();
				break;
			default:
				break;
			}
			// 刷新显示，增加图片删除后的图片数据更新
			refreshPhotoViews();
		}
		super.onActivityResult(requestCode, resultCode, returnedIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.ac_post_circle);

		/*******************************************************************************/
		/********************* 初始化数据，确定用户是从草稿还是上一个Activity进入 *******************/
		/*******************************************************************************/
		draftStore = new PostCirclePreferences(this);
		accountInfo = new UserDataPreferences(this);
		// 初始化前再确定账号问题
		initialized = false;
		// A draft belongs to one account. If the stored post account differs from the logged-in
		// one, the old draft is cleared and the new account is recorded. Either way, draft writing
		// is then enabled.
		if (draftStore.getPostAccount().equals(accountInfo.getAccount())) {
			// 草稿记录可写
			draftStore.setEnabled(true);
		} else {
			// 清理发表草稿数据
			draftStore.clearPostData();
			// 添加最新的草稿账号
			draftStore.putPostString("post_account", accountInfo.getAccount());
			// 草稿记录可写
			draftStore.setEnabled(true);
		}

		// 初始化数据
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);

		// 获取数据
		Bundle bundle = getIntent().getExtras();
		// Without extras the activity stays in draft mode with circleId 0.
		if (bundle != null) {
			// 根据是否有属性判断是编辑模式还是草稿
			editMode = bundle.getBoolean("post_edit");
			// Edit mode sets the status flags from extras and fills tipList from them, so the later
			// showTipIcons call keeps them.
			if (editMode) {
				// 帖子id、标题、内容、圈规、推荐、求助、原创等状态
				postId = bundle.getString("post_id");
				draftTitle = bundle.getString("post_title");
				draftContent = bundle.getString("post_content");
				ruleStatus = bundle.getInt("post_rule_status");
				recommendStatus = bundle.getInt("post_recommend_status");
				helpStatus = bundle.getInt("post_help_status");
				originalStatus = bundle.getInt("post_original_status");
				// Edit mode builds tipList from the flags in a fixed order: 原创, 求助, 推荐, 圈规.
				if (originalStatus == 1) {
					tipList.add("原创");
				}
				if (helpStatus == 1) {
					tipList.add("求助");
				}
				if (recommendStatus == 1) {
					tipList.add("推荐");
				}
				if (ruleStatus == 1) {
					tipList.add("圈规");
				}
				// 添加照片：编辑模式下为网络图片
				ArrayList<String> imageUrlArray = bundle
						.getStringArrayList("post_photo_list");
				// Photos of an edited post are all marked "internet", so refreshPhotoViews loads
				// them from their URLs.
				if (imageUrlArray != null) {
					for (int index = 0; index < imageUrlArray.size(); index++) {
						HashMap photoMap = new HashMap();
						photoMap.put("path", (String) imageUrlArray.get(index));
						photoMap.put("type", "internet");
						photoList.add(photoMap);
					}
				}
			}
			// 获取当前所在的圈子
			if (bundle.containsKey("circle_id")) {
				// circleId stays 0 when the extra is absent.
				circleId = bundle.getInt("circle_id");
			}
		}

		/*******************************************************************************/
		/*********************************** 初始化布局控件 ***********************************/
		/*******************************************************************************/
		titleInput = (EditText) findViewById(R.id.title_input);
		contentInput = (EditText) findViewById(R.id.content_input);
		recommendButton = (Button) findViewById(R.id.recommend_hint_button);
		tipContainer = (LinearLayout) findViewById(R.id.tip_icons_container);
		photoContainer = (LinearLayout) findViewById(R.id.post_circle_image_view);
		addPhotoView = (ImageView) findViewById(R.id.camera_button);
		originalButton = (Button) findViewById(R.id.original_hint_button);
		helpButton = (Button) findViewById(R.id.help_hint_button);
		addressText = (TextView) findViewById(R.id.post_address_text);
		// 初始化界面
		LocationHelper.getInstance().fillLocation(addressText, "foramt_address");

		/*******************************************************************************/
		/*********************************** 获取环境参数 *************************************/
		/*******************************************************************************/
		if (!editMode) {
			// Draft mode reads counts and then indexed keys. For example, a post_tip_count of 2
			// reads post_tip_0 and post_tip_1. Draft photos are always "local", and both lists are
			// cleared before loading.
			titleInput.setText(draftStore.getPostString("post_title"));
			contentInput.setText(draftStore.getPostString("post_content"));
			tipList.clear();
			int iconCount = draftStore.getPostInt("post_tip_count");
			for (int index = 0; index < iconCount; index++) {
				tipList.add(draftStore
						.getPostString(String.format("post_tip_%d", index)));
			}
			int photoCount = draftStore.getPostInt("post_photo_count");
			photoList.clear();
			for (int index = 0; index < photoCount; index++) {
				HashMap photoData = new HashMap();
				photoData.put("path", draftStore.getPostString(String
						.format("post_photo_%d", index)));
				photoData.put("type", "local");
				photoList.add(photoData);
			}
		} else {
			titleInput.setText(draftTitle);
			contentInput.setText(draftContent);
		}

		// 获取当前圈子的位置从本地数据库
		Cursor cursor = dbHelper.getCircleById(circleId);
		// Every matching row is read, so circlePosition ends with the last row's value. It stays 0
		// when no row matches.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				circlePosition = cursor.getInt(cursor
						.getColumnIndex("circle_position"));
			} while (cursor.moveToNext());
		}
		// The database helper is only needed here, so it is closed once the position is read.
		dbHelper.close();

		/*******************************************************************************/
		/********************************* 根据数据初始化布局 *********************************/
		/*******************************************************************************/
		// 添加【标签图片】
		showTipIcons();
		// 添加照片
		refreshPhotoViews();

		/*******************************************************************************/
		/********************************* 初始化事件监听器 ***********************************/
		/*******************************************************************************/
		bindTipButtons();

	}

	// 控制返回键点击的效果
	// 定义按键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed (true). Other keys go to the default handling.
		boolean ret = false;
		// 按下返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 内容为空时直接结束，否则询问是否保存草稿
			if (titleInput.getText().toString().equals("")
					&& contentInput.getText().toString().equals("")
					&& tipList.size() <= 0 && photoList.size() <= 0) {
				// 结束Activity
				finish();
			} else {
				// Any title, content, tag or photo triggers a save-draft dialog. Its 是 and 否
				// listeners receive this activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						PostCircleActivity.this);

				LayoutInflater inflater = getLayoutInflater();
				LinearLayout layout = (LinearLayout) inflater.inflate(
						R.layout.tx_alert_dialog, null);
				// 获取控件
				TextView titleTextView = (TextView) layout.findViewById(R.id.title);
				titleTextView.setText("保存草稿吗？");
				// 设置对话框布局
				builder.setView(layout);
				builder.setPositiveButton("是", new PostDraftSaveListener(this));
				builder.setNegativeButton("否",
						new PostDraftDiscardListener(this));
				builder.show();
			}
			ret = true;
		}
		// 其他按键正常处理
		else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	// 界面恢复时刷新图片区
	@Override
	protected void onResume() {
		// Rebuilds the thumbnails on every resume, including the first one right after onCreate.
		super.onResume();
		// 刷新显示
		refreshPhotoViews();
	}

	// 界面关闭的时候清理缓存
	@Override
	protected void onStop() {
		// Removes the "13" cache key used for the thumbnails in refreshPhotoViews.
		super.onStop();
		// 清理缓存
		ImageLoader.getInstance().removeFromCache("13");
	}
}
