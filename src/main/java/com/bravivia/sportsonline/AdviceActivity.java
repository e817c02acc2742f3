/*
 * Shows a list of placeholder advice entries, starting with 30 and adding more in batches as the
 * user scrolls to the end, up to 63 in all. onScroll records how far down the list is visible, and
 * onScrollStateChanged calls loadMoreAdvice once scrolling stops at the last row. The submit and
 * refresh buttons get listeners that are given this activity.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class AdviceActivity extends BaseActivity implements OnScrollListener {

	/**
	 * Cap on generated entries; incrDelta is both the initial count and the batch size.
	 */
	private static final int totalCount = 63;
	private static final int incrDelta = 30;
	
	private Button submitButton;
	private Button refreshButton;
	
	private EditText adviceInput;
	
	private ListView adviceList;
	
	private AdviceListAdapter adviceAdapter;
	
	private ArrayList adviceItems;
	
	private int lastVisibleItem;
	
	/**
	 * Entries generated so far; onCreate and loadMoreAdvice keep it equal to adviceItems.size().
	 */
	private int loadedCount = 0;
	
	
	private void bindSubmitClick() {
		submitButton.setOnClickListener(new AdviceCloseListener(this));
	}
	
	
	private void bindRefreshClick() {
		refreshButton.setOnClickListener(new AdviceClickListener(this));
	}
	
	
	/**
	 * Appends the smaller of incrDelta and totalCount - loadedCount entries, numbered on from the
	 * current size, then refreshes the list. With 30 loaded this adds 30 to reach 60, and the next
	 * call adds 3 to reach 63.
	 */
	private void loadMoreAdvice() {
		int currCount = adviceItems.size();
		int delt = (totalCount - loadedCount < incrDelta) ? (totalCount - loadedCount) : incrDelta;
		for(int i = 0; i < delt; ++i) {
			HashMap h = new HashMap();
			h.put("advice_time", String.format("2015.09.09-->%d", i + currCount));
			h.put("advice_user_text", String.format("什么时候更新啊？-->%d", i + currCount));
			h.put("advice_service_text", String.format("暂无更新计划。-->%d", i + currCount));
			
			adviceItems.add(h);
		}
		
		loadedCount += delt;
		adviceAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_advice);
		
		submitButton = (Button)findViewById(R.id.advice_submit);
		refreshButton = (Button)findViewById(R.id.advice_refresh);
		
		adviceInput = (EditText)findViewById(R.id.advice_input);
		adviceList = (ListView)findViewById(R.id.advice_list);
		
		bindSubmitClick();
		bindRefreshClick();
		
		adviceItems = new ArrayList();
		for(int i = 0; i < incrDelta; ++i) {
			HashMap h = new HashMap();
			h.put("advice_time", String.format("2015.09.09-->%d", i));
			h.put("advice_user_text", String.format("什么时候更新啊？-->%d", i));
			h.put("advice_service_text", String.format("暂无更新计划。-->%d", i));
			
			adviceItems.add(h);
		}
		loadedCount = incrDelta;
		
		adviceAdapter = new AdviceListAdapter(this, this, adviceItems,
			R.layout.advice_list_item, new String[]{}, new int[]{});
		
		adviceList.setAdapter(adviceAdapter);
		adviceList.setOnScrollListener(this);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// One past the index of the last visible row; it equals adviceItems.size() when the last
		// entry is on screen.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when entries remain, the last row is visible and scrolling has stopped, so
		// one fling triggers at most one batch.
		if (loadedCount < totalCount && lastVisibleItem == adviceItems.size() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			loadMoreAdvice();
		}
	}
}
