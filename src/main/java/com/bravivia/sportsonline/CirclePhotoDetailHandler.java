/*
 * Applies results posted by background work to CirclePhotoDetailActivity on this handler's thread,
 * choosing a branch by msg.what: 1 toast, 2 full detail reload, 3 next comment page, 4 own comment
 * posted, 5 and 14 follow changes, 6 dynamic deleted, 7 comment deleted, 8 and 9 dynamic like, 10
 * dynamic report, 11 and 12 comment like, 13 comment report. It reads and writes the activity's
 * fields directly (detailMap, commentList, likers, lastFloorNumber, the pending ids and the
 * refreshing/loadingMore flags). It then calls updateViews or commentAdapter.notifyDataSetChanged
 * so the screen follows the data. Clearing refreshing and loadingMore here is what lets
 * CirclePhotoDetailRefreshListener start another task.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.util2.IndexedTextStore;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class CirclePhotoDetailHandler extends Handler {
	private final CirclePhotoDetailActivity activity;

	/**
	 * The no-argument Handler constructor binds to the Looper of the constructing thread, so this
	 * must be created on the UI thread for the view changes below to be legal.
	 */
	CirclePhotoDetailHandler(CirclePhotoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// plain text to show as a toast
			String text = msg.obj.toString();
			ToastUtil.showToast(activity, text);
		} else if (msg.what == 2) {
			// dynamic detail loaded
			if (activity.detailMap.get("delete_status").equals(
					String.valueOf(1))) {
				// delete_status is checked before seal_up_status, and both are compared as the
				// string "1", so both keys must be present in detailMap; either case hides the
				// bottom bar, list and action button and shows only the status text.
				activity.statusLayout.setVisibility(View.VISIBLE);
				activity.bottomBar.setVisibility(View.GONE);
				activity.pullLayout.setVisibility(View.GONE);
				activity.actionButton.setVisibility(View.GONE);
				activity.statusText.setText("动态被删除了！");
			} else if (activity.detailMap.get("seal_up_status").equals(
					String.valueOf(1))) {
				activity.statusLayout.setVisibility(View.VISIBLE);
				activity.bottomBar.setVisibility(View.GONE);
				activity.pullLayout.setVisibility(View.GONE);
				activity.actionButton.setVisibility(View.GONE);
				activity.statusText.setText("动态被举报了！");
			} else {
				// loaded only ever goes from false to true, on the first reply that is neither
				// deleted nor sealed.
				if (!activity.loaded)
					activity.loaded = true;
				activity.statusLayout.setVisibility(View.GONE);
				// The old list object is emptied before the field is pointed at the list from
				// msg.obj, so anything still holding the old object sees it empty.
				activity.commentList.clear();
				activity.commentList = (ArrayList<HashMap<String, String>>) msg.obj;
				// The refresh animation is only closed when a pull-down started this load; a first
				// load leaves the layout alone.
				if (activity.refreshing) {
					activity.pullLayout.finishRefresh(0);
					activity.refreshing = false;
				}

				activity.updateViews();

				activity.commentAdapter.notifyDataSetChanged();
			}
		} else if (msg.what == 3) {
			// further comments loaded
			ArrayList<HashMap<String, String>> newComments = (ArrayList<HashMap<String, String>>) msg.obj;
			// Appends in order and leaves lastFloorNumber at the last item's floor_number, e.g. a
			// page with floors 21 to 30 leaves 30; an empty page leaves it unchanged, and
			// floor_number must be a decimal string for Integer.valueOf.
			for (int i = 0; i < newComments.size(); i++) {
				activity.commentList.add(newComments.get(i));
				if (i == newComments.size() - 1) {
					activity.lastFloorNumber = Integer.valueOf(newComments.get(i)
							.get("floor_number"));
				}
			}
			activity.commentAdapter.notifyDataSetChanged();

			if (activity.loadingMore) {
				activity.pullLayout.finishLoadMore(0);
				activity.loadingMore = false;
			}
		} else if (msg.what == 4) {
			// own comment posted
			if (activity.refreshing) {
				// Only one pending pull state is closed, with refreshing taking precedence over
				// loadingMore.
				activity.pullLayout.finishRefresh(0);
				activity.refreshing = false;
			} else if (activity.loadingMore) {
				activity.pullLayout.finishLoadMore(0);
				activity.loadingMore = false;
			}

			HashMap<String, String> comment = (HashMap<String, String>) msg.obj;
			activity.commentInput.setText("");
			// The floor count comes from detailMap, not from the posted comment.
			activity.floorCountText
					.setText(activity.detailMap.get("floor_count"));

			// only append when the new comment directly follows the last shown floor
			if (comment != null
					&& comment.get("dynamic_id").equals(activity.dynamicId)
					&& comment.get("floor_number").equals(
					String.valueOf(activity.lastFloorNumber + 1))) {
				// Example: with floor 30 last shown, a reply for floor "31" is appended, while
				// "35" is skipped because floors 31 to 34 are not loaded yet. The row is built
				// from the current user's profile with every counter and status set to "0", so it
				// has the same keys as rows from the server.
				HashMap<String, String> formatComment = new HashMap<>();
				formatComment.put("comment_id", comment.get("comment_id"));
				formatComment.put("comment_account_id",
						String.valueOf(activity.userInfo.getAccountId()));
				formatComment.put("comment_nick_name",
						activity.userInfo.getNickName());
				formatComment.put("comment_head_url",
						activity.userInfo.getHeadPicUrl());
				formatComment.put("comment_motion_days", "0");
				formatComment.put("comment_content",
						comment.get("comment_content"));
				formatComment
						.put("floor_number", comment.get("floor_number"));
				formatComment.put("comment_date", comment.get("comment_date"));
				formatComment.put("delete_status", "0");
				formatComment.put("seal_up_status", "0");
				formatComment.put("comment_replay_count", "0");
				formatComment.put("comment_like_count", "0");
				formatComment.put("comment_report_already", "0");
				formatComment.put("comment_like_already", "0");

				// Advancing lastFloorNumber keeps the next appended page or posted comment
				// contiguous with this one.
				activity.lastFloorNumber = Integer.valueOf(comment.get("floor_number"));
				activity.commentList.add(formatComment);
			}

			activity.commentAdapter.notifyDataSetChanged();

		} else if (msg.what == 5) {
			// followed; obj carries the new follow count
			activity.detailMap.put("follow_already", "1");
			// msg.obj must be an Integer here, or the cast throws.
			activity.userInfo.saveFollowCount((Integer) msg.obj);
			activity.updateViews();
		} else if (msg.what == 14) {
			// unfollowed; obj carries the new follow count
			activity.detailMap.put("follow_already", "0");
			activity.userInfo.saveFollowCount((Integer) msg.obj);
			activity.updateViews();
		} else if (msg.what == 6) {
			// dynamic deleted
			int dynamicId = Integer.parseInt(activity.dynamicId);
			// activity.dynamicId must be a decimal string for parseInt; the entry with that id is
			// removed from the shared IndexedTextStore before the screen closes.
			IndexedTextStore store = IndexedTextStore.getInstance();
			store.removeEntry(dynamicId);

			Intent intent = new Intent();
			intent.putExtra("dynamic_id", dynamicId);
			// Result code 1001 with the dynamic_id extra is returned to the screen that opened
			// this one before finish.
			activity.setResult(1001, intent);
			activity.finish();
		} else if (msg.what == 7) {
			// comment deleted
			String commentId = msg.obj.toString();
			// Replies for any id other than pendingDeleteId are ignored. The row stays in the list
			// and is only marked delete_status "1", and the bounds check skips marking when
			// pendingDeletePosition is out of range, including -1 left from a reset.
			if (commentId.equals(activity.pendingDeleteId)) {
				if (activity.pendingDeletePosition < activity.commentList
						.size() && activity.commentList.size() > 0) {
					activity.commentList.get(activity.pendingDeletePosition).put(
							"delete_status",
							String.valueOf(1));
				}
				// The pending id and position are reset even when the position check failed, so a
				// later reply for the same id does nothing.
				activity.pendingDeleteId = "";
				activity.pendingDeletePosition = -1;

				activity.commentAdapter.notifyDataSetChanged();
			}
		} else if (msg.what == 8) {
			// dynamic liked
			activity.detailMap.put("like_already", "1");
			activity.detailMap.put("like_count", msg.obj.toString());
			// At most 8 likers are kept, so when 8 are already shown the count updates but the
			// current user is not added.
			if (activity.likers.size() < 8) {
				HashMap<String, String> newLiker = new HashMap<>();
				newLiker.put("like_account_id",
						String.valueOf(activity.userInfo.getAccountId()));
				newLiker.put("like_head_url", activity.userInfo.getHeadPicUrl());
				activity.likers.add(newLiker);
			}
			activity.updateViews();
		} else if (msg.what == 9) {
			// dynamic like cancelled
			activity.detailMap.put("like_already", "0");
			activity.detailMap.put("like_count", msg.obj.toString());
			// Only the first liker row whose like_account_id matches the current account is
			// removed.
			for (int i = 0; i < activity.likers.size(); i++) {
				if (activity.likers.get(i).get("like_account_id")
						.equals(String.valueOf(activity.userInfo.getAccountId()))) {
					activity.likers.remove(i);
					break;
				}
			}
			activity.updateViews();
		} else if (msg.what == 10) {
			// dynamic reported
			activity.detailMap.put("report_already", "1");
			activity.updateViews();
		} else if (msg.what == 11) {
			// comment liked
			HashMap<String, String> comment = (HashMap<String, String>) msg.obj;
			// The first row with a matching comment_id takes the like count from the reply;
			// pendingCommentId is cleared even when no row matches.
			for (int i = 0; i < activity.commentList.size(); i++) {
				if (activity.commentList.get(i).get("comment_id")
						.equals(comment.get("comment_id"))) {
					activity.commentList.get(i).put(
							"comment_like_count",
							comment.get("comment_like_count"));
					activity.commentList.get(i).put("comment_like_already",
							"1");
					break;
				}
			}
			activity.pendingCommentId = "";
			activity.commentAdapter.notifyDataSetChanged();
		} else if (msg.what == 12) {
			// comment like cancelled
			HashMap<String, String> comment = (HashMap<String, String>) msg.obj;
			for (int i = 0; i < activity.commentList.size(); i++) {
				if (activity.commentList.get(i).get("comment_id")
						.equals(comment.get("comment_id"))) {
					activity.commentList.get(i).put(
							"comment_like_count",
							comment.get("comment_like_count"));
					activity.commentList.get(i).put("comment_like_already",
							"0");
					break;
				}
			}
			activity.pendingCommentId = "";
			activity.commentAdapter.notifyDataSetChanged();
		} else if (msg.what == 13) {
			// comment reported
			String commentId = msg.obj.toString();
			// Marks only the first matching row as reported; reportCommentId is cleared whether or
			// not a row matched.
			for (int i = 0; i < activity.commentList.size(); i++) {
				if (activity.commentList.get(i).get("comment_id")
						.equals(commentId)) {
					activity.commentList.get(i).put("comment_report_already",
							"1");
					break;
				}
			}

			activity.reportCommentId = "";

			activity.commentAdapter.notifyDataSetChanged();
		}
	}
}
