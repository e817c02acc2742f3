/*
 * Shows a paging ViewPager banner with a row of dot indicators, filled from a data list. setData
 * and setDataAndAutoScroll rebuild the image views and dots through setAdapter, then start or stop
 * the delayed scroll task. For more than one item, the pager starts at a large position so the
 * user can page in both directions. onPageSelected maps a position back to a dot with modulo. The
 * indicator list, image list and currentPosition are shared with the adapter and scroll classes,
 * which receive this view.
 */
package com.bravivia.sportsonline.customview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener{
	private Context context;
	private LinearLayout indicatorLayout;
	private List indicatorViews;
	ViewPager viewPager;
	List imageViews;
	List dataList;
	private BannerAdapter adapter;
	/**
	 * A pager position, not a data index. Taking it modulo the indicator count gives the dot to
	 * highlight.
	 */
	int currentPosition = 0;
	private boolean started = false;
	
	String text = "";
	int width = 400;
	int height = 400;
	String name = "";
	boolean clickable = false;
	private boolean autoScroll = false;
	int interval = 0;
	
	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initView(context);
    }

    public BannerView(Context context) {
        super(context);
        initView(context);
    }
    
	/**
	 * Instance initializers run before the constructor bodies, so these exist before initView or
	 * any setter runs.
	 */
	Handler handler = new ScrollHandler(this);
	Runnable scrollTask = new ScrollTask(this);

	private void updateAutoScroll(){
		// Autoscroll is stopped when there are fewer than two items or the interval is not
		// positive, even if it was requested.
		if(autoScroll && (dataList == null || dataList.size() <= 1 || interval <= 0)){
			//没有数据或数目小于最小滚动项或间隔小于等于0的时候不要启动滚动
			if(scrollTask != null){
				handler.removeCallbacks(scrollTask);
			}
		}else if(autoScroll){
			// Any pending task is removed before posting, so repeated calls keep only one queued.
			handler.removeCallbacks(scrollTask);
			handler.postDelayed(scrollTask, interval);
		}else{
			if(scrollTask != null){
				handler.removeCallbacks(scrollTask);
			}
		}
	}
	 
    private void initView(Context context) {
    	this.context = context;
    	LayoutInflater.from(context).inflate(R.layout.banner_view, this, true);
    	viewPager = (ViewPager)findViewById(R.id.viewpager);
    	indicatorLayout = (LinearLayout)findViewById(R.id.indicator);
    	viewPager.setOnPageChangeListener(this);
    }
    
	private void setAdapter(BannerAdapter adapter){
		this.adapter = adapter;
		if(imageViews==null){
			imageViews = new ArrayList();
		}
		
		if(indicatorViews==null){
			indicatorViews = new ArrayList();
		}
		
		int size = 0;
		if(dataList != null){
		    size = dataList.size();
		}
		
		imageViews.clear();
		indicatorViews.clear();
		indicatorLayout.removeAllViews();
		viewPager.removeAllViews();
		// With no items the pager is cleared with a null adapter here. A single item is handled
		// after the views are built.
		if(size != 1){//数据数不为1时先设适配器，单图稍后处理
		    viewPager.setAdapter(adapter);
		    currentPosition = 0;
		}
		
		if(dataList != null){
    		int padding = (int) context.getResources().getDimension(R.dimen.scrollviewpager_indicator_image_padding);
    		//生成原始图片及指示器图片
    		for (int i=0;i<dataList.size();i++){
    		    ImageView imageView = new ImageViewEx(context);
    			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    			imageViews.add(imageView);
    			
    			ImageView indicatorImageView = new ImageViewEx(context);
    			if(i==0){
    				indicatorImageView.setImageResource(R.drawable.dot_focused);
    			}else{
    				indicatorImageView.setImageResource(R.drawable.dot_normal);
    				indicatorImageView.setPadding(padding, 0, 0, 0);
    			}
    			
    			indicatorViews.add(indicatorImageView);
    			indicatorLayout.addView(indicatorImageView);
    		}
    		
    		//图片>1小于4时，双倍叠加原始图片
    		int imgCount = imageViews.size();
    		// With two or three items, another set of image views is added, so the image list is
    		// twice the data size. The indicator list keeps one dot per item.
    		if(imgCount > 1 && imgCount < 4){
    		    for (int i=0;i<dataList.size();i++){
                    ImageView imageView = new ImageViewEx(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageViews.add(imageView);
                }
    		}
		}
		
		if(size == 1){//如果数据=1时，当单图处理，否则用轮换处理
            viewPager.setAdapter(adapter);
            currentPosition = 0;
        }else if(size> 1){
    		// Example: 3 items start at position 300. 300 % 3 is 0, so the first dot matches the
    		// focused dot set above.
    		currentPosition = size*100;//大数处理，基本视为无穷，使用viewPager滑动的滚动事件。
    		viewPager.setCurrentItem(currentPosition);
    	}
	}
	
	@Override
	public void onPageSelected(int position)
	{
		if(indicatorViews != null){
	        int count = indicatorViews.size();
	        if (count > 1)
	        {
	            // The old dot is found from the stored currentPosition before it is replaced, so
	            // that dot is switched back to normal.
	            ImageView imageView = (ImageView)indicatorViews.get(currentPosition % count);
	            if (imageView != null)
	            {
	                imageView.setImageResource(R.drawable.dot_normal);
	            }
	          
	            currentPosition = position;
	            imageView = (ImageView)indicatorViews.get(currentPosition % count);
	            if (imageView != null)
	            {
	                imageView.setImageResource(R.drawable.dot_focused);
	            }
	        }
		}
	}

	@Override
	public void onPageScrollStateChanged(int position)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	/**
	 * 设置item内容
	 * @param text
	 * @param width
	 * @param height
	 * @param name
	 * @param clickable
	 */
	public void setItemInfo(String text, int width, int height, String name, boolean clickable){
		this.text = text;
		this.width = width;
		this.height = height;
		this.name = name;
		this.clickable = clickable;
	}

	public void setDataAndAutoScroll(List dataList, boolean autoScroll, int timeMillis){
		this.autoScroll = autoScroll;
		this.interval = timeMillis;
		this.dataList = dataList;
		
		// An empty or null list clears the pager and dots, and updateAutoScroll then removes any
		// pending scroll.
		if(this.dataList == null || this.dataList.size() < 1){
			setAdapter(null);
		}else{
			if(adapter==null){
				adapter= new BannerAdapter(this);
			}
			setAdapter(adapter);
		}
		updateAutoScroll();
	}
	
	public void setAutoScroll(boolean autoScroll, int timeMillis){
		this.autoScroll = autoScroll;
		this.interval = timeMillis;
		updateAutoScroll();
	}
	
	public void setData(List dataList){
		this.dataList = dataList;
		if(this.dataList == null || this.dataList.size() < 1){
			setAdapter(null);
		}else{
			if(adapter==null){
				adapter= new BannerAdapter(this);
			}
			setAdapter(adapter);
		}
		updateAutoScroll();
	}
	
}
