/*
 * Handles taps on the post detail action items by matching the clicked view's id. Ids 0 to 3 set a
 * comment view mode and reload the post through a background loader. Id 4 opens a reply popup, ids
 * 5 and 7 collect or report through threads or confirm dialogs, ids 8 and 10 start editing or
 * managing activities, and id 9 confirms deletion. All state it reads and writes lives on the
 * shared PostDetailActivity, and every tap ends by dismissing that activity's menu popup.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.Gravity;

import com.bravivia.sportsonline.util2.ToastUtil;

class PostActionClickListener implements View.OnClickListener{


    final PostDetailActivity activity;

    PostActionClickListener(PostDetailActivity postdetailactivity) {
        activity = postdetailactivity;
    }

    /**
     * The ids matched here are 0 to 10, so the clicked views must have those ids assigned; any
     * other id falls to default and only dismisses the popup.
     */
    public void onClick(View view) {
        LinearLayout linearlayout;
        switch (view.getId()) {
            default:
                break;

            case 0:
                // viewCommentMode changes even when a load is already running; the isLoadingDetail
                // flag only keeps a second loader thread from starting.
                activity.viewCommentMode = 0;
                if (!activity.isLoadingDetail) {
                    activity.isLoadingDetail = true;
                    (new PostDetailLoader(activity)).start();
                }
                break;

            case 1:
                activity.viewCommentMode = 1;
                if (!activity.isLoadingDetail) {
                    activity.isLoadingDetail = true;
                    (new PostDetailLoader(activity)).start();
                }
                break;

            case 2:
                activity.viewCommentMode = 2;
                if (!activity.isLoadingDetail) {
                    activity.isLoadingDetail = true;
                    (new PostDetailLoader(activity)).start();
                }
                break;

            case 3:
                activity.viewCommentMode = 3;
                if (!activity.isLoadingDetail) {
                    activity.isLoadingDetail = true;
                    (new PostDetailLoader(activity)).start();
                }
                break;

            case 4:
                linearlayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.post_detail_popup_reply, null);
                // Both -1 sizes are MATCH_PARENT, so the popup covers the whole window and its
                // root layout catches taps outside the input controls.
                PopupWindow popupwindow = new PopupWindow(linearlayout, -1, -1);
                Button button = (Button) linearlayout.findViewById(R.id.post_detail_popup_reply_cancel);
                Button button1 = (Button) linearlayout.findViewById(R.id.post_detail_popup_send_reply);
                TextView textview1 = (TextView) linearlayout.findViewById(R.id.post_detail_reply_hint);
                // The hint inserts the post's comment count from postInfo into the escaped format
                // string.
                String s = String.format("\u5171%s\u697C", new Object[] {
                    activity.postInfo.get("post_comment_count")
                });
                textview1.setText(s);
                linearlayout.setOnClickListener(new InputPopupClickListener(this, popupwindow));
                // KeyboardHeightListener is notified on each global layout change of the popup's
                // root, such as when the keyboard resizes it.
                linearlayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHeightListener(this));
                popupwindow.setFocusable(true);
                popupwindow.setBackgroundDrawable(new BitmapDrawable());
                popupwindow.setSoftInputMode(1);
                // The second setSoftInputMode call replaces the first, leaving 16, the
                // adjust-resize mode, so the popup window resizes to make room for the keyboard.
                popupwindow.setSoftInputMode(16);
                popupwindow.showAtLocation(linearlayout, Gravity.BOTTOM, 0, 0);
                button1.setOnClickListener(new FloorJumpClickListener(this, popupwindow));
                button.setOnClickListener(new PopupConfirmClickListener(this, popupwindow));
                // floorEdit is stored on the activity so that other code can reach the field, and
                // the keyboard is then shown for it.
                activity.floorEdit = (EditText) linearlayout.findViewById(R.id.post_detail_popup_reply_edit);
                activity.showKeyboard(activity.floorEdit);
                break;

            case 5:
                // A post_collect_already value of "0" starts the collect thread, at most one at a
                // time through isCollecting. A value of "1" asks for confirmation first, and any
                // other value does nothing. A missing key throws a NullPointerException at the
                // equals call.
                if (((String) activity.postInfo.get("post_collect_already")).equals("0")) {
                    if (!activity.isCollecting) {
                        activity.isCollecting = true;
                        (new CollectPostThread(activity)).start();
                    }
                } else if (((String) activity.postInfo.get("post_collect_already")).equals("1")) {
                    // Cancelling a collection goes through a dialog whose positive button is
                    // handled by CancelCollectClickListener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    LinearLayout linearlayout2 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.custom_delete_dialog, null);
                    TextView textview3 = (TextView) linearlayout2.findViewById(R.id.dialogMessage);
                    String s4 = "\u662F\u5426\u53D6\u6D88\u6536\u85CF";
                    textview3.setText(s4);
                    builder.setView(linearlayout2);
                    builder.setPositiveButton("\u662F", new CancelCollectClickListener(this));
                    builder.setNegativeButton("\u5426", new ConfirmDismissListener(this));
                    builder.show();
                }
                break;

            case 6:
                // Shows a fixed toast message and takes no other action.
                String s3 = "\u529F\u80FD\u6682\u672A\u5F00\u653E";
                ToastUtil.showToast(activity, s3);
                break;

            case 7:
                // The report dialog appears only when post_reports_already is "0"; for any other
                // value the tap just closes the menu.
                if (((String) activity.postInfo.get("post_reports_already")).equals("0")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                    LinearLayout linearlayout1 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.custom_delete_dialog, null);
                    TextView textview2 = (TextView) linearlayout1.findViewById(R.id.dialogMessage);
                    String s2 = "\u662F\u5426\u4E3E\u62A5\u5E16\u5B50\uFF1F";
                    textview2.setText(s2);
                    builder1.setView(linearlayout1);
                    builder1.setPositiveButton("\u662F", new ReloadClickListener(this));
                    builder1.setNegativeButton("\u5426", new CancelDismissListener(this));
                    builder1.show();
                }
                break;

            case 8:
                // Opens PostCircleActivity in edit mode, passing the post's picture URLs, title,
                // content, id and circle id so the editor starts from the current post.
                Intent intent = new Intent();
                intent.setClass(activity, PostCircleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("post_photo_list", activity.pictureUrls);
                bundle.putString("post_title", (String) activity.postInfo.get("post_title"));
                bundle.putString("post_content", (String) activity.postInfo.get("post_content"));
                bundle.putString("post_id", activity.postId);
                bundle.putBoolean("post_edit", true);
                bundle.putInt("circle_id", activity.circleId);
                // Each status flag goes into the bundle only when its postInfo value is "1";
                // otherwise the key is left out rather than stored as 0.
                if (((String) activity.postInfo.get("post_rule_status")).equals(String.valueOf(1)))
                    bundle.putInt("post_rule_status", 1);
                if (((String) activity.postInfo.get("post_recommend_status")).equals(String.valueOf(1)))
                    bundle.putInt("post_recommend_status", 1);
                if (((String) activity.postInfo.get("post_help_status")).equals(String.valueOf(1)))
                    bundle.putInt("post_help_status", 1);
                if (((String) activity.postInfo.get("post_original_status")).equals(String.valueOf(1)))
                    bundle.putInt("post_original_status", 1);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;

            case 9:
                // Deletion always asks for confirmation; the positive button hands off to
                // PostDetailDeleteConfirmListener.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                LinearLayout linearlayout3 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.custom_delete_dialog, null);
                TextView textview = (TextView) linearlayout3.findViewById(R.id.dialogMessage);
                String s1 = "\u662F\u5426\u5220\u9664\u5E16\u5B50\uFF1F";
                textview.setText(s1);
                builder2.setView(linearlayout3);
                builder2.setPositiveButton("\u662F", new PostDetailDeleteConfirmListener(this));
                builder2.setNegativeButton("\u5426", new ErrorDismissListener(this));
                builder2.show();
                break;

            case 10:
                Intent intent1 = new Intent();
                intent1.setClass(activity, ManagePostActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("manage_post_id", activity.postId);
                intent1.putExtras(bundle1);
                // Request code 3 lets the activity's result callback tell this launch apart from
                // others.
                activity.startActivityForResult(intent1, 3);
                break;
        }
        // Runs after every branch, including default, so menuPopup must already exist whenever any
        // of these views is tapped.
        activity.menuPopup.dismiss();
    }
}
