/*
 * Shows one day's mood diary entry for the account read from UserDataPreferences, and lets the
 * user pick one of six moods, write text and attach up to SportsDatabaseHelper.PIC_PATH_COUNT
 * photos. Two pages inside a ViewSwitcher are used in turn: showRecord advances pageIndex, binds
 * that page's widgets on first use, fills it from a database cursor row or as a blank page, and
 * flips to it, so every per-page array is indexed by pageIndex. recordDate, selectedMood,
 * imageItems (maps holding a "path" and a "type") and tempFilePaths are shared by all handlers and
 * describe the page on screen. Buttons and horizontal flings fetch a neighbouring entry through
 * the helper, reset local state and show it. Saving first compares the page with the stored row,
 * and photos arrive through onActivityResult before refreshImages redraws the thumbnails.
 */
package com.bravivia.sportsonline;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.DateUtils;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 心情
 */
public class MoodActivity extends BaseActivity implements OnGestureListener, View.OnClickListener {
	// 日记年月日
	private String recordDate = "2015-01-01";
	// 当前用户
	private String userId = "";
	// 心情图标
	private static final int[] normalMoodIcons = { 
		R.drawable.sports_mood_angry_icon, 
		R.drawable.sports_mood_depress_icon, 
		R.drawable.sports_mood_sad_icon,
		R.drawable.sports_mood_normal_icon, 
		R.drawable.sports_mood_smile_icon, 
		R.drawable.sports_mood_happy_icon };
	// 选中的心情图标
	private static final int[] selectedMoodIcons = { 
		R.drawable.sports_mood_angry_short_icon,
		R.drawable.sports_mood_depress_short_icon,
		R.drawable.sports_mood_sad_short_icon,
		R.drawable.sports_mood_normal_short_icon,
		R.drawable.sports_mood_smile_short_icon,
		R.drawable.sports_mood_happy_short_icon };
	// 选中的心情
	private int selectedMood = -1;
	// 日期文本框
	private TextView dateTextView = null;
	// 页面切换器
	private ViewSwitcher viewSwitcher = null;
	// 页面
	private RelativeLayout[] pageLayouts = new RelativeLayout[2];
	// 心情图标容器
	private LinearLayout[] moodLayouts = new LinearLayout[2];
	// 心情图标整体容器
	private LinearLayout[] moodContainers = new LinearLayout[2];
	// 内容编辑框
	EditText[] contentEdits = new EditText[2];
	// 临时文件路径
	ArrayList tempFilePaths = null;
	// 图片外框
	private FrameLayout[][] imageFrames = { new FrameLayout[3], new FrameLayout[3] };
	// 图片
	private ImageViewEx[][] imageViews = { new ImageViewEx[3], new ImageViewEx[3] };
	// 删除按钮
	private ImageView[][] deleteButtons = { new ImageView[3], new ImageView[3] };
	// 添加图片按钮
	private ImageView[] addImageButtons = new ImageView[2];
	/**
	 * These arrays run parallel to the second dimension of imageFrames, imageViews and
	 * deleteButtons: slot i on either page is looked up with imageFrameIds[i], imageViewIds[i] and
	 * deleteButtonIds[i].
	 */
	private int[] imageFrameIds = { R.id.image_frame_0, R.id.image_frame_1, R.id.image_frame_2 };
	int[] imageViewIds = { R.id.sports_mood_image_0, R.id.sports_mood_image_1, R.id.sports_mood_image_2 };
	int[] deleteButtonIds = { R.id.sports_mood_delete_image_0, R.id.sports_mood_delete_image_1, R.id.sports_mood_delete_image_2 };
	// 日记照片
	ArrayList imageItems;
	// 拍照文件路径
	String pendingCameraPath;
	// 当前显示的页面
	int pageIndex = -1;
	// 数据库
	private SportsDatabaseHelper diaryDhHelper = null;
	// 定义手势检测器
	private GestureDetector gestureDetector;
	// 心情图标点击事件
	private OnClickListener moodClickListener = null;
	// 图片预览事件
	private OnClickListener imageClickListener = null;
	// 图片删除事件
	private OnClickListener deleteClickListener = null;

	// 回收图片资源
	private void releaseResources() {
		// Drops the cached thumbnails stored under the same cache key string that refreshImages
		// passes to loadCachedBitmap; onStop calls this, and onResume reloads them through
		// refreshView.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.removeFromCache("7");
	}

	// 选择心情
	final void selectMood(int moodIndex) {
		// Toggles the mood on the current page: tapping the selected icon again clears the choice,
		// and tapping another icon moves the highlight. pageIndex must already be 0 or 1 because
		// it indexes moodLayouts directly. Example: with selectedMood 2, selecting 4 restores icon
		// 2 to its normal image and shows icon 4 in its selected image, giving 4; selecting 4
		// again gives -1.
		if ((moodIndex >= 0 || moodIndex < 6) && moodLayouts[pageIndex] != null) {
			if (selectedMood == moodIndex) {
				if (selectedMood >= 0 && selectedMood < 6) {
					ImageView moodIcon = (ImageView) moodLayouts[pageIndex].getChildAt(selectedMood);
					if (moodIcon != null) {
						moodIcon.setImageResource(normalMoodIcons[selectedMood]);
						selectedMood = -1;
					}
				}
			} else {
				if (selectedMood >= 0 && selectedMood < 6) {
					ImageView moodIcon = (ImageView) moodLayouts[pageIndex].getChildAt(selectedMood);
					if (moodIcon != null) {
						moodIcon.setImageResource(normalMoodIcons[selectedMood]);
					}
				}

				ImageView moodIcon = (ImageView) moodLayouts[pageIndex].getChildAt(moodIndex);
				if (moodIcon != null) {
					selectedMood = moodIndex;
					moodIcon.setImageResource(selectedMoodIcons[selectedMood]);
				} else {
					// The previously selected icon was already restored above, so clearing the
					// selection keeps selectedMood in step with what is on screen when no icon
					// exists at this index.
					selectedMood = -1;
				}
			}
		}
	}

	// 显示记录
	private void showRecord(String showDate, Cursor diaryCursor, int animType) {
		// 切换页面
		pageIndex++;
		// pageIndex goes -1, 0, 1, 0 and so on; because every path through this method ends in
		// showNext, the slot filled here is always the ViewSwitcher child that getNextView
		// returns, the one not yet on screen.
		pageIndex %= 2;
		// Both lists are rebuilt for the new page, but no files are deleted here; resetSelection,
		// deleteImageFiles and deleteTempFiles are what remove files.
		tempFilePaths.clear();
		imageItems.clear();
		// Widget lookup and listener wiring run only once per slot, and later calls reuse the
		// cached views, so the click listeners must already exist before the first call.
		if (pageLayouts[pageIndex] == null) {
			pageLayouts[pageIndex] = (RelativeLayout) viewSwitcher.getNextView();
			// 心情图标
			moodLayouts[pageIndex] = (LinearLayout) pageLayouts[pageIndex].findViewById(R.id.mood_container);
			moodContainers[pageIndex] = (LinearLayout) pageLayouts[pageIndex].findViewById(R.id.mood_container);
			// 日记照片
			for (int i = 0; i < imageFrames[pageIndex].length; i++) {
				imageFrames[pageIndex][i] = (FrameLayout) pageLayouts[pageIndex].findViewById(imageFrameIds[i]);
				imageViews[pageIndex][i] = (ImageViewEx) pageLayouts[pageIndex].findViewById(imageViewIds[i]);
				imageViews[pageIndex][i].setOnClickListener(imageClickListener);
				deleteButtons[pageIndex][i] = (ImageView) pageLayouts[pageIndex].findViewById(deleteButtonIds[i]);
				deleteButtons[pageIndex][i].setOnClickListener(deleteClickListener);
			}
			addImageButtons[pageIndex] = (ImageView) pageLayouts[pageIndex].findViewById(R.id.sports_mood_image_add);
			// The add button is routed to this activity's onClick, which opens the photo source
			// dialog.
			addImageButtons[pageIndex].setOnClickListener(this);
			// 内容
			contentEdits[pageIndex] = (EditText) pageLayouts[pageIndex].findViewById(R.id.sports_mood_new_content);
		}
		if (diaryCursor != null) { 
			// 显示指定日期日记
			recordDate = DateUtils.formatCompactDate(diaryCursor.getString(diaryCursor.getColumnIndex("diary_date")), "-");
			// Dashes become dots before the date is placed into the display format, so yyyy-MM-dd
			// is shown as yyyy.MM.dd; the "\\." replacement yields a literal dot.
			String formattedDate = String.format(getString(R.string.date_display_format), recordDate.replaceAll("-", "\\."));
			dateTextView.setText(formattedDate);
			// The stored mood_id becomes the selection; a value outside 0 to 5 leaves every icon
			// in its normal image.
			selectedMood = diaryCursor.getInt(diaryCursor.getColumnIndex("mood_id"));

			// 填充心情图标
			if (moodLayouts[pageIndex].getChildCount() > 0) {
				for (int i = 0; i < moodLayouts[pageIndex].getChildCount(); i++) {
					if (i < 6) {
						ImageView moodIcon = (ImageView) moodLayouts[pageIndex].getChildAt(i);
						if (selectedMood == i) {
							moodIcon.setImageResource(selectedMoodIcons[i]);
						} else {
							moodIcon.setImageResource(normalMoodIcons[i]);
						}
					} else
						break;
				}
			} else {
				// One LayoutParams object is shared by icons 1 to 5, so each gets the same left
				// margin and vertical centring, while icon 0 gets no left margin. Each icon's id
				// is set to its mood index, 0 to 5.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				for (int i = 0; i < 6; i++) {
					ImageView moodIcon = new ImageView(this);
					if (i != 0) {
						// 设置左边距
						layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
						layoutParams.gravity = Gravity.CENTER_VERTICAL;
						moodIcon.setLayoutParams(layoutParams);
					}
					moodIcon.setId(i);
					if (selectedMood == i) {
						moodIcon.setImageResource(selectedMoodIcons[i]);
					} else {
						moodIcon.setImageResource(normalMoodIcons[i]);
					}
					moodLayouts[pageIndex].addView(moodIcon, i);
					// 设置点击事件
					moodIcon.setOnClickListener(moodClickListener);
				}
			}

			// Each non-empty path column becomes an image item of type "1", marking it as stored
			// with the entry, which deleteLocalImages then leaves on disk. Item order follows
			// PIC_PATH_COLUMNS.
			for (int i = 0; i < SportsDatabaseHelper.PIC_PATH_COUNT; i++) {
				String imgPath = diaryCursor.getString(diaryCursor.getColumnIndex(SportsDatabaseHelper.PIC_PATH_COLUMNS[i]));
				if (imgPath != null && !imgPath.isEmpty()) {
					HashMap item = new HashMap();
					item.put("path", imgPath);
					item.put("type", "1");
					imageItems.add(item);
				}
			}
			// refreshImages can shrink imageItems by dropping any path whose bitmap cannot be
			// loaded.
			refreshImages();

			// 显示内容
			String contentTxt = diaryCursor.getString(diaryCursor.getColumnIndex("mood_contect"));
			// A null mood_contect value shows as empty text in the edit box.
			contentEdits[pageIndex].setText(contentTxt);
			// 设置动画
			switch (animType) {
			// animType 0 switches without animation (used for reloads after a save or delete), 1
			// uses the left animations (next day or month) and 2 the right ones (previous day or
			// month); any other value keeps whatever animations were last set.
			case 0:
				// 无动画
				viewSwitcher.setInAnimation(null);
				viewSwitcher.setOutAnimation(null);
				break;
			case 1:
				viewSwitcher.setInAnimation(this, R.anim.left_in);
				viewSwitcher.setOutAnimation(this, R.anim.left_out);
				break;
			case 2:
				viewSwitcher.setInAnimation(this, R.anim.right_in);
				viewSwitcher.setOutAnimation(this, R.anim.right_out);
				break;
			default:
				break;
			}
			// Brings the page just filled into view, so the next call fills the other page.
			viewSwitcher.showNext();
		} else {
			// 显示空白页
			recordDate = showDate;
			// Blank page for showDate: no mood, empty text, and no images, because imageItems was
			// just cleared and refreshImages therefore hides every frame.
			String formattedDate = String.format(getString(R.string.date_display_format), showDate.replaceAll("-", "\\."));
			dateTextView.setText(formattedDate);
			selectedMood = -1;

			// 填充心情图标
			if (moodLayouts[pageIndex].getChildCount() > 0) {
				for (int i = 0; i < moodLayouts[pageIndex].getChildCount(); i++) {
					if (i < 6) {
						ImageView moodIcon = (ImageView) moodLayouts[pageIndex].getChildAt(i);
						moodIcon.setImageResource(normalMoodIcons[i]);
					} else
						break;
				}
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				for (int i = 0; i < 6; i++) {
					ImageView moodIcon = new ImageView(this);
					if (i != 0) {
						// 设置左边距
						layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
						layoutParams.gravity = Gravity.CENTER_VERTICAL;
						moodIcon.setLayoutParams(layoutParams);
					}
					moodIcon.setId(i);
					moodIcon.setImageResource(normalMoodIcons[i]);
					moodLayouts[pageIndex].addView(moodIcon, i);
					// 设置点击事件
					moodIcon.setOnClickListener(moodClickListener);
				}
			}
			refreshImages();
			contentEdits[pageIndex].setText("");
			// 设置动画
			switch (animType) {
			case 0:
				// 无动画
				viewSwitcher.setInAnimation(null);
				viewSwitcher.setOutAnimation(null);
				break;
			case 1:
				viewSwitcher.setInAnimation(this, R.anim.left_in);
				viewSwitcher.setOutAnimation(this, R.anim.left_out);
				break;
			case 2:
				viewSwitcher.setInAnimation(this, R.anim.right_in);
				viewSwitcher.setOutAnimation(this, R.anim.right_out);
				break;
			default:
				break;
			}
			viewSwitcher.showNext();
		}
	}

	// 刷新页面
	private void refreshView() {
		refreshImages();
	}

	// 延时执行任务
	private void scheduleDelayedRefresh() {
		// The Handler is bound to the calling thread's looper, which is the main thread here since
		// only onCreate calls this method, so the runnable runs on the UI thread.
		Handler handler = new Handler();
		Runnable showKeyboardRunnable = new MoodShowKeyboardRunnable(this);
		// The 500 ms delay runs MoodShowKeyboardRunnable after the blank page has been laid out.
		handler.postDelayed(showKeyboardRunnable, 500);
	}

	// 隐藏键盘
	final void hideKeyboard() {
		// Hides the soft keyboard using the current page's edit box window token; it does nothing
		// before the first page is shown.
		if (pageIndex >= 0 && pageIndex < 2 && contentEdits[pageIndex] != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(contentEdits[pageIndex].getWindowToken(), 0);
		}
	}

	// 刷新图片
	final void refreshImages() {
		// For each of the PIC_PATH_COUNT slots, an item's path is split at the last '/' into a
		// directory (keeping the trailing slash) and a file name, then loaded as a cached 200 by
		// 200 bitmap; slots without an item are hidden. A path with no '/', or with only a leading
		// one, loads nothing.
		if (pageIndex >= 0 && pageIndex < 2) {
			for (int i = 0; i < SportsDatabaseHelper.PIC_PATH_COUNT; i++) {
				if (i < imageItems.size()) {
					if (imageFrames[pageIndex][i] != null) {
						HashMap itemData = (HashMap) imageItems.get(i);
						String imgPath = (String) itemData.get("path");
						Bitmap bitmap = null;
						// 读取缩略图
						int split = imgPath.lastIndexOf("/");
						if (split > 0 && split < imgPath.length()) {
							String fileName = imgPath.substring(split + 1);
							String filePath = imgPath.substring(0, split + 1);
							ImageLoader imageLoader = ImageLoader.getInstance();
							bitmap = imageLoader.loadCachedBitmap(fileName, filePath, 200, 200, "7");
						}

						if (bitmap == null) {
							Log.e("MoodActivity.refreshImage", "Image is not Exist!");
							// An unreadable item is removed and i is stepped back, so the next
							// item moves into the same slot. Example: with items a, b, c where b
							// is missing, slot 0 shows a, b is removed, slot 1 then shows c, and
							// slot 2 is hidden.
							imageItems.remove(i);
							i--;
						} else {
							imageViews[pageIndex][i].setImageBitmap(bitmap);
							if (imageFrames[pageIndex][i].getVisibility() != View.VISIBLE)
								imageFrames[pageIndex][i].setVisibility(View.VISIBLE);
						}
					}
				} else {
					if (imageFrames[pageIndex][i] != null && imageFrames[pageIndex][i].getVisibility() == View.VISIBLE) {
						imageFrames[pageIndex][i].setVisibility(View.GONE);
					}
				}
			}

			// The add button is shown only while fewer than PIC_PATH_COUNT images are attached.
			if (imageItems.size() >= SportsDatabaseHelper.PIC_PATH_COUNT) {
				if (addImageButtons[pageIndex] != null && addImageButtons[pageIndex].getVisibility() == View.VISIBLE) {
					addImageButtons[pageIndex].setVisibility(View.GONE);
				}
			} else {
				if (addImageButtons[pageIndex] != null && addImageButtons[pageIndex].getVisibility() != View.VISIBLE) {
					addImageButtons[pageIndex].setVisibility(View.VISIBLE);
				}
			}
		}
	}

	// 重置选中心情
	private void resetSelection() {
		// Clears the mood and the temporary path list, then deletes the files of items not loaded
		// from the stored entry and empties imageItems; navigation calls this before showing
		// another entry, and onDestroy calls it on exit.
		selectedMood = -1;
		tempFilePaths.clear();
		deleteLocalImages();
	}

	// 显示照片来源对话框
	private void showImageSourceDialog() {
		// The keyboard is hidden before the dialog opens; the two choices are camera and gallery
		// with the first preselected, and PhotoSourceDialogListener receives the chosen index.
		hideKeyboard();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] options = new String[] { 
				getString(R.string.take_from_camera),
				getString(R.string.pick_from_gallery) };

		builder.setSingleChoiceItems(options, 0, new PhotoSourceDialogListener(this));
		builder.show();
	}

	// 保存日记
	private void saveRecord() {
		// 隐藏键盘
		hideKeyboard();
		// 有未保存的修改时才保存
		if (hasUnsavedChanges()) {
			// 读取内容
			String content = "";
			// Nothing is written unless hasUnsavedChanges finds a difference from the stored row.
			// With images, the entry is saved with their paths in list order; with no images,
			// empty text and no mood in 0 to 5, the entry is deleted; otherwise it is saved with
			// no image list.
			if (pageIndex >= 0 && pageIndex < 2 && contentEdits[pageIndex] != null) {
				content = contentEdits[pageIndex].getText().toString();
			}
			if (!imageItems.isEmpty()) {
				// 保存图片
				List imgPaths = new ArrayList();
				for (int i = 0; i < imageItems.size(); i++) {
					HashMap itemData = (HashMap) imageItems.get(i);
					if (itemData != null) {
						String imgPath = (String) itemData.get("path");
						imgPaths.add(imgPath);
					}
				}
				// After a successful save, temporary files are deleted and the row is read back
				// and shown with animType 0, which fills the other page and flips to it.
				if (diaryDhHelper.saveMoodDiary(userId, recordDate, selectedMood, content, imgPaths)) {
					ToastUtil.showToast(this, "保存成功");
					// 删除缓存文件
					deleteTempFiles();

					//重新加载当前日记
					Cursor todayCursor = diaryDhHelper.getMoodDiaryByDate(userId, recordDate);
					if (todayCursor != null && todayCursor.moveToFirst()) {
						// 如果有，显示当天日记
						showRecord(recordDate, todayCursor, 0);
					}
				} else {
					ToastUtil.showToast(this, "保存失败");
				}
			} else {
				// An empty page with no valid mood counts as removing the entry, and the toast
				// reports success whatever deleteMoodDiary returns.
				if (content.isEmpty() && (selectedMood < 0 || selectedMood >= 6)) {
					// 删除当前日记
					diaryDhHelper.deleteMoodDiary(userId, recordDate);

					ToastUtil.showToast(this, "保存成功");
					// 删除缓存文件
					deleteTempFiles();
				} else {
					if (diaryDhHelper.saveMoodDiary(userId, recordDate, selectedMood, content, null)) {
						ToastUtil.showToast(this, "保存成功");
						// 删除缓存文件
						deleteTempFiles();

						//重新加载当前日记
						Cursor todayCursor = diaryDhHelper.getMoodDiaryByDate(userId, recordDate);
						if (todayCursor != null && todayCursor.moveToFirst()) {
							// 有，显示当天日记
							showRecord(recordDate, todayCursor, 0);
						}
					} else {
						ToastUtil.showToast(this, "保存失败");
					}
				}
			}
			// hasUnsavedChanges already closed the helper once; it is closed again after the
			// queries made in this method.
			diaryDhHelper.close();
		}
	}

	// 判断是否有修改未保存
	private boolean hasUnsavedChanges() {
		// Returns true at the first difference between the page and the stored row for recordDate,
		// closing the helper before every return. With a row, it compares mood_id, the text, and
		// each image path against the matching PIC_PATH_COLUMNS column; past the last item it
		// checks only the next column and then stops. With no row, any mood in 0 to 5, any text or
		// any image counts as a change. It returns false when pageIndex is not 0 or 1.
		if (pageIndex >= 0 && pageIndex < 2) {
			Cursor cursor = diaryDhHelper.getMoodDiaryByDate(userId, recordDate);
			if (cursor != null && cursor.moveToFirst()) {
				if (selectedMood != cursor.getInt(cursor.getColumnIndex("mood_id"))) {
					diaryDhHelper.close();
					return true;
				}
				if (contentEdits[pageIndex] != null) {
					if (!contentEdits[pageIndex].getText().toString().equals(cursor.getString(cursor.getColumnIndex("mood_contect")))) {
						diaryDhHelper.close();
						return true;
					}
				}
				// 比较图片
				for (int i = 0; i < SportsDatabaseHelper.PIC_PATH_COUNT; i++) {
					if (i < imageItems.size()) {
						HashMap itemData = (HashMap) imageItems.get(i);
						if (itemData != null) {
							String imgPath = (String) itemData.get("path");

							if (!imgPath.equals(cursor.getString(cursor.getColumnIndex(SportsDatabaseHelper.PIC_PATH_COLUMNS[i])))) {
								diaryDhHelper.close();
								return true;
							}
						} else {
							if (!cursor.getString(cursor.getColumnIndex(SportsDatabaseHelper.PIC_PATH_COLUMNS[i])).isEmpty()) {
								diaryDhHelper.close();
								return true;
							}
						}
					} else {
						if (!cursor.getString(cursor.getColumnIndex(SportsDatabaseHelper.PIC_PATH_COLUMNS[i])).isEmpty()) {
							diaryDhHelper.close();
							return true;
						}
						break;
					}
				}
			} else {
				if (selectedMood >= 0 && selectedMood < 6) {
					diaryDhHelper.close();
					return true;
				}
				if (contentEdits[pageIndex] != null) {
					if (!contentEdits[pageIndex].getText().toString().isEmpty()) {
						diaryDhHelper.close();
						return true;
					}
				}
				if (imageItems.size() > 0) {
					diaryDhHelper.close();
					return true;
				}
			}
			diaryDhHelper.close();
		}
		return false;
	}

	/*
	 * 删除临时文件
	 */
	private void deleteTempFiles() {
		// Deletes each listed path that exists as a regular file, skips paths that do not, and
		// then empties the list.
		if (!tempFilePaths.isEmpty()) {
			for (int i = 0; i < tempFilePaths.size(); i++) {
				String path = (String) tempFilePaths.get(i);
				File file = new File(path);
				if (file != null) {
					if (file.exists() && file.isFile()) {
						file.delete();
					}
				}
			}
			tempFilePaths.clear();
		}
	}

	// 删除日记图片
	private void deleteImageFiles() {
		// Deletes the files behind every image item, including those stored with the entry, then
		// empties imageItems; deleteRecord calls it only after deleteMoodDiary has succeeded.
		if (!imageItems.isEmpty()) {
			for (int i = 0; i < imageItems.size(); i++) {
				HashMap itemData = (HashMap) imageItems.get(i);
				if (itemData != null) {
					String path = (String) itemData.get("path");
					File file = new File(path);
					if (file != null) {
						if (file.exists() && file.isFile()) {
							file.delete();
						}
					}
				}
			}
			imageItems.clear();
		}
	}

	// 删除本地图片
	private void deleteLocalImages() {
		if (!imageItems.isEmpty()) {
			for (int i = 0; i < imageItems.size(); i++) {
				HashMap itemData = (HashMap) imageItems.get(i);
				// Only items whose type is not "1" (those added on this page rather than loaded
				// from the stored entry) have their files deleted.
				if (itemData != null && !((String) itemData.get("type")).equals("1")) {
					String path = (String) itemData.get("path");
					File file = new File(path);
					if (file != null) {
						if (file.exists() && file.isFile()) {
							file.delete();
						}
					}
				}
			}
			imageItems.clear();
		}
	}

	// 上一月
	private void loadPreviousMonthRecord() {
		// When a row is found, local state is reset, which deletes files of images added since the
		// last load and drops unsaved page edits, and the row is shown with the right-hand
		// animations; otherwise a toast says there is nothing earlier. The helper is closed in
		// both cases.
		Cursor previousMoodCursor = diaryDhHelper.getEarliestMoodDiaryBefore(userId, recordDate);
		if (previousMoodCursor != null && previousMoodCursor.moveToFirst()) {
			// 刷新页面
			resetSelection();
			showRecord(recordDate, previousMoodCursor, 2);
		} else {
			ToastUtil.showToast(this, getString(R.string.earlier_record_message));
		}
		diaryDhHelper.close();
	}

	// 上一天
	private void loadPreviousDayRecord() {
		// Follows the same flow as the month step, but asks getPreviousMoodDiary for the
		// neighbouring earlier entry.
		Cursor previousMoodCursor = diaryDhHelper.getPreviousMoodDiary(userId, recordDate);
		if (previousMoodCursor != null && previousMoodCursor.moveToFirst()) {
			// 刷新页面
			resetSelection();
			showRecord(recordDate, previousMoodCursor, 2);
		} else {
			ToastUtil.showToast(this, getString(R.string.earlier_record_message));
		}
		diaryDhHelper.close();
	}

	// 显示删除确认对话框
	private void showConfirmDialog() {
		// 检测当天记录是否存在
		Cursor todayRecordCursor = diaryDhHelper.getMoodDiaryByDate(userId, recordDate);
		// An empty page with no stored row has nothing to delete, so a toast is shown and no
		// dialog opens; when pageIndex is invalid or the edit box is missing, this check is
		// skipped and the dialog still opens.
		if ((todayRecordCursor == null || !todayRecordCursor.moveToFirst()) && pageIndex >= 0 && pageIndex < 2
				&& contentEdits[pageIndex] != null) {
			// 与空白日记比较
			String contentTxt = contentEdits[pageIndex].getText().toString();
			if ((selectedMood < 0 || selectedMood >= 6) && contentTxt.isEmpty() && imageItems.isEmpty()) {
				// 没有可删除的内容
				ToastUtil.showToast(this, getString(R.string.delete_mood_empty_message));
				return;
			}
		}
		// 当前日期
		Time today = new Time();
		today.setToNow();
		// Time.month is zero-based, hence the +1, and the result has the same yyyy-MM-dd shape as
		// recordDate so that equals can pick the message for today's entry. Example: month 0 and
		// day 5 give -01-05.
		String systemDate = String.format("%04d-%02d-%02d", today.year, today.month + 1, today.monthDay);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (systemDate.equals(recordDate)) {
			// 是当天日记
			builder.setMessage(getString(R.string.delete_mood_confirm_message_today));
		} else {
			builder.setMessage(getString(R.string.delete_mood_confirm_message));
		}
		// Only the Yes button carries a listener; No just dismisses the dialog.
		builder.setPositiveButton(getString(R.string.button_yes), new ConfirmDialogListener(this));
		builder.setNegativeButton(getString(R.string.button_no), null);
		builder.show();
	}

	// 删除记录
	final void deleteRecord() {
		// With a stored row, a successful delete removes all image and temporary files and shows a
		// blank page, while a failed delete resets local state and shows whatever row remains.
		// With no row, local images are dropped and a blank page is shown with the success toast.
		// Every branch uses animType 0 and closes the helper.
		Cursor todayRecordCursor = diaryDhHelper.getMoodDiaryByDate(userId, recordDate);
		if (todayRecordCursor != null && todayRecordCursor.moveToFirst()) {
			if (diaryDhHelper.deleteMoodDiary(userId, recordDate)) {
				// 清空缓存
				deleteImageFiles();
				deleteTempFiles();

				showRecord(recordDate, null, 0);
				ToastUtil.showToast(this, getString(R.string.delete_mood_success_message));
			} else {
				resetSelection();

				// 重新读取当前记录
				Cursor todayCursor = diaryDhHelper.getMoodDiaryByDate(userId, recordDate);
				if (todayCursor != null && todayCursor.moveToFirst()) {
					// 有，显示当天日记
					showRecord(recordDate, todayCursor, 0);
				} else {
					showRecord(recordDate, null, 0);
				}
				ToastUtil.showToast(this, getString(R.string.delete_mood_failed_message));
			}
		} else {
			resetSelection();
			showRecord(recordDate, null, 0);
			ToastUtil.showToast(this, getString(R.string.delete_mood_success_message));
		}
		diaryDhHelper.close();
	}

	// 下一天
	private void loadNextDayRecord() {
		// Shows the next later entry with the left-hand animations after resetting local state, or
		// shows a toast when there is none.
		Cursor nextRecordCursor = diaryDhHelper.getNextMoodDiary(userId, recordDate);
		if (nextRecordCursor != null && nextRecordCursor.moveToFirst()) {
			// 刷新页面
			resetSelection();
			showRecord(recordDate, nextRecordCursor, 1);
		} else {
			ToastUtil.showToast(this, getString(R.string.later_record_message));
		}
		diaryDhHelper.close();
	}

	// 下一月
	private void loadNextMonthRecord() {
		// Follows the same flow as the next-day step, but asks getLatestMoodDiaryAfter for the
		// entry.
		Cursor nextRecordCursor = diaryDhHelper.getLatestMoodDiaryAfter(userId, recordDate);
		if (nextRecordCursor != null && nextRecordCursor.moveToFirst()) {
			// 刷新页面
			resetSelection();
			showRecord(recordDate, nextRecordCursor, 1);
		} else {
			ToastUtil.showToast(this, getString(R.string.later_record_message));
		}
		diaryDhHelper.close();
	}

	/**
	 * When the gesture detector reports a handled gesture (onFling returning true), the event
	 * becomes ACTION_CANCEL before normal dispatch, so child views such as mood icons or the edit
	 * box drop their pending press instead of also reacting to the swipe.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 调用手势识别处理事件
		if (gestureDetector.onTouchEvent(event)) {
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Only RESULT_OK results are handled, and super.onActivityResult runs afterwards except when
	 * the camera branch returns early at the image limit.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 如果操作成功
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Camera result: pendingCameraPath holds the capture file. saveScaledCopy writes a
			// copy, given 800 by 800, into ImageLoader.moodDiaryDir, named with the current time
			// in milliseconds plus .jpg; the copy is added as type "3" and the original capture is
			// deleted.
			case 1:
				// 拍照
				if (pendingCameraPath != null) {
					if (imageItems.size() >= SportsDatabaseHelper.PIC_PATH_COUNT) {
						ToastUtil.showToast(this, "最多添加3张图片");
						return;
					}
					// 复制图片
					String imgName = System.currentTimeMillis() + ".jpg";
					ImageLoader.getInstance().saveScaledCopy(pendingCameraPath, 800, 800, ImageLoader.moodDiaryDir, imgName);
					// 添加至图片列表
					HashMap itemData = new HashMap();
					itemData.put("path", ImageLoader.moodDiaryDir + imgName);
					itemData.put("type", "3");
					imageItems.add(itemData);
					refreshImages();
					// 删除原本的拍照文件
					FileUtils.deleteFileOrDir(pendingCameraPath);
					pendingCameraPath = null;
				}
				break;
			// Gallery result: paths come from the picture_path_array extra and are added as type
			// "2" until PIC_PATH_COUNT is reached, and the rest are ignored. Example: with room
			// for two more images, picking four adds only the first two.
			case 2:
				// 从相册中获取
				ArrayList<String> photoFiles = data.getStringArrayListExtra("picture_path_array");
				for (int i = 0; i < photoFiles.size(); i++) {
					if (imageItems.size() < SportsDatabaseHelper.PIC_PATH_COUNT) {
						// 添加至图片列表
						HashMap itemData = new HashMap();
						itemData.put("path", photoFiles.get(i));
						itemData.put("type", "2");
						imageItems.add(itemData);
						refreshImages();
					} else {
						break;
					}
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id to the toolbar buttons and to the per-page add button; any other
		// id falls through with no action.
		int vId = v.getId();
		if (vId == R.id.sports_diary_cancel) {
			// 取消
			finish();
		} else if (vId == R.id.sports_diary_save) {
			// 保存
			saveRecord();
		} else if (vId == R.id.sports_diary_left_most_btn) {
			// 上个月
			loadPreviousMonthRecord();
		} else if (vId == R.id.sports_diary_left_btn) {
			// 上一天
			loadPreviousDayRecord();
		} else if (vId == R.id.sports_diary_delete) {
			// 删除
			showConfirmDialog();
		} else if (vId == R.id.sports_diary_right_btn) {
			// 下一天
			loadNextDayRecord();
		} else if (vId == R.id.sports_diary_right_most_btn) {
			// 到下一月
			loadNextMonthRecord();
		} else if (vId == R.id.sports_mood_image_add) {
			// 添加相片
			showImageSourceDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order of set-up matters: imageItems, tempFilePaths, the three click listeners and
		// the ViewSwitcher factory must all exist before the first showRecord, which clears the
		// lists, binds the listeners and calls getNextView.
		setContentView(R.layout.activity_mood);
		ActionBar actionBar = getActionBar();
		actionBar.hide();

		// 打开数据库
		diaryDhHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		imageItems = new ArrayList();
		tempFilePaths = new ArrayList();

		Intent intent = getIntent();
		// The extras must hold RecordYear, RecordMonth and RecordDay as integer values for the
		// %04d-%02d-%02d pattern; a month of 3 and a day of 7, for example, format as -03-07.
		Bundle data = intent.getExtras();
		// 读取要显示的日期
		recordDate = String.format("%04d-%02d-%02d", data.getInt("RecordYear"), data.get("RecordMonth"), data.get("RecordDay"));

		// 创建点击事件对象
		moodClickListener = new MoodClickListener(this);
		imageClickListener = new ImagePreviewClickListener(this);
		deleteClickListener = new ImageDeleteClickListener(this);
		// 初始化控件
		Button btnBackward = (Button) findViewById(R.id.sports_diary_cancel);
		dateTextView = (TextView) findViewById(R.id.sports_diary_date);
		Button btnSave = (Button) findViewById(R.id.sports_diary_save);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.sports_diary_container);
		ImageView btnPreviousMonth = (ImageView) findViewById(R.id.sports_diary_left_most_btn);
		ImageView btnPreviousDay = (ImageView) findViewById(R.id.sports_diary_left_btn);
		ImageView btnRemove = (ImageView) findViewById(R.id.sports_diary_delete);
		ImageView btnNextDay = (ImageView) findViewById(R.id.sports_diary_right_btn);
		ImageView btnNextMonth = (ImageView) findViewById(R.id.sports_diary_right_most_btn);
		// 获取用户账号
		UserDataPreferences userPref = new UserDataPreferences(this);
		// Every database call in the activity is keyed by this account together with recordDate.
		userId = userPref.getAccount();

		// 设置ViewSwitcher布局
		ViewSwitcher.ViewFactory factory = new ImageSwitcherFactory(this);
		// The factory supplies the two page views, and showRecord finds each page's widgets in
		// them on first use.
		viewSwitcher.setFactory(factory);

		// 注册事件
		btnBackward.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnPreviousMonth.setOnClickListener(this);
		btnPreviousDay.setOnClickListener(this);
		btnRemove.setOnClickListener(this);
		btnNextDay.setOnClickListener(this);
		btnNextMonth.setOnClickListener(this);

		// 显示当前心情
		Cursor todayCursor = diaryDhHelper.getMoodDiaryByDate(userId, recordDate);
		// When there is no stored entry, a blank page is shown and MoodShowKeyboardRunnable is
		// scheduled to run after a delay.
		if (todayCursor != null && todayCursor.moveToFirst()) {
			// 如果有，显示当天日记
			showRecord(recordDate, todayCursor, 0);
		} else {
			// 显示空白日记
			showRecord(recordDate, null, 0);
			// 延时执行
			scheduleDelayedRefresh();
		}

		// 初始化手势识别对象
		gestureDetector = new GestureDetector(this);
	}

	@Override
	protected void onDestroy() {
		// Deletes the files of images added but never saved, and clears the mood selection.
		super.onDestroy();
		// 重置状态
		resetSelection();
	}

	/**
	 * Returning false here does not stop fling detection, because dispatchTouchEvent passes every
	 * event to the detector.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/*
	 * 用户按下触摸屏、快速移动后松开，由1个MotionEvent ACTION_DOWN，多个ACTION_MOVE, 1个
	 * ACTION_UP触发 参数解释：e1：第1个ACTION_DOWN MotionEvent e2：最后一个ACTION_MOVE
	 * MotionEvent velocityX：X轴上的移动速度，像素/秒 velocityY：Y轴上的移动速度，像素/秒
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling counts only when the horizontal travel exceeds 50 px and the horizontal speed
		// exceeds 100 px/s. Example: a press at x 300 and release at x 200 with velocityX -800
		// moves to the next day, and the true result lets dispatchTouchEvent cancel the event for
		// child views.
		boolean flinged = true;
		// 当抬起的时候，如果向左滑动，则跳转下一天界面；如果向右滑动，则跳转上一天界面
		if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 100) {
			// 滑向左侧
			loadNextDayRecord();
		} else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 100) {
			// 滑向右侧
			loadPreviousDayRecord();
		} else {
			flinged = false;
		}
		return flinged;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onResume() {
		// refreshView redraws the current page's thumbnails, reloading any that releaseResources
		// dropped from the cache in onStop.
		super.onResume();

		// 刷新布局
		refreshView();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected void onStop() {
		// The thumbnail cache entries are released after super.onStop.
		super.onStop();

		//回收图片
		releaseResources();
	}
}
