/*
 * Shows a grid filled by StrikeTextAdapter, two sortable tabs and a back button that finishes the
 * activity. The activity is the click listener for the back button and both tabs. selectedTab
 * marks the active tab, and tabSortOrders holds one direction flag per tab. Clicking the active
 * tab flips its flag, clicking the other tab only selects it, and updateTabStyles then restyles
 * both tab labels.
 */
package com.bravivia.sportsonline;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.adapter.StrikeTextAdapter;

public class ProfessionalActivity extends BaseActivity implements
		View.OnClickListener {
	private GridView professionGrid;
	private StrikeTextAdapter professionAdapter;
	private TextView leftTabText;
	private TextView rightTabText;
	private LinearLayout leftTab;
	private LinearLayout rightTab;
	// 返回按钮
	private Button backButton;

	// 排序箭头图标
	private Drawable arrowDownGray;
	private Drawable arrowUpGray;
	private Drawable arrowDownHighlight;
	private Drawable arrowUpHighlight;

	/******************************** 排序状态 ******************************************/
	// 默认为选中第一个选项卡
	private int selectedTab = 0;
	// 各选项卡的排序状态
	private boolean[] tabSortOrders = new boolean[] { false, true };

	/**
	 * The selected tab gets the text_point colour with the black arrow, and the other tab gets
	 * theme_dark with the orange arrow. The flag means the opposite on each side: the left tab
	 * shows up for true, the right tab shows down for true. For example, at start (tab 0, {false,
	 * true}) the left tab shows the black down arrow and the right tab the orange down arrow.
	 */
	private void updateTabStyles() {
		if (selectedTab == 0) {
			if (tabSortOrders[0]) {
				this.leftTabText.setTextColor(getResources().getColor(
						R.color.text_point));
				this.leftTabText.setCompoundDrawables(null, null, arrowUpGray,
						null);
			} else {
				this.leftTabText.setTextColor(getResources().getColor(
						R.color.text_point));
				this.leftTabText.setCompoundDrawables(null, null, arrowDownGray,
						null);
			}
			if (tabSortOrders[1]) {
				this.rightTabText.setTextColor(getResources().getColor(
						R.color.theme_dark));
				this.rightTabText.setCompoundDrawables(null, null,
						arrowDownHighlight, null);
			} else {
				this.rightTabText.setTextColor(getResources().getColor(
						R.color.theme_dark));
				this.rightTabText.setCompoundDrawables(null, null,
						arrowUpHighlight, null);
			}
		} else if (selectedTab == 1) {
			if (tabSortOrders[1]) {
				this.rightTabText.setTextColor(getResources().getColor(
						R.color.text_point));
				this.rightTabText.setCompoundDrawables(null, null,
						arrowDownGray, null);
			} else {
				this.rightTabText.setTextColor(getResources().getColor(
						R.color.text_point));
				this.rightTabText.setCompoundDrawables(null, null, arrowUpGray,
						null);
			}
			if (tabSortOrders[0]) {
				this.leftTabText.setTextColor(getResources().getColor(
						R.color.theme_dark));
				this.leftTabText.setCompoundDrawables(null, null,
						arrowUpHighlight, null);
			} else {
				this.leftTabText.setTextColor(getResources().getColor(
						R.color.theme_dark));
				this.leftTabText.setCompoundDrawables(null, null,
						arrowDownHighlight, null);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.field_tab:
			// For example, with tab 1 selected, tapping field_tab selects tab 0 and keeps
			// tabSortOrders[0]. Tapping it again flips tabSortOrders[0].
			if (selectedTab == 0) {
				tabSortOrders[selectedTab] = !tabSortOrders[selectedTab];
			} else {
				selectedTab = 0;
			}
			updateTabStyles();
			break;
		case R.id.person_tab:
			if (selectedTab == 1) {
				tabSortOrders[selectedTab] = !tabSortOrders[selectedTab];
			} else {
				selectedTab = 1;
			}
			updateTabStyles();
			break;
		}
	}

	/**
	 * updateTabStyles is not called here, so the tab labels keep their layout styling until the
	 * first tab click.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.ac_professional);
		getActionBar().hide();

		// 返回上一个页面
		this.backButton = ((Button) findViewById(R.id.back_button));
		this.backButton.setOnClickListener(this);

		// 左侧选项卡
		this.leftTab = ((LinearLayout) findViewById(R.id.field_tab));
		this.leftTab.setOnClickListener(this);

		// 右侧选项卡
		this.rightTab = ((LinearLayout) findViewById(R.id.person_tab));
		this.rightTab.setOnClickListener(this);

		this.professionGrid = ((GridView) findViewById(R.id.profession_grid));
		this.professionAdapter = new StrikeTextAdapter(this);
		this.professionGrid.setAdapter(this.professionAdapter);

		// setCompoundDrawables draws each drawable within its own bounds, so every arrow gets
		// bounds from its minimum size here before it is used.
		this.arrowDownGray = getResources().getDrawable(
				R.drawable.ic_arrow_down_black_24dp);
		((Drawable) this.arrowDownGray).setBounds(0, 0,
				this.arrowDownGray.getMinimumWidth(),
				this.arrowDownGray.getMinimumHeight());
		this.arrowUpGray = getResources().getDrawable(
				R.drawable.ic_arrow_up_black_24dp);
		((Drawable) this.arrowUpGray).setBounds(0, 0,
				this.arrowUpGray.getMinimumWidth(),
				this.arrowUpGray.getMinimumHeight());
		this.arrowDownHighlight = getResources().getDrawable(
				R.drawable.ic_arrow_down_orange_24dp);
		((Drawable) this.arrowDownHighlight).setBounds(0, 0,
				this.arrowDownHighlight.getMinimumWidth(),
				this.arrowDownHighlight.getMinimumHeight());
		this.arrowUpHighlight = getResources().getDrawable(
				R.drawable.ic_arrow_up_orange_24dp);
		((Drawable) this.arrowUpHighlight).setBounds(0, 0,
				this.arrowUpHighlight.getMinimumWidth(),
				this.arrowUpHighlight.getMinimumHeight());
		// The tab texts are only used by updateTabStyles, which runs on clicks after onCreate has
		// finished.
		this.leftTabText = (TextView) findViewById(R.id.field_tab_text);
		this.rightTabText = (TextView) findViewById(R.id.person_tab_text);
	}
}
