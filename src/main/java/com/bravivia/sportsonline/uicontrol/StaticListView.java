/*
 * A ListView that grows to the height of all its items, ignores drag moves and uses a transparent
 * cache color hint, for placing inside a parent that scrolls.
 */
package com.bravivia.sportsonline.uicontrol;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 扩建静态高度的ListView,方便使用不可滚动的ListView控件,使用方法和
 * ListView基本一模一样
 *
 */
public class StaticListView extends ListView 
{

	public StaticListView(Context context) 
	{
		super(context);
		init();
	}
	 public StaticListView(Context context, AttributeSet attrs) 
	 {
	     super(context, attrs);
	     init();
	 }
	 public StaticListView(Context context, AttributeSet attrs, int defStyle) 
	 {
		 super(context, attrs, defStyle);
		 init();
	 }
	 
	 private void init()
	 {
		 // A fully transparent cache color hint means no solid color is drawn under the items
		 // while scrolling, so the parent's background shows through.
		 setCacheColorHint(Color.argb(0, 0, 0, 0));
	 }
	 
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	 {
		 //以最大高度测量，展开全部内容
		 int newHeight= MeasureSpec.makeMeasureSpec( 536870911 , MeasureSpec.AT_MOST);  
		 // AT_MOST with a very large bound makes ListView measure every item and report their
		 // total height.
		 super.onMeasure(widthMeasureSpec, newHeight);
	 }
	 @Override
	 public boolean onTouchEvent(MotionEvent ev) 
	 {
		 // Move events are consumed here so the list itself never scrolls, while taps still reach
		 // ListView.
		 return (ev.getAction()==MotionEvent.ACTION_MOVE)?true:super.onTouchEvent(ev); 
	 }
}
