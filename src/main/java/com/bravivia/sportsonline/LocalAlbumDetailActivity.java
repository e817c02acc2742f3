/*
 * Shows the photos of one local folder in a grid and in a full-screen pager preview, where the
 * user can tick photos into the shared ImageGallery selection. onCreate finishes at once if the
 * gallery is not ready. Otherwise it finds the views and binds the checkbox, button and pager
 * listeners. It then reads the folder name, count and limit from the intent, starts PhotoLoadTask
 * on a new thread and takes the selection list from the gallery. showPager and hidePager swap
 * between grid and preview with a scale-and-fade animation, and the back key closes the preview
 * before it leaves the activity.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.util.ImageGallery;
import com.bravivia.sportsonline.customview.AlbumPagerAdapter;
import com.bravivia.sportsonline.customview.AlbumViewPager;
import com.bravivia.sportsonline.customview.SingleTapListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Objects;

/**
 * Local photo detail view.
 * 本地相册列表。
 * 
 */
public class LocalAlbumDetailActivity extends BaseActivity implements
		SingleTapListener {
	
	// 相册标题文字
	TextView titleView;
	// 完成按钮的文字
    TextView finishView;
	// 网格视图
    GridView albumGrid;
    // 照片预览
    AlbumViewPager pager;
    // 照片预览页面
    private View pagerView;
    // 照片数量
    TextView photoCountView;
    // 预览页面返回按钮
    private ImageView headerBackView;
    // 完成按钮
    TextView headerFinishView;
    // 预览页面header bar
    private View headerBar;
    // 预览页面checkbox
    CheckBox selectCheckBox;
    // 返回按钮
    private ImageView backView;
    // 照片文件夹名字
    String folderName;
    
    // 照片列表
    List photos = null;
    
    // 本地照片管理器
    ImageGallery albumManager = ImageGallery.getInstance(); 
    
    // 照片张数。
	int pictureCount = 0;
	
	// 最多能发载的照片张数。
	int pictureMax = 3;
	
	// 已经选择的照片。引用指向本地照片管理器中的。
	List selected;
	
	// 预览页面viewpage的滑动监听器
	private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	
	/**
	 * Like the page-change listener above, this is built from this activity when the instance is
	 * created, before onCreate has found any view.
	 */
	SimpleImageLoadingListener imageLoadListener=new ImageLoadListener(this);
	
	/**
	 * 显示预览页面
	 * @param index
	 */
	final void showPager(int index) {
		// 显示viewpager，隐藏之前的网格视图
		this.pagerView.setVisibility(View.VISIBLE);
		this.albumGrid.setVisibility(View.GONE);
		this.findViewById(R.id.album_title_bar).setVisibility(View.GONE);
		// 设置viewpager适配
		this.pager.setAdapter(new AlbumPagerAdapter(Objects
				.requireNonNull(this.pager), photos));
		// 设定当前索引
		this.pager.setCurrentItem(index);

		// 设定照片计数显示
		this.photoCountView.setText(new StringBuilder().append(index + 1)
				.append("/").append(photos.size()).toString());

		// 当前图片是否选择。
		if (index == 0) {
			// 第一次显示的时候，需要设置标识。
			this.selectCheckBox.setTag(this.photos.get(index));
			// Only for index 0 does this method set the checkbox tag and checked state; any other
			// index leaves them as they were. The box is checked when the shared selection list
			// already holds that photo.
			this.selectCheckBox.setChecked(this.selected.contains(this.photos
					.get(index)));
		}

		// 准备动画，使得缩放效果生效。
		AnimationSet aniset = new AnimationSet(true);
		// Grows from 90% to full size about the preview's centre while fading in from 0.1 to
		// opaque, so a 1080x1920 view pivots at (540, 960). The scale runs 300 ms and the fade 200
		// ms.
		ScaleAnimation sAni = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
				this.pagerView.getWidth() / 2, this.pagerView.getHeight() / 2);
		sAni.setDuration(300);
		aniset.addAnimation(sAni);
		AlphaAnimation aAni = new AlphaAnimation(0.1f, 1.0f);
		aAni.setDuration(200);
		aniset.addAnimation(aAni);
		this.pagerView.startAnimation(aniset);
	}
	
	/**
	 * This method will bind action to the checkbox which to update selected list
	 * when user clicked.
	 * 本方法可以把动作事件绑定到checkbox上，在用户点击的时候更新已经选择的列表。
	 */
	private void bindCheckBox() {
		// 设置选择事件监听器。更新选择列表。
		this.selectCheckBox
				.setOnCheckedChangeListener(new SelectCheckChangeListener(this));
	}
	
	/**
	 * 绑定预览页面返回按钮的点击事件
	 */
	private void bindHeaderBackButton() 
	{
		this.headerBackView.setOnClickListener(new HeaderBackClickListener(this));
		}
	
	
	/**
	 * 绑定完成按钮的点击事件
	 */
	private void bindFinishButton() {
		this.finishView.setOnClickListener(new LocalAlbumFinishListener(this));
	}
	/**
	 * 绑定预览页面完成按钮的点击事件
	 */
	private void bindHeaderFinishButton()
	{
		this.headerFinishView.setOnClickListener(new HeaderFinishClickListener(this));
	}


		/**
		 * 绑定返回按钮的点击事件
		 */
		private void bindBackButton() {
			this.backView.setOnClickListener(new BackButtonClickListener(this));
		}
		
		/**
		 * 隐藏预览页面，同时需要刷新在背后的网格视图
		 * 
		 */
		final void hidePager() {
			// 隐藏viewpager，显示之前的网格视图
			this.pagerView.setVisibility(View.GONE);
			this.albumGrid.setVisibility(View.VISIBLE);
			this.findViewById(R.id.album_title_bar).setVisibility(View.VISIBLE);

			// 准备动画，使得缩放效果生效。
			AnimationSet aniset = new AnimationSet(true);
			// Reverse of the show animation: shrinks from full size to 90% and fades to
			// transparent, both over 200 ms.
			ScaleAnimation sAni = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
					this.pagerView.getWidth() / 2, this.pagerView.getHeight() / 2);
			sAni.setDuration(200);
			aniset.addAnimation(sAni);
			AlphaAnimation aAni = new AlphaAnimation(1.0f, 0);
			aAni.setDuration(200);
			aniset.addAnimation(aAni);
			// After the animation starts, the grid adapter is told to redraw so that ticks changed
			// in the preview show. The adapter must be a BaseAdapter or the cast fails.
			this.pagerView.startAnimation(aniset);

			// 刷新显示网格视图。
			((BaseAdapter) this.albumGrid.getAdapter()).notifyDataSetChanged();
		}
		
		/**
		 * 单击照片时隐藏或显示header bar
		 */
		@Override
		public void toggleHeaderBar() {
			// On fade-out the animation starts before the bar is hidden, and on fade-in the bar is
			// shown before animating, so the 300 ms fade is seen both ways.
			if (this.headerBar.getVisibility() == View.VISIBLE) {
				AlphaAnimation aAni = new AlphaAnimation(1.0f, 0);
				aAni.setDuration(300);
				this.headerBar.startAnimation(aAni);
				this.headerBar.setVisibility(View.GONE);
			} else {
				this.headerBar.setVisibility(View.VISIBLE);
				AlphaAnimation aAni = new AlphaAnimation(0, 1f);
				aAni.setDuration(300);
				this.headerBar.startAnimation(aAni);
			}

		}
		/**
		 * 点击了系统返回键(后退键)之后。要区分是从预览页面退回到选择页面还是直接退出了选择相册页面。
		 */
	@Override
	public void onBackPressed() {
		// While the preview is visible the back key only closes it and returns to the grid;
		// otherwise back leaves the activity as usual.
		if (this.pagerView.getVisibility() == View.VISIBLE) {
			this.hidePager();
		} else {
			super.onBackPressed();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_album_detail);
		// If the gallery is not ready the activity finishes, and none of the views or listeners
		// below are set up.
		if (!ImageGallery.getInstance().isReady()) {
			this.finish();
		} else{
		this.titleView = (TextView)findViewById(R.id.album_title);
        this.finishView= (TextView)findViewById(R.id.album_finish);
        this.headerFinishView = (TextView) this.findViewById(R.id.header_finish);
		this.albumGrid = (GridView) this.findViewById(R.id.gridview);
		this.pager=(AlbumViewPager)this.findViewById(R.id.albumviewpager);
		this.pagerView=this.findViewById(R.id.pagerview);

		this.photoCountView = (TextView) this
				.findViewById(R.id.header_bar_photo_count);
		this.headerBackView = (ImageView)this.findViewById(R.id.header_bar_photo_back);
		this.headerBar = this.findViewById(R.id.album_item_header_bar);
		this.selectCheckBox = (CheckBox) this.findViewById(R.id.checkbox);
		this.backView=(ImageView)this.findViewById(R.id.album_back);
		// 设置ViewPager页面改变的监听事件。
		this.pager.setOnPageChangeListener(this.pageChangeListener);
		// 设置ViewPager照片单击的监听方法，用于隐藏或者显示header bar.
		this.pager.setOnSingleTapListener(this);
		// 绑定Checkbox
		this.bindCheckBox();
		this.bindHeaderBackButton();
		this.bindFinishButton();
		this.bindHeaderFinishButton();
		this.bindBackButton();

        //取得名称 文件夹 的名称
        this.folderName=this.getIntent().getExtras().getString("local_folder_name");
        
        Bundle data = getIntent().getExtras();
		if (data != null) {
			this.pictureCount = data.getInt("Picture_Count");
			// pictureMax keeps its default of 3 unless a positive limit is passed; a missing or
			// zero Picture_Max reads as 0 and is ignored.
			if(data.getInt("Picture_Max")>0)
			{
			this.pictureMax = data.getInt("Picture_Max");
			}
		}
		
		// Photos load on a separate thread started with this activity.
		Thread thread=new Thread(new PhotoLoadTask(this));
		
		thread.start();
		
		// The selection list is taken from the shared gallery only after the loader thread has
		// started.
		this.selected = this.albumManager.getSelected();
		
		// Each time this screen opens, the shared gallery is marked as not finished.
		ImageGallery.getInstance().setFinished(false);
		}
	}
}
