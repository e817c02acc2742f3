/*
 * Composes a post from text, a location line and one photo. The photo comes from the img_path
 * extra or from the camera and album choice dialog. Results for request codes 0 and 1 only record
 * cropSourcePath and set pendingCrop. onResume then starts CropActivity for a 720 by 720 crop with
 * request code 3. A returned crop is renamed to its MD5 inside ImageLoader.tempDir and becomes
 * photoPath, while request 2 clears the photo.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util.LocationHelper;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.Md5Util;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class WriteActivity extends BaseActivity
{
	private ImageViewEx photoView = null;
	private DisplayMetrics displayMetrics = null;
	EditText contentEdit = null;
	TextView addressText = null;
	WriteResultHandler resultHandler = new WriteResultHandler(this);
	boolean submitting;
	UserDataPreferences userPrefs = null;
	String cameraPath = null;
	String photoPath = null;
	/**
	 * Set to 1 whenever photoPath receives an image, and back to 0 when request 2 clears it.
	 */
	int photoStatus = 0;
	private String cropSourcePath = null;
	/**
	 * Carries a crop request from onActivityResult to onResume, so CropActivity is started from
	 * the resumed activity.
	 */
	private boolean pendingCrop = false;
	
	private void showPhoto()
	{
		if (photoPath != null && !photoPath.isEmpty())
		{
			// Splits the path at its last slash into directory, keeping the slash, and file name:
			// for example /a/b.jpg gives /a/ and b.jpg. A path with no slash, or one only at index
			// 0, is not displayed.
			int index = photoPath.lastIndexOf("/");
			if (index > 0 && index < photoPath.length())
			{
				String fileName = photoPath.substring(index + 1);
				String fileDir = photoPath.substring(0, index + 1);
				// Drawn at 200 by 200 under cache key "17", the same key onStop removes.
				ImageLoader.getInstance().displayCachedImage(fileName, fileDir, 200, 200, "17", photoView);
			}
		}
		else
		{
			photoView.setImageResource(R.drawable.image_add);
		}
	}
	
	final void showPhotoChooser()
	{
		hideKeyboard();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	
		final String[] items = new String[] { 
				getString(R.string.choose_camera), 
				getString(R.string.choose_album) };
		// The first item starts checked. WriteImageDialogClickListener receives the index the user
		// picks.
		builder.setSingleChoiceItems(items, 0, new WriteImageDialogClickListener(this));
		builder.show();
	}
	
	private void hideKeyboard()
	{
		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);  
		inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Failed or cancelled results change no state.
		if (resultCode != RESULT_OK)
		{
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		
		switch (requestCode)
		{
		case 0:
			{
				// Only the first returned path is used. A null or empty list, or an empty first
				// path, leaves everything unchanged.
				ArrayList<String> path = (ArrayList<String>) data.getStringArrayListExtra("picture_path_array");
				if (path == null || path.size() < 1)
					return;
				String imgPath = path.get(0);
				if (imgPath == null || imgPath.isEmpty())
					return;

				cropSourcePath = imgPath;
				pendingCrop = true;
			}
			break;
			
		case 1:
			// cameraPath becomes the crop source as it stands, with no check for null.
			cropSourcePath = cameraPath;
			pendingCrop = true;
			break;
			
		// Clears the photo: the file at photoPath is deleted and the add placeholder is shown.
		case 2:
			photoStatus = 0;
			if (photoPath != null && !photoPath.isEmpty())
			{
				FileUtils.deleteFileOrDir(photoPath);
				photoPath = null;
			}
			photoView.setImageResource(R.drawable.image_add);
			break;
			
		case 3:
			{
				if (resultCode != RESULT_OK)
					return;
				// Any file at cameraPath is deleted once the crop returns, before the cropped
				// result is examined.
				if (cameraPath != null && !cameraPath.isEmpty())
				{
					FileUtils.deleteFileOrDir(cameraPath);
					cameraPath = null;
				}
				
				if (resultCode == RESULT_OK)
				{
					String imgPath = data.getStringExtra("image_path");
					if (imgPath == null || imgPath.isEmpty())
						return;
					File file = new File(imgPath);
					if (file == null || !file.exists())
						return;
					String fileMd5;
					try
					{
						fileMd5 = Md5Util.computeMd5(file);
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
						return;
					}
					// The cropped file is named by its MD5 plus its original extension. For
					// example, crop.jpg with hash h becomes tempDir + h + .jpg, so identical
					// images share one name.
					int index = imgPath.lastIndexOf(".");
					String newFile = ImageLoader.tempDir + fileMd5 + imgPath.substring(index);
					if (FileUtils.renameFile(file, newFile))
					{
						// The old photo file is deleted only after the rename succeeds, so a
						// failed rename keeps the previous photo.
						if (photoPath != null && !photoPath.isEmpty())
						{
							FileUtils.deleteFileOrDir(photoPath);
							photoPath = null;
						}
						photoPath = newFile;
						photoStatus = 1;
					}
					else
						return;
				}
			}
			break;
			
		}

		
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_write);
		userPrefs = new UserDataPreferences(this);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		Button finishButton = (Button) findViewById(R.id.write_finish_button);
		Button submitButton = (Button) findViewById(R.id.write_submit_button);
		photoView = (ImageViewEx) findViewById(R.id.write_image);
		contentEdit = (EditText) findViewById(R.id.write_content);
		addressText = (TextView) findViewById(R.id.write_address);
		LocationHelper.getInstance().fillLocation(addressText, "foramt_address");
		finishButton.setOnClickListener(new WriteFinishClickListener(this));
		submitButton.setOnClickListener(new WriteSubmitClickListener(this));
		photoView.setOnClickListener(new WriteImageClickListener(this));
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			String key = "img_path";
			if (bundle.containsKey(key))
			{
				photoPath = bundle.getString(key);
				// A photo handed in by the caller counts as selected straight away.
				photoStatus = 1;
				showPhoto();
			}
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// Releases the cached entries stored under key "17" by showPhoto.
		ImageLoader.getInstance().removeFromCache("17");
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if (pendingCrop)
		{
			// Cleared before starting the crop so the crop runs once per pending request. Its
			// result comes back through onActivityResult as request 3, with the output saved in
			// ImageLoader.tempDir.
			pendingCrop = false;
			Intent intent = new Intent(WriteActivity.this, CropActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("src_image_path", cropSourcePath);
			bundle.putInt("crop_width", 720);
			bundle.putInt("crop_height", 720);
			bundle.putString("title", getString(R.string.write_crop_title));
			bundle.putString("save_dir", ImageLoader.tempDir);
			intent.putExtras(bundle);
			startActivityForResult(intent, 3);
		}
		else
		{
			showPhoto();
		}
		showPhoto();
	}
}
