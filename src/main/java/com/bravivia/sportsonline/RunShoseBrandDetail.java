/*
 * Detail screen for one shoe. A header view with image, rating, counts, HTML introduction and
 * label grid sits above a list of evaluations in UserListAdapter. With a runshose_bean extra the
 * header is bound at once. With a shose_id extra the follow button and bottom bar are hidden and
 * ShoeDetailTask fetches the shoe. Background tasks post results to BrandDetailHandler through the
 * send*Message helpers. Evaluations returned from RunShoseCommentActivity under request code 1025
 * are saved to the database and prepended to the list.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.StringArrayAdapter;
import com.bravivia.sportsonline.adapter.UserListAdapter;
import com.bravivia.sportsonline.entity.CommentBean;
import com.bravivia.sportsonline.entity.CustomShoe;
import com.bravivia.sportsonline.entity.RatedItemEntity;
import com.bravivia.sportsonline.uicontrol.StaticGridView;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;

public class RunShoseBrandDetail extends BaseActivity implements View.OnClickListener {
	private BrandDetailHandler handler;
	private View headerView;
	private ListView listView;
	UserListAdapter adapter;

	Button commentButton;
	private Button backButton;
	Button followButton;
	TextView brandView, likeCountView;
	RatedItemEntity shoseBean;

	/*
	 * *********************************Header View Start
	 */
	private ImageView shoseImage;
	private TextView nameView;
	private RatingBar ratingBar;
	private TextView commentCountView;
	private TextView descriptionView;
	private TextView mallLinkView;
	private StaticGridView photoGrid;
	private StringArrayAdapter photoAdapter;

	/*
	 * *********************************Header View End
	 */

	View bottomBar;

	SportsDatabaseHelper database;
	UserDataPreferences session;
	/**
	 * Guards bindShose so only one EvaluateListTask runs at a time.
	 */
	boolean loading = false;
	/**
	 * Offset passed to EvaluateListTask; bindShose starts at 0.
	 */
	int startPosition = 0;

	/**
	 * Fills the header from shoseBean and starts the evaluation fetch. shoseBean and its labelContent
	 * must be non-null.
	 */
	final void bindShose() {
		nameView.setText(shoseBean.shoesName);

		// The image is loaded at 260x150 into ImageLoader.tempDir under cache tag "71".
		ImageLoader.getInstance().displayWithPlaceholder(shoseBean.icon,
				ImageLoader.tempDir,
				260,
				150,
				"71", shoseImage);
		ratingBar.setRating(shoseBean.evaluateScore);

		// shoes_texts3 and shoes_texts4 are format strings filled with the evaluation count and
		// the used count.
		commentCountView.setText(String.format(
				getString(R.string.shoes_texts3), shoseBean.evaluateCount));

		likeCountView.setText(String.format(getString(R.string.shoes_texts4),
				shoseBean.usedCount));

		descriptionView.setText(Html.fromHtml(shoseBean.shoesIntroduce));

		photoAdapter = new StringArrayAdapter(this);
		
		// labelContent is a comma-separated list; an empty string yields one empty item.
		String[] items = shoseBean.labelContent.split(",");
		photoAdapter.setItems(items);
		
		photoGrid.setAdapter(photoAdapter);

		// Cached evaluations are shown first. Both branches below then start the same
		// EvaluateListTask from startPosition when none is running, so the network fetch happens
		// whether or not the cache had rows.
		ArrayList items2 = database.getShoesEvaluates(shoseBean.id);
		database.close();
		adapter.setItems(items2);

		if (items2 != null && !items2.isEmpty()) {
			adapter.setItems(items2);

			if (loading == false) {
				loading = true;
				Thread thread = new Thread(new EvaluateListTask(this,
						startPosition));
				thread.start();
			}
		} else {
			if (loading == false) {
				loading = true;
				Thread thread = new Thread(new EvaluateListTask(this,
						startPosition));
				thread.start();
			}
		}

		int userId = session.getAccountId();

		// The comment button and bottom bar stay visible only when the database records this shoe
		// for the current account.
		if (!database.hasUserShoes(userId, shoseBean.id)) {
			commentButton.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			database.close();
		}

	}

	/**
	 * Each helper binds a Message to `handler`, created in onCreate, with `what` choosing how
	 * BrandDetailHandler reads obj.
	 */
	void sendShoseMessage(int what, RatedItemEntity shoses) {
		Message msg = Message.obtain(handler, what);
		msg.obj = shoses;
		msg.sendToTarget();
	}

	void sendProductMessage(int what, CustomShoe product) {
		Message msg = Message.obtain(handler, what);
		msg.obj = product;
		msg.sendToTarget();
	}

	void sendTextMessage(int what, String text) {

		Message msg = Message.obtain(handler, what);
		msg.obj = text;
		msg.sendToTarget();

	}

	void sendListMessage(int what, ArrayList list) {
		Message msg = Message.obtain(handler, what);
		msg.obj = list;
		msg.sendToTarget();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 1025 is the request code used when opening RunShoseCommentActivity from the comment
		// button.
		case 1025:

			if (data != null) {
				Bundle bundle = data.getExtras();
				CommentBean commentBean = (CommentBean) bundle
						.getSerializable("out_bean");
				// The count is bumped locally and shown as a plain "N条评论" string; for example 4
				// existing evaluations become "5条评论".
				shoseBean.evaluateCount += 1;
				commentCountView.setText(new StringBuilder(String.valueOf(
						shoseBean.evaluateCount)).append(
						"条评论").toString());
				// The new evaluation and its count are saved, then the bean is prepended so it
				// appears at the top of the list.
				database.saveShoesEvaluate(shoseBean.id, commentBean);
				database.updateShoesEvaluateCount(shoseBean.id,
						shoseBean.evaluateCount);

				database.close();

				ArrayList items = new ArrayList();
				items.add(commentBean);
				adapter.prependItems(items);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brand_detail_follow_button:
			// Account id 0 sends the user to the login screen; otherwise AddMyShoesTask runs on a
			// new thread.
			if (session.getAccountId() == 0) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				Thread thread = new Thread(new AddMyShoesTask(this));
				thread.start();
			}

			break;
		case R.id.shose_item_comment:
			Intent evaluateiIntent = new Intent();

			Bundle bundle = new Bundle();
			// The comment screen receives the shoe id under runshose_id.
			bundle.putInt("runshose_id", shoseBean.id);

			evaluateiIntent.putExtras(bundle);
			evaluateiIntent.setClass(this, RunShoseCommentActivity.class);
			startActivityForResult(evaluateiIntent,
					1025);

			break;

		case R.id.shose_item_mall:
			Intent intent = new Intent();
			
			Bundle bundle3 = new Bundle();
			bundle3.putBoolean("type", true);
			intent.putExtras(bundle3);
			
			intent.setClass(this, TabMallActivity.class);
			startActivity(intent);
			break;

		case R.id.action_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_sports_running_shose_brand_detail);
		getActionBar().hide();

		database = new SportsDatabaseHelper(this, "sports_online",
				null, 11);
		session = new UserDataPreferences(this);

		handler = new BrandDetailHandler(this);

		followButton = (Button) findViewById(R.id.brand_detail_follow_button);
		brandView = (TextView) findViewById(R.id.brand_detail_brand_view);
		backButton = (Button) findViewById(R.id.action_back);
		backButton.setOnClickListener(this);
		followButton.setOnClickListener(this);

		headerView = View.inflate(this, R.layout.activity_sports_running_brand_detail_header, null);
		bottomBar = findViewById(R.id.brand_detail_bottom_layout);
		
		photoGrid = (StaticGridView) headerView.findViewById(R.id.runshose_brand_detail_header_photo_grid);
		nameView = (TextView) headerView.findViewById(R.id.runshose_brand_detail_header_name_view);
		shoseImage = (ImageView) headerView.findViewById(R.id.runshose_brand_detail_header_shose_image);
		ratingBar = (RatingBar) headerView.findViewById(R.id.runshose_brand_detail_header_rating_bar);
		commentCountView = (TextView) headerView.findViewById(R.id.runshose_brand_detail_header_comment_count);
		likeCountView = (TextView) headerView.findViewById(R.id.runshose_brand_detail_header_like_count);
		descriptionView = (TextView) headerView.findViewById(R.id.runshose_brand_detail_header_description);

		listView = (ListView) findViewById(R.id.brand_detail_listview);
		mallLinkView = (TextView) headerView.findViewById(R.id.shose_item_mall);
		mallLinkView.setOnClickListener(this);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);

		adapter = new UserListAdapter(this);
		listView.setAdapter(adapter);

		commentButton = (Button) findViewById(R.id.shose_item_comment);
		commentButton.setOnClickListener(this);

		listView.setOnScrollListener(new BrandDetailScrollListener(this));

		// Extras must be non-null; at least one of runshose_bean or shose_id is expected to give
		// the screen something to show.
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("runshose_bean")) {
			shoseBean = (RatedItemEntity) bundle
					.getSerializable("runshose_bean");
			bindShose();
		}

		if (bundle.containsKey("runshose_brand")) {
			String name = bundle.getString("runshose_brand");
			brandView.setText(name);
		}

		// By id only: the screen waits for ShoeDetailTask's result instead of binding from a
		// passed bean.
		if (bundle.containsKey("shose_id")) {
			followButton.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			shoseId = bundle.getInt("shose_id");
			Thread thread = new Thread(new ShoeDetailTask(this, shoseId));
			thread.start();

		}

	}

	/**
	 * Set only from the shose_id extra and passed to ShoeDetailTask.
	 */
	private int shoseId;
}
