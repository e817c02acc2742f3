/*
 * Handles the post-composition screen's buttons: leaving with an optional save-draft prompt,
 * submitting, picking photos, and choosing tags in a paged popup. Submit checks the title and
 * content, sets the activity's initialized flag, and starts EditPostThread or PublishPostThread
 * depending on editMode. Those threads clear the flag when they finish. The tag popup builds a
 * PostCircleGridAdapter and one page dot per page in photoViews, which PostPagerPageListener
 * updates. Its buttons get listeners that hold this object and reach the activity through its
 * activity field.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.sportsonline.util2.ToastUtil;

class PostCircleClickListener implements View.OnClickListener {

	final PostCircleActivity activity;
	
	PostCircleClickListener(PostCircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.original_hint_button:					//返回按钮
				// In edit mode leaving never prompts, because no draft is kept for an existing
				// post.
				if (activity.editMode) {
					activity.finish();
				} else {
					// A completely empty new post is closed without asking. If any title, content,
					// tag or photo exists, a yes/no dialog decides between saving and discarding
					// the draft.
					if (activity.titleInput.getText().toString().equals("")
							&& activity.contentInput.getText().toString().equals("")
							&& activity.tipList.size() <= 0
							&& activity.photoList.size() <= 0) {
						activity.finish();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						LinearLayout layout = (LinearLayout)
								activity.getLayoutInflater().inflate(R.layout.dialog_content, null);
						TextView tipContent = (TextView) layout.findViewById(R.id.Dialog_Content_View);
						tipContent.setText("保存草稿吗？");
						builder.setView(layout);
						builder.setPositiveButton("是", new SaveDraftConfirmListener(this));
						builder.setNegativeButton("否", new SaveDraftCancelListener(this));
						builder.show();
					}
				}
				break;
			case R.id.help_hint_button:					//完成按钮
				// The initialized flag stays true while a submit thread runs, so repeated taps do
				// nothing until that thread resets it.
				if (activity.initialized) {
					break;
				}
				activity.draftTitle = activity.titleInput.getText().toString();
				activity.draftContent = activity.contentInput.getText().toString();
				if (activity.draftTitle.equals("")) {
					ToastUtil.showToast(activity, "标题不能为空");
				} else if (activity.titleInput.getText().length() < 3) {
					ToastUtil.showToast(activity, "标题最少3个字");
				} else if (activity.draftContent.equals("")) {
					ToastUtil.showToast(activity, "内容不能为空");
				} else if (activity.contentInput.getText().length() < 3) {
					ToastUtil.showToast(activity, "内容最少3个字");
				} else {
					// Set before the thread starts, so a second tap arriving in between is already
					// blocked.
					activity.initialized = true;
					if (activity.editMode) {
						new EditPostThread(activity).start();
					} else {
						new PublishPostThread(activity).start();
					}
				}
				break;
			case R.id.camera_button:					//选择图片按钮
				activity.showPhotoSourceDialog();
				break;
			case R.id.recommend_hint_button:					//选择标签按钮
				LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
						.inflate(R.layout.popup_multi_select, null);
				// The popup fills the screen and is focusable. The empty background drawable lets
				// it be dismissed by touches outside and by the back key.
				activity.popupWindow = new PopupWindow(layout,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
				activity.popupWindow.setFocusable(true);
				activity.hideKeyboard();
				activity.popupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
				
				ViewPager viewPager = (ViewPager) layout.findViewById(R.id.Multi_Select_View_Pager);
				LinearLayout dotsLayout = (LinearLayout) layout.findViewById(R.id.Multi_Select_Pager_Dots);
				Button cancelButton = (Button) layout.findViewById(R.id.Multi_Select_Btn_Cancel);
				Button confirmButton = (Button) layout.findViewById(R.id.Multi_Select_Btn_Confirm);
				
				// The pager is sized for three grid rows plus two gaps between them. Each
				// dimension is truncated to int before multiplying, e.g. a height of 40.6 and a
				// gap of 8.0 give 40*3 + 8*2 = 136.
				int elementHeight = (int) activity.getResources().getDimension(R.dimen.post_circle_grid_element_height) * 3;
				int elementGapVer = (int) activity.getResources().getDimension(R.dimen.post_circle_grid_element_gap_ver) * 2;
				LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
				params.height = elementHeight + elementGapVer;
				viewPager.setLayoutParams(params);
				
				activity.pageAdapter = new PostCircleGridAdapter(activity);
				viewPager.setAdapter(activity.pageAdapter);
				int pageCount = activity.pageAdapter.getCount();
				// Dots and the page listener exist only when there is more than one page.
				// photoViews then has exactly pageCount entries, matching the indices the listener
				// receives.
				if (pageCount > 1) {
					activity.photoViews = new ImageView[pageCount];
					LinearLayout.LayoutParams photoLayoutParams =
							new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					for (int i = 0; i < activity.photoViews.length; i++) {
						ImageView photoView = new ImageView(activity);
						if (i == 0) {
							photoView.setImageResource(R.drawable.ic_page_selected);
						} else {
							photoView.setImageResource(R.drawable.ic_page_not_selected);
						}
						// One LayoutParams object is shared by every dot after the first, so they
						// all get the same left margin, and the first dot sits flush.
						if (i != 0) {
							photoLayoutParams.leftMargin =
									(int) activity.getResources().getDimension(R.dimen.pager_dot_margin_left);
							photoView.setLayoutParams(photoLayoutParams);
						}
						dotsLayout.addView(photoView);
						activity.photoViews[i] = photoView;
					}
					viewPager.setOnPageChangeListener(new PostPagerPageListener(this));
				}
				confirmButton.setOnClickListener(new TipSelectConfirmListener(this));
				cancelButton.setOnClickListener(new TipPopupCancelListener(this));
				// A tap on the popup's root layout closes it just like the cancel button.
				layout.setOnClickListener(new TipPopupDismissListener(this));
				break;
		}
	}
}
