/*
 * Shows a user's orders ten per page, rebuilding a ListView for each page and swapping it into a
 * ViewSwitcher. onCreate reads the order type from the launching intent and uses it to pick the
 * title and confirm text. It wires the tab and page-arrow listeners, sizes the pager with
 * resetPagination, shows the first slice with loadFirstPage, and then starts OrderListLoadTask on
 * a new thread with the stored account id. A GestureDetector watches every touch, and a wide
 * horizontal fling is turned into a cancel before it reaches the child views.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bravivia.sportsonline.account.UserDataPreferences;

import java.util.ArrayList;

public class MineAccountOrderListActivity extends BaseActivity implements OnGestureListener{

	/**
	 * Divisor for the page count and width of each page's slice of orders.
	 */
	private final int pageSize=10;
	private int letterCount = 26;
	/**
	 * One-based page being shown; pageCount stays -1 until resetPagination sees at least one
	 * order.
	 */
	int currentPage;
	int pageCount;
	ArrayList orders;
	int orderType;
	OrderListHandler handler = new OrderListHandler(this);
	private ListView orderList;
	private ViewSwitcher pageSwitcher;
	private TextView pageIndicator;
	private DisplayMetrics displayMetrics;
	private GestureDetector gestureDetector;
	private TextView titleView;
	View pageView1,pageView2, pageView3;
	private ImageView prevImage,nextImage,prevEndImage,nextEndImage;
	private final String digits = "1234566789";
	private Button filterAllButton,filterSecondButton,confirmButton;
	private final int tabIndexFirst= 0;
	private final int tabIndexSecond = 1;
	private final int tabIndexThird = 2;
	
	/**
	 * Only sets defaults; every view field stays null until onCreate binds it, so no pagination
	 * method may run before then.
	 */
	public MineAccountOrderListActivity(){
		currentPage = 1;
		pageCount = -1;
		orders = new ArrayList();
		orderList = null;
		pageSwitcher = null;
		pageIndicator = null;
		titleView = null;
		prevImage = null;
		nextImage = null;
		prevEndImage = null;
		nextEndImage = null;
		filterAllButton = null;
		filterSecondButton = null;
		confirmButton = null;
		pageView1 = null;
		pageView2 = null;
		pageView3 = null;
		gestureDetector = null;
		orderType = 0;
	}
	
	/**
	 * Page count is a ceiling division, for example 25 orders gives 25/10+1 = 3 pages and 20
	 * orders gives exactly 2; the indicator always restarts at page 1.
	 */
	final void resetPagination(){
		currentPage = 1;
		int tempCount = orders.size();
		if(tempCount > 0){
			if(tempCount % pageSize == 0){
				pageCount = tempCount/pageSize;
				pageIndicator.setText("1/"+pageCount);
			}else{
				pageCount = tempCount/pageSize+1;
				pageIndicator.setText("1/"+pageCount);
			}
		}else{
			// With no orders pageCount keeps whatever value it had before.
			pageIndicator.setText("0/0");
		}
	}
	
	/**
	 * page must already match currentPage when it is in range, because the indicator at the end
	 * prints currentPage, not page.
	 */
	final void flipToPage(int page,int direction){
		// Out of range in either direction moves currentPage one step back toward the valid range,
		// shows a toast and redraws the indicator, leaving the switcher untouched.
		if(page > pageCount){
			currentPage=currentPage-1;
			com.bravivia.sportsonline.util2.ToastUtil.showToast(this, getResources().getString(com.bravivia.sportsonline.R.string.no_next_page));
			pageIndicator.setText(currentPage+"/"+pageCount);		
		}else if(page <= 0){
			currentPage=currentPage+1;
			com.bravivia.sportsonline.util2.ToastUtil.showToast(this, getResources().getString(com.bravivia.sportsonline.R.string.no_prev_page));
			pageIndicator.setText(currentPage+"/"+pageCount);
		}else{
			// A fresh ListView is built for each page rather than reusing the visible one, so the
			// outgoing list can animate out while the new one animates in.
			orderList = new ListView(this);
			if(page == 1 && page < pageCount){
				orderList.setAdapter(new OrderListAdapter(this, this, 0, pageSize));	
			}else if(page == 1 && page == pageCount){
				orderList.setAdapter(new OrderListAdapter(this, this, 0, orders.size()));
			}else if(page != 1 && page < pageCount){
				// The slice bounds are (page-1)*pageSize and page*pageSize, so page 2 covers 10 to
				// 20.
				orderList.setAdapter(new OrderListAdapter(this, this, (page-1)*pageSize, page*pageSize));
			}else if(page != 1 && page == pageCount){
				if(orders.size() % pageSize == 0){
					orderList.setAdapter(new OrderListAdapter(this, this, (page-1)*pageSize, page*pageSize));
				}else{
					// A short last page ends at the remainder, for example page 3 of 25 orders
					// runs from 20 to 20+5 = 25.
					orderList.setAdapter(new OrderListAdapter(this, this, (page-1)*pageSize, (page-1)*pageSize + (orders.size() % pageSize)));
				}
			}

			// Direction 0 switches without animation, 1 uses the push_left pair, 2 the push_right
			// pair; any other value keeps whatever animations were set last.
			switch (direction) {
			case 0:
				pageSwitcher.setInAnimation(null);
				pageSwitcher.setOutAnimation(null);
				break;
			case 1:
				pageSwitcher.setInAnimation(this,R.anim.push_left_in);
				pageSwitcher.setOutAnimation(this,R.anim.push_left_out);
				break;
			case 2:
				pageSwitcher.setInAnimation(this,R.anim.push_right_in);
				pageSwitcher.setOutAnimation(this,R.anim.push_right_out);
				break;
			default:
				break;
			}

			// ViewSwitcher accepts at most two children, so the new list is added behind the
			// current one, shown, and the old one at index 0 removed, leaving a single child for
			// the next flip.
			pageSwitcher.addView(orderList,1);
			pageSwitcher.showNext();
			pageSwitcher.removeViewAt(0);
			
			pageIndicator.setText(currentPage+"/"+pageCount);
		}
		
	}

	/**
	 * Clears the switcher and, if there are orders, adds one list holding the first min(size,
	 * pageSize) of them; with no orders the switcher is left empty.
	 */
	final void loadFirstPage(){
		int size = orders.size();
		pageSwitcher.removeAllViews();
		if(size > pageSize){

			orderList = new ListView(this);
			pageSwitcher.addView(orderList,0);
			orderList.setAdapter(new OrderListAdapter(this, this, 0, pageSize));

		}else if(size > 0 && size <= pageSize){
			
			orderList = new ListView(this);
			pageSwitcher.addView(orderList,0);
			orderList.setAdapter(new OrderListAdapter(this, this, 0, size));
		}
	}
	
	public boolean onDown(MotionEvent e) {
		return false;
	}


	/**
	 * Velocity is ignored; only horizontal travel counts, and it must exceed a third of the screen
	 * width, for example 360 pixels on a 1080-pixel display, in either direction.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if((e1.getX() - e2.getX()) > displayMetrics.widthPixels/3 || 
				(e1.getX() - e2.getX()) < -(displayMetrics.widthPixels/3)){
			return true;
		}else{
			return false;
		}
	}


	public void onLongPress(MotionEvent e) {

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Since onDown, onScroll and onSingleTapUp all return false, only a qualifying onFling
		// makes this true.
		if(gestureDetector.onTouchEvent(ev)){
			//如果是手势事件，则将事件取消
				ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.bravivia.sportsonline.R.layout.activity_account_order_list);
		getActionBar().hide();
			
		// Metrics are filled before any touch can reach onFling, which divides their width.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// Without extras orderType stays 0, and none of the title branches below apply.
			orderType = bundle.getInt("order_type");
		}

		gestureDetector = new GestureDetector(this, this);

		Button backButton = (Button) findViewById(R.id.backButton);
		Button helpButton = (Button) findViewById(R.id.helpButton);
		filterAllButton = (Button) findViewById(R.id.filterAllButton);
		filterSecondButton = (Button) findViewById(R.id.filterSecondButton);
		confirmButton = (Button) findViewById(R.id.confirmButton);
		titleView=(TextView) findViewById(R.id.title);
		pageIndicator = (TextView) findViewById(R.id.accountOrderPageIndicator);
		pageView1 =  findViewById(R.id.pageView1);
		pageView2 = findViewById(R.id.pageView2);
		pageView3 = findViewById(R.id.pageView3);
		prevImage = (ImageView) findViewById(R.id.accountOrderPrevImage);
		nextImage = (ImageView) findViewById(R.id.accountOrderNextImage);
		prevEndImage = (ImageView) findViewById(R.id.accountOrderPrevImage2);
		nextEndImage = (ImageView) findViewById(R.id.accountOrderNextImage2);
		pageSwitcher = (ViewSwitcher) findViewById(R.id.accountOrderSwitcher);

		// Only the first of the three page views starts visible.
		pageView1.setVisibility(View.VISIBLE);
		pageView2.setVisibility(View.INVISIBLE);
		pageView3.setVisibility(View.INVISIBLE);

		//设置标题和按钮文字
		if(orderType == 1){
			titleView.setText(getResources().getString(R.string.order_title_instant));
			confirmButton.setText(getResources().getString(R.string.order_confirm));
		}else if(orderType == 2){
			titleView.setText(getResources().getString(R.string.order_title_reservation));
			confirmButton.setText(getResources().getString(R.string.order_confirm));
		}else if(orderType == 3){
			titleView.setText(getResources().getString(R.string.order_title_activity));
			confirmButton.setText(getResources().getString(R.string.order_confirm));
		}else if(orderType == 4){
			// Type 4 is the only one that labels the confirm button for payment; types outside 1
			// to 4 keep the layout's texts.
			titleView.setText(getResources().getString(R.string.order_title_coach));
			confirmButton.setText(getResources().getString(R.string.order_pay));
		}

		OrderTabClickListener orderActionListener = new OrderTabClickListener(this);
		backButton.setOnClickListener(orderActionListener);
		helpButton.setOnClickListener(orderActionListener);
		filterAllButton.setOnClickListener(orderActionListener);
		filterSecondButton.setOnClickListener(orderActionListener);
		confirmButton.setOnClickListener(orderActionListener);

		// orders is still empty here, so the indicator shows 0/0 at this point.
		resetPagination();
		
		OrderPageClickListener pageSwitchListener = new OrderPageClickListener(this);
		prevImage.setOnClickListener(pageSwitchListener);
		nextImage.setOnClickListener(pageSwitchListener);
		prevEndImage.setOnClickListener(pageSwitchListener);
		nextEndImage.setOnClickListener(pageSwitchListener);
		
		loadFirstPage();
		// The load thread starts last, after every view and listener is bound.
		new Thread(new OrderListLoadTask(this, new UserDataPreferences(this).getAccountId())).start();
	}

}
