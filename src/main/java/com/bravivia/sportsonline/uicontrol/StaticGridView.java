/*
 * A GridView that measures itself tall enough for all its items and swallows drag moves, so that
 * an enclosing scrolling parent does the scrolling instead.
 */
package com.bravivia.sportsonline.uicontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 扩建静态高度的GridView内部为了使得GridView控件继续向下变宽,方便页面上下滚动
 * 禁止GridView控件滚动,即继承此类取得该功能,使用方法和GridView一样
 *
 */
public class StaticGridView extends GridView {

	 public StaticGridView(Context context) {
	        super(context);
	    }
	 public StaticGridView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }
	 public StaticGridView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	  //以最大高度测量，展开全部内容
	  int newHeight= MeasureSpec.makeMeasureSpec( 536870911 , MeasureSpec.AT_MOST);  
	  // AT_MOST with this very large bound makes the grid report the height of all its rows
	  // instead of the parent's limit.
	  super.onMeasure(widthMeasureSpec, newHeight);
	 }
	 @Override
	 public boolean onTouchEvent(MotionEvent ev) {
		 // ACTION_MOVE is consumed without reaching GridView, so the grid never scrolls, while
		 // other actions such as taps are handled normally.
		 return (ev.getAction()==MotionEvent.ACTION_MOVE)?true:super.onTouchEvent(ev); 
	 }
}
