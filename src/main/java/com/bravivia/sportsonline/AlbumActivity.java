/*
 * Lets the user pick one or more pictures from folders on external storage and returns their paths
 * to the caller. onCreate applies default options, overrides them from the launch extras, binds
 * the views and starts a background thread built from AlbumDirectoryHandler behind a progress
 * dialog. folderList, progressDialog and handler are package-visible so the helper classes can
 * reach them. Picking a folder in the popup calls loadFolderImages, which rebuilds the grid
 * adapter. The chosen paths live in the static AlbumAdapter.selectedPaths, which
 * updateConfirmButton and confirmSelection read; confirmSelection can write scaled copies before
 * it puts the list in the result intent.
 */
package com.bravivia.sportsonline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.widget.AlbumAdapter;
import com.bravivia.sportsonline.widget.AlbumItem;
import com.bravivia.sportsonline.widget.OnItemPickedListener;
import com.bravivia.sportsonline.widget.PickerPopupWindow;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumActivity extends BaseActivity implements View.OnClickListener,
		OnItemPickedListener {
	/**
	 * 返回按钮
	 */
	private ImageView backButton = null;
	/**
	 * 页标题
	 */
	private TextView titleText = null;

	/**
	 * 确认按钮
	 */
	private Button confirmButton = null;

	/**
	 * 图片列表
	 */
	private GridView imageGrid = null;
	/**
	 * 图片文件夹锚点
	 */
	private LinearLayout folderAnchor = null;
	/**
	 * 图片文件夹名称
	 */
	private TextView folderNameText = null;
	/**
	 * 图片文件数
	 */
	private TextView countText = null;
	/**
	 * 图片文件夹选择框
	 */
	private PickerPopupWindow folderPopup = null;
	/**
	 * 屏幕高度
	 */
	private int screenHeight = 0;
	/**
	 * 加载图片时的等待框
	 */
	ProgressDialog progressDialog = null;
	/**
	 * 系统下所有图片文件夹
	 */
	List folderList = new ArrayList();
	/**
	 * 图片列表适配器
	 */
	private AlbumAdapter imageAdapter = null;
	/**
	 * 最大可选数量
	 */
	private int maxCount = 1;
	/**
	 * 是否自动压缩
	 */
	private boolean autoCompress = false;
	/**
	 * 压缩后的图片宽度
	 */
	private int pictureWidth = 0;
	/**
	 * 压缩后的图片高度
	 */
	private int pictureHeight = 0;
	/**
	 * 保存路径
	 */
	private String saveDir = null;
	/**
	 * 主线程消息处理
	 */
	Handler handler = new AlbumFoldersLoadedHandler(this);

	/**
	 * 是否是图片文件
	 */
	boolean isImageFile(String fileName) {
		// The suffix check is case-sensitive, so a name ending in .JPG or .PNG returns false, and
		// no other extension counts.
		if (fileName.endsWith(".jpg") || fileName.endsWith(".png")
				|| fileName.endsWith(".jpeg")) {
			return true;
		}
		return false;
	}

	/**
	 * 加载某一个文件夹下面的所有图片
	 */
	final void loadFolderImages(AlbumItem folder) {
		// A null folder leaves the grid and the labels unchanged.
		if (folder == null) {
			return;
		}
		// 获取文件路径
		String folderPath = folder.getPath();
		// A folder item with a null path stands for the all-pictures entry. Its images come from
		// every folder in folderList that has a path, filtered by AllAlbumsImageFilter. A real
		// folder uses AlbumFilenameFilter on that one folder.
		if (folderPath == null) {
			// 全部显示
			// 获取所有图片文件夹中的文件

			List imageList = new ArrayList();
			for (int i = 0; i < folderList.size(); i++) {
				AlbumItem albumItem = (AlbumItem) folderList.get(i);
				String path = albumItem.getPath();
				if (path != null) {
					File imageFolder = new File(path);
					List files = Arrays.asList(imageFolder
							.list(new AllAlbumsImageFilter(this)));
					for (int j = 0; j < files.size(); j++) {
						// File.list returns bare names, so the folder path and a slash are
						// prefixed to give the adapter full paths.
						imageList.add(path + "/" + (String) files.get(j));
					}
				}
			}

			// The memory cache is emptied before the new adapter is built, so bitmaps decoded for
			// the previous folder are released.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
			// 重新创建适配器
			imageAdapter = new AlbumAdapter(getApplicationContext(), imageList,
					R.layout.album_grid_item, this);
			imageGrid.setAdapter(imageAdapter);
			folderNameText.setText(folder.getName());
			// The count label shows how many pictures are listed, not how many are selected.
			countText.setText(String.format(getString(R.string.picture_count),
					imageList.size()));
			// The selection lives in a static list and survives the adapter swap, so the button is
			// refreshed from it.
			updateConfirmButton();
			return;
		}
		else{
			File imageFolder = new File(folderPath);
			List files = Arrays.asList(imageFolder
					.list(new AlbumFilenameFilter(this)));
			List imageList = new ArrayList();
			for (int i = 0; i < files.size(); i++) {
				imageList.add(folderPath + "/" + (String) files.get(i));
			}
	
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
			// 重新创建适配器
			imageAdapter = new AlbumAdapter(getApplicationContext(), imageList,
					R.layout.album_grid_item, this);
			imageGrid.setAdapter(imageAdapter);
			folderNameText.setText(folder.getName());
			countText.setText(String.format(getString(R.string.picture_count),
					imageList.size()));
			updateConfirmButton();
		}
	}

	/**
	 * 重置选择参数
	 */
	private void resetSelectionState() {
		maxCount = 1;
		autoCompress = false;
		pictureWidth = 0;
		pictureHeight = 0;
		// These defaults are applied before the launch extras are read, so any extra that is
		// absent keeps its value here.
		saveDir = ImageLoader.tempDir;
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.imageBack);
		titleText = (TextView) findViewById(R.id.imageTitle);
		confirmButton = (Button) findViewById(R.id.imageConfirm);
		imageGrid = (GridView) findViewById(R.id.imageGrid);

		folderAnchor = (LinearLayout) findViewById(R.id.folderAnchor);
		folderNameText = (TextView) findViewById(R.id.folderName);
		countText = (TextView) findViewById(R.id.countText);
	}

	/**
	 * 加载所有图片
	 */
	private void loadImagesFromStorage() {
		String status = Environment.getExternalStorageState();
		// Without mounted external storage only a toast is shown: no dialog, no thread, and the
		// grid stays empty.
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			// 没有挂载存储卡
			ToastUtil.showToast(this, getString(R.string.no_external_storage));
			return;
		}
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.loading));
		// The directory scan runs off the main thread, and progressDialog stays in its field for
		// the code that finishes the load.
		Thread thread = new Thread(new AlbumDirectoryHandler(this));
		thread.start();
	}

	/**
	 * 创建图片文件夹选择框
	 */
	final void createFolderPopup() {
		PopupDismissListener dismissListener;
		int height;
		// The popup is 70% of the screen height, so a 1920 px screen gives 1344 px; the width is
		// passed as -1.
		height = (int) (screenHeight * 0.7);
		// 创建选择框
		folderPopup = new PickerPopupWindow(-1, height, folderList,
				LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.list_album_dir, null));
		dismissListener = new PopupDismissListener(this);
		folderPopup.setOnDismissListener(dismissListener);
		folderPopup.setOnItemPickedListener(this);
	}

	/**
	 * 绑定点击事件
	 */
	private void bindClickListeners() {

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		folderNameText.setOnClickListener(this);

	}

	/**
	 * 确认
	 */
	private void confirmSelection() {
		// With no adapter or nothing selected, no result is set and the activity still finishes,
		// so the caller gets the default cancelled result.
		if (imageAdapter != null && !AlbumAdapter.selectedPaths.isEmpty()) {
			ArrayList<String> selectedPaths = new ArrayList<String>();
			// 判断是否需要按照指定大小进行压缩
			if (autoCompress && pictureWidth > 0 && pictureHeight > 0) {
				// 开始压缩

				String newFileName = String.valueOf(System.currentTimeMillis())
						+ "_%d.jpg";
				for (int i = 0; i < AlbumAdapter.selectedPaths.size(); i++) {
					String path = (String) AlbumAdapter.selectedPaths.get(i);
					String fileName = String.format(newFileName, i);
					if (ImageLoader.getInstance().saveScaledCopy(path,
							pictureWidth, pictureHeight, saveDir, fileName)) {
						// saveDir is joined directly to the file name, so it must end with a
						// separator. A copy that fails to save is left out, so the result can be
						// shorter than the selection.
						selectedPaths.add(saveDir + fileName);
					}
				}
			} else {
				for (int i = 0; i < AlbumAdapter.selectedPaths.size(); i++) {
					selectedPaths.add((String) AlbumAdapter.selectedPaths
							.get(i));
				}
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("picture_path_array", selectedPaths);
			// -1 is Activity.RESULT_OK, and the paths are sent under the picture_path_array key.
			setResult(-1, intent);
		}
		finish();
	}

	/**
	 * 显示文件夹选择菜单
	 */
	private void showFolderPopup() {
		// createFolderPopup must have run before the folder name is tapped, since folderPopup is
		// used here without a check.
		folderPopup.setAnimationStyle(R.style.anim_popup_album_dir);
		// 显示
		folderPopup.showAsDropDown(folderAnchor, 0, 0);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the activity window to 30% opacity behind the popup.
		params.alpha = 0.3f;
		getWindow().setAttributes(params);
	}

	/**
	 * 更新确认按钮的状态
	 */
	public void updateConfirmButton() {
		int count = AlbumAdapter.selectedPaths.size();
		if (count < 1) {
			// 没有选择的文件
			confirmButton.setEnabled(false);
			confirmButton.setText(getString(R.string.album_activity_finish));
		} else {
			confirmButton.setEnabled(true);
			// The count/max text is used only for multi-select: with 2 picked and max_count 9,
			// both numbers are formatted into album_activity_finish2.
			if (maxCount > 1) {
				confirmButton.setText(String.format(
						getString(R.string.album_activity_finish2), count, maxCount));
			} else {
				confirmButton.setText(getString(R.string.album_activity_finish));
			}
		}
	}

	/**
	 * 选择图片文件夹
	 */
	@Override
	public void onItemPicked(AlbumItem item) {
		// 更新当前选择的图片文件夹
		loadFolderImages(item);
		// 关闭选择菜单
		folderPopup.dismiss();
	}

	/**
	 * 获取最大可选数
	 * 
	 * @return 最大可选数
	 */
	public int getMaxCount() {
		return maxCount;
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View view) {
		if (view == null) {
			return;
		}
		switch (view.getId()) {
		case R.id.imageConfirm:
			confirmSelection();
			break;
		case R.id.imageBack:
			finish();
			break;
		case R.id.folderName:
			showFolderPopup();
			break;
		default:
			break;
		}
	}

	/**
	 * Activity启动
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		getActionBar().hide();

		// 获取屏幕参数
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;

		// 重置参数
		resetSelectionState();

		// 获取启动参数
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			maxCount = bundle.getInt("max_count", 1);
			autoCompress = bundle.getBoolean(
					"auto_compress", false);
			pictureWidth = bundle.getInt("picture_width",
					0);
			pictureHeight = bundle.getInt("picture_height",
					0);
			// The temp-directory default is replaced only when the save_dir key is present.
			if (bundle.containsKey("save_dir")) {
				saveDir = bundle.getString("save_dir");
			}

		}

		// 绑定控件
		bindViews();
		// The button starts disabled until updateConfirmButton sees a selection.
		confirmButton.setEnabled(false);
		confirmButton.setText(getString(R.string.album_activity_finish));
		folderNameText.setText(getString(R.string.all_picture));
		countText.setText("");

		// 加载所有图片
		loadImagesFromStorage();
		// 绑定事件
		bindClickListeners();
	}

	/**
	 * Activity销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清理适配器
		if (imageAdapter != null) {
			// Selection state lives in the static AlbumAdapter.selectedPaths, so the adapter is
			// told to clear its selection before the reference is dropped.
			imageAdapter.clearSelection();
			imageAdapter = null;
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
	}
}
