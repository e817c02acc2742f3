/*
 * Shows the phone's local photo folders in a list. onCreate finds the views, reads the picture
 * count and limit from the intent, starts a spinning loading animation, binds the back and
 * item-click listeners, and starts LocalAlbumLoadTask with this activity on a new thread.
 * showAlbums fills the list from the shared ImageGallery's folders, so albumManager must be set
 * before it runs.
 */
package com.bravivia.sportsonline;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

import com.bravivia.sportsonline.util.ImageGallery;

import java.util.List;

/**
 * 本地“照片”文件夹。
 * 
 */
public class LocalAlbumActivity extends BaseActivity {
	
	// 本地“照片”文件夹列表
	ListView albumList;
	
	// 正在加载本地文件夹列表的进度条
	ImageView progressBar;
	
	// 本地“照片”文件夹列表。
	List albums;

	// 本地照片管理对象。
	ImageGallery albumManager;
	
	private ImageView backButton;

	
	// 照片张数。
	int pictureCount = 0;
	
	// 最多能发载的照片张数。
	int pictureMax = 0;
	
	/**
	 * 点击“返回”按钮后的事件。本地相册文件夹。
	 */
	private void bindBackButton() {
		// 绑定事件处理函数。
		this.backButton.setOnClickListener(new LocalAlbumBackListener(LocalAlbumActivity.this));
		}
	/**
	 * 绑定本地相册文件夹列表项目点击事件。
	 */
	private void bindItemClick() {
		// 绑定
		this.albumList.setOnItemClickListener(new LocalAlbumItemClickListener(this));
	}
	
	/**
	 * 显示本地文件夹。
	 */
	public void showAlbums() {
		// A new adapter is built on each call, so calling again replaces the list contents.
		this.albumList.setAdapter(new AlbumListAdapter(this, this,
				this.albumManager.getFolders()));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.local_album);
		this.albumList = (ListView) findViewById(R.id.local_album_list);
		this.progressBar = (ImageView) findViewById(R.id.progress_bar);
		this.albumManager = ImageGallery.getInstance();
		this.backButton=(ImageView)findViewById(R.id.album_back);
		
		Bundle data = getIntent().getExtras();
		if (data != null) {
			// Bundle.getInt returns 0 for a missing key, so an absent count or limit leaves both
			// at 0.
			this.pictureCount = data.getInt("Picture_Count");
			this.pictureMax = data.getInt("Picture_Max");
		}
		
		// 开启进度条。

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_loading);
		
		this.progressBar.startAnimation(animation);
		
		// 返回按钮
		this.bindBackButton();
		
		// 开启加载线程。加载手机上的本地照片文件夹。
		Thread thread = new Thread(new LocalAlbumLoadTask(this));
		// Folder loading runs off the UI thread while the spinner animates.
		thread.start();
		
		// 绑定列表项点击事件。
		this.bindItemClick();
		
	}

}
