/*
 * Lets the user crop an image whose path arrives in the launching intent, and returns the saved
 * crop's path to the caller. onCreate reads the source path, crop width, height, float margin,
 * optional save directory and title from the extras, then hands the loaded bitmap to the crop
 * view. onClick routes the save button to saveCroppedImage and the cancel button to finish.
 * saveCroppedImage writes a timestamped JPEG and returns its path as "image_path" with RESULT_OK.
 * The bitmap is loaded under cache key "4", and onStop evicts that same key.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonline.crop.CropImageView;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.io.IOException;

public class CropActivity extends BaseActivity implements View.OnClickListener {
	
	CropImageView cropView;
	TextView titleText;
	Button saveButton;
	Button cancelButton;

	
	/**
	 * Starts as ImageLoader.tempDir and is replaced by the "save_dir" extra when present; the
	 * returned path is saveDir + name with no separator added, so the value is expected to end
	 * with one.
	 */
	String saveDir;
	
	
	/**
	 * If the crop view yields no bitmap, or saving throws IOException, the activity still finishes
	 * but no result data is set.
	 */
	private void saveCroppedImage() {
		Bitmap cropBitmap = cropView.getCropImage();
		if(cropBitmap == null) {
			finish();
			return;
		}
		// A millisecond timestamp keeps names from successive saves apart.
		String name = System.currentTimeMillis() + ".jpg";
		try {
			ImageLoader.getInstance().saveBitmap(cropBitmap, saveDir, name);
			Intent data = new Intent();
			data.putExtra("image_path", saveDir + name);
			setResult(RESULT_OK, data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		if(null == v) return;
		switch(v.getId()) {
		case R.id.button_crop_image_cancel:
			finish();
			break;
		case R.id.button_crop_image_save:
			saveCroppedImage();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		getActionBar().hide();
		
		cropView = (CropImageView) this.findViewById(R.id.cropview_crop_image);
		titleText = (TextView) this.findViewById(R.id.text_crop_image_title);
		saveButton = (Button) this.findViewById(R.id.button_crop_image_save);
		cancelButton = (Button) this.findViewById(R.id.button_crop_image_cancel);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		int width, height;
		String title = "";
		float floatMargin = 0;
		saveDir = ImageLoader.tempDir;
		Bundle extras = getIntent().getExtras();
		// With no extras the crop view never gets a bitmap, so a later save just finishes with no
		// result.
		if(extras == null) {
			ToastUtil.showToast(this, "请传入参数");
		} else {
			String srcImagePath = extras.getString("src_image_path");
			// getInt returns 0 for a missing key, so absent crop sizes reach setBitmap as 0.
			width = extras.getInt("crop_width");
			height = extras.getInt("crop_height");
			floatMargin = extras.getFloat("crop_float_margin", 0);
			if(extras.containsKey("save_dir")) {
				saveDir = extras.getString("save_dir");
			}
			if(extras.containsKey("title")) {
				title = extras.getString("title"); 
			}
			Bitmap bitmap = null;
			// Expects "src_image_path" to be present. For "/sdcard/pic/a.jpg", index is 11, giving
			// name "a.jpg" and dir "/sdcard/pic/"; a path with no slash (-1) or only a leading one
			// (0) is skipped and ends in the invalid-path toast.
			int index = srcImagePath.lastIndexOf("/");
			if(index > 0 && index < srcImagePath.length()) {
				String imageName = srcImagePath.substring(index + 1);
				String imageDir = srcImagePath.substring(0, index + 1);
				// Key "4" must match the key removed in onStop.
				bitmap = ImageLoader.getInstance().loadCachedBitmap(
						imageName, imageDir, 800, 800, "4");
			}
			if(null == bitmap) {
				ToastUtil.showToast(this, getResources().getString(R.string.msg_invalid_image_path));
			} else {
				cropView.setBitmap(bitmap, width, height, floatMargin);
			}
		}
		titleText.setText(title);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ImageLoader.getInstance().removeFromCache("4");
	}
}
