/*
 * Shows the details of one venue service. onCreate reads the service id from the launching
 * intent's "gym_service_id" extra, looks up the views, attaches listener objects that each receive
 * this activity, schedules a delayed scroll task and starts a ServiceInfoLoadThread. Loaded values
 * live in the shared serviceInfo map, guarded by the dataLoaded flag. refreshView copies them into
 * the labels, the rating bar, the limit texts and one tag card per evaluation. The helper classes
 * sit in the same package, so they can reach the package-visible fields such as scrollView,
 * detailLink, commentLink, buyTipsText, serviceInfo and dataLoaded.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivia.sportsonline.common.ServiceOptions;
import com.bravivia.sportsonline.customview.ScrollViewEx;
import com.bravivia.sportsonline.listitem.RatedCardView;

import java.util.HashMap;

public class PlaceServiceInfoActivity extends BaseActivity {
	/**
	 * Built in the field initializer, so it already exists when onCreate and the loader thread
	 * run.
	 */
	ServiceInfoHandler placeServiceHelper = new ServiceInfoHandler(this);

	// 用于滚动
	ScrollViewEx scrollView;
	// 场馆服务信息容器
	private LinearLayout infoContainer;
	// 关闭页面的按钮
	private Button bookButton;
	// 服务约束信息模块
	TextView buyTipsText;
	private TextView sexLimitText;
	private TextView ageLimitText;
	private TextView fitCrowdText;
	// 标签的容器
	private LinearLayout tagContainer;
	// 评论展开相关的控件
	TextView detailLink;
	TextView commentLink;
	private TextView evaluateCountText;
	private Button actionButton;
	// 用于显示服务信息
	private TextView venueText;
	private TextView serviceText;
	private TextView timeText;
	private RatingBar ratingBar;
	private TextView evaluateText;
	private TextView priceText;

	/*****************************
	 * 场馆服务信息相关变量
	 ****************************/
	private final int maxCount = 4;
	// 用户选择的服务信息相关变量
	String serviceId = "";		// 服务id号
	/****************************/
	// 根据用户选择的服务，请求的服务信息
	boolean dataLoaded = false;
	int loadState = 0;
	HashMap serviceInfo = new HashMap();
	/****************************/
	
	// 数据加载完成后刷新界面
	final void refreshView() {
		// 界面上的基本信息
		if (dataLoaded) {
			// 服务名称、评价、评价数、价格、描述
			setVenueName(serviceInfo.get("venue_name").toString());
			setServiceTime(serviceInfo.get("service_time_start").toString(),
					serviceInfo.get("service_time_end").toString());
			setServiceName(serviceInfo.get("service_name").toString());
			setEvaluateRating(serviceInfo.get("evaluate_star").toString());
			setServicePrice(serviceInfo.get("service_price").toString());
			// setEvaluateCount writes the count text and also appends that many tag cards.
			setEvaluateCount(serviceInfo.get("evaluate_count").toString());
			showLimitInfo();
		}
	}

	/*******************************************************************************
	 * 
	 * 初始化相关函数
	 * 
	 ******************************************************************************/
	// 延迟处理滚动视图
	private void scheduleScrollReset() {
		// Posts the ServiceInfoOverflowRunnable to run on the view's UI thread about 100 ms later,
		// rather than running it at once during onCreate.
		scrollView.postDelayed(new ServiceInfoOverflowRunnable(this), 100);
	}

	// 根据评价数添加标签视图
	private void addTagViews(int evaluateCount) {
		// One RatedCardView root is created and appended per evaluation. For example, a count of 3
		// adds three identical cards, and zero or a negative count adds none.
		int tagCount = evaluateCount;
		for (int index = 0; index < tagCount; index++) {
			// 多次添加相同的布局
			LinearLayout tagView = new RatedCardView(this).getRoot();
			tagContainer.addView(tagView);
		}
	}

	// 设置场馆名称
	private void setVenueName(String venueName) {
		venueText.setText("场馆：" + venueName);
	}

	// 设置服务时间
	private void setServiceTime(String startTime, String endTime) {
		// For example, a start of "09:00" and an end of "18:00" give "时间：09:00-18:00".
		String time = String.format("时间：%s-%s", startTime,endTime);
		timeText.setText(time);
	}

	private void showLimitInfo() {
		// 【购买提示】
		buyTipsText = new TextView(this);
		String str = "";
		// 查看[性别要求]
		if (serviceInfo.get("sex_limit") != null) {
			// Each limit value must be an Integer used as an index into the matching
			// ServiceOptions array. For example, a sex_limit of 1 selects genders[1]. A
			// non-Integer value throws ClassCastException, and an out-of-range value throws
			// ArrayIndexOutOfBoundsException.
			str = String.format("【性别要求】%s",
					ServiceOptions.genders[(Integer) (serviceInfo
							.get("sex_limit"))]);
			sexLimitText.setText(str);
		}

		if (serviceInfo.get("age_limit") != null) {
			str = String.format("【年龄要求】%s",
					ServiceOptions.ageGroups[(Integer) (serviceInfo
							.get("age_limit"))]);
			ageLimitText.setText(str);
		}

		if (serviceInfo.get("fit_crowd") != null) {
			str = String.format("【适合人群】%s",
					ServiceOptions.targetGroups[(Integer) (serviceInfo
							.get("fit_crowd"))]);
			fitCrowdText.setText(str);
		}

		// serviceInfo.get("buy_tips") is used only when present.
		if (serviceInfo.get("buy_tips") != null) {
			// When present, buy_tips overwrites str, so it becomes the text of buyTipsText.
			str = String.format("%s", serviceInfo.get("buy_tips").toString());
		}

		if (!str.equals("")) {
			buyTipsText.setText(str);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// getDimension returns the dimension in pixels as a float, which is truncated to an
			// int margin.
			layoutParams.leftMargin = (int) getResources().getDimension(
					R.dimen.default_side_margin);
			infoContainer.addView(buyTipsText, layoutParams);
			// 监听布局完成
			buyTipsText.getViewTreeObserver().addOnGlobalLayoutListener(
					new ServiceInfoLayoutListener(this));
		}
	}

	// 设置服务名称
	private void setServiceName(String serviceName) {
		serviceText.setText("服务：" + serviceName);
	}

	// 关闭按钮的点击事件
	private void bindBookButton() {
		bookButton.setOnClickListener(new ServiceInfoCloseListener(this));
	}

	// 设置评价星级
	private void setEvaluateRating(String star) {
		// The star text is passed to the format string and is also parsed by Float.valueOf. For
		// example, "4.5" sets 4.5 stars, while a non-numeric value throws NumberFormatException.
		String str = String.format(getResources().getString(
				R.string.evaluate_rating_default), star);
		evaluateText.setText("评价：" + str);
		ratingBar.setRating(Float.valueOf(star));
	}

	// 展开链接的点击事件
	private void bindDetailLink() {
		detailLink.setOnClickListener(new ServiceInfoExpandListener(this));
	}

	// 设置服务价格
	private void setServicePrice(String evaluateNum) {
		// The value is inserted into the default_service_price_default format string and prefixed
		// with "价格：".
		String str = String.format(getResources().getString(
				R.string.default_service_price_default), evaluateNum);
		priceText.setText("价格：" + str);
	}

	// 收起链接的点击事件
	private void bindCommentLink() {
		commentLink.setOnClickListener(new ServiceInfoCollapseListener(this));
	}

	// 设置评价数量
	private void setEvaluateCount(String evaluateNum) {
		String str = String.format(getResources().getString(
				R.string.evaluate_count_default), evaluateNum);
		evaluateCountText.setText(str);
		// Integer.valueOf needs a whole-number string. For example, "12" adds 12 tag cards, while
		// "12.0" throws NumberFormatException.
		addTagViews(Integer.valueOf(evaluateNum));
	}

	// 评价数量的点击事件
	private void bindCountLink() {
		evaluateCountText.setOnClickListener(new EvaluationNumClickListener(
				this));
	}

	// 按钮的点击事件
	private void bindActionButton() {
		actionButton.setOnClickListener(new PlaceServiceActionNoOpListener(this));
	}

	/*******************************************************************************
	 * 
	 * 启动后初始化函数，Activity启动后只调用一次
	 * 
	 ******************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.ac_place_service_info);
		// 隐藏Actionbar界面
		getActionBar().hide();

		// 获取服务id号
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Bundle.getString returns null when extras exist but lack this key, so serviceId can
			// become null instead of keeping "".
			serviceId = bundle.getString("gym_service_id");
		}

		/**************************************************************************/
		/************************************** 初始化组件 *************************************/
		/**************************************************************************/

		bookButton = (Button) findViewById(R.id.book_button);
		scrollView = (ScrollViewEx) findViewById(R.id.place_service_scroll);
		serviceText = (TextView) findViewById(R.id.service_description);
		ratingBar = (RatingBar) findViewById(R.id.place_ratingbar);
		evaluateText = (TextView) findViewById(R.id.evaluate_rating);
		priceText = (TextView) findViewById(R.id.service_price);
		infoContainer = (LinearLayout) findViewById(R.id.advice_container);
		detailLink = (TextView) findViewById(R.id.detail_link);
		commentLink = (TextView) findViewById(R.id.evaluate_link);
		tagContainer = (LinearLayout) findViewById(R.id.evaluate_label_view);
		evaluateCountText = (TextView) findViewById(R.id.evaluate_label_button);
		actionButton = (Button) findViewById(R.id.button4);
		// 服务说明
		sexLimitText = (TextView) findViewById(R.id.sex_limit_text);
		ageLimitText = (TextView) findViewById(R.id.age_limit_text);
		fitCrowdText = (TextView) findViewById(R.id.fit_crowd_text);
		venueText = (TextView) findViewById(R.id.venue_name_text);
		timeText = (TextView) findViewById(R.id.service_time_text);

		/**************************************************************************/
		/************************************** 初始化事件 *************************************/
		/**************************************************************************/

		// 延迟处理滚动视图
		scheduleScrollReset();
		// 便于关闭自己
		bindBookButton();
		// 【展开】按钮，展示更多信息
		bindDetailLink();
		// 【收起】按钮，收起更多信息
		bindCommentLink();
		// 评价数量的点击事件
		bindCountLink();
		// 按钮的点击事件
		bindActionButton();

		/**************************************************************************/
		/******************************** 开启服务线程 **********************************/
		/**************************************************************************/
		// 获取服务信息
		ServiceInfoLoadThread serviceDataLoad = new ServiceInfoLoadThread(this);
		// The loader starts last, after every view refreshView writes to has been looked up and
		// every listener is bound.
		serviceDataLoad.start();
	}

}
