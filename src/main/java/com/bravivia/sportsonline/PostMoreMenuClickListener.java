/*
 * Handles three buttons of the post detail screen: one builds and shows the post menu popup, one
 * opens the reply panel, and one sends the typed comment or reply on a background thread. The menu
 * combines the activity's moreMenuItems with one of six role lists, chosen by userPosition and by
 * whether the current account wrote the post. Every created button is appended to
 * activity.menuButtons before setupMenuButtons and setupMenuListeners run. The collect and report
 * entries take their text from postInfo flags read at the moment the menu opens.
 */
package com.bravivia.sportsonline;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

class PostMoreMenuClickListener implements View.OnClickListener{
    final PostDetailActivity activity;

    PostMoreMenuClickListener(PostDetailActivity postdetailactivity) {
        activity = postdetailactivity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.post_detail_post_message:
                activity.hideInputPanel();
                // menuButtons is only appended to below, so clearing it keeps buttons from an
                // earlier opening out of the new list. After both loops, it lists the
                // moreMenuItems buttons first and then the role buttons.
                activity.menuButtons.clear();
                RelativeLayout view2 = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.post_detail_popup_menu_floor, null);
                // Both -1 sizes are MATCH_PARENT, so the popup fills the window and its root view
                // catches taps outside the menu buttons, which PostMenuPopupDismissListener
                // handles.
                activity.menuPopup = new PopupWindow(view2, -1, -1);
                view2.setOnClickListener(new PostMenuPopupDismissListener(this));
                // Being focusable and outside-touchable lets the popup take input and react to
                // touches beyond its content.
                activity.menuPopup.setFocusable(true);
                activity.menuPopup.setOutsideTouchable(true);
                activity.menuPopup.update();
                activity.menuPopup.setBackgroundDrawable(new BitmapDrawable());
                // The popup is shown before its button lists are filled; the buttons are then
                // added to its already attached layouts.
                activity.menuPopup.showAsDropDown(activity.menuAnchor);
                // linearlayout receives the role buttons and linearlayout1 the moreMenuItems
                // buttons.
                LinearLayout linearlayout = (LinearLayout) view2.findViewById(R.id.post_detail_grid_menu_before);
                LinearLayout linearlayout1 = (LinearLayout) view2.findViewById(R.id.post_detail_grid_more_menu);
                // A flag value other than "0" or "1" leaves reportLabel, and collectLabel below,
                // at whatever it held before this click.
                if (((String) activity.postInfo.get("post_reports_already")).equals("0"))
                    activity.reportLabel = "\u4E3E\u62A5\u5E16\u5B50";
                else if (((String) activity.postInfo.get("post_reports_already")).equals("1"))
                    activity.reportLabel = "\u5DF2\u4E3E\u62A5";
                if (((String) activity.postInfo.get("post_collect_already")).equals("0"))
                    activity.collectLabel = "\u6536\u85CF\u5E16\u5B50";
                else if (((String) activity.postInfo.get("post_collect_already")).equals("1"))
                    activity.collectLabel = "\u53D6\u6D88\u6536\u85CF";
                // Each moreMenuItems entry gets a divider line except the last, whose divider is
                // hidden so the list ends without a line.
                for (int i1 = 0; i1 < activity.moreMenuItems.length; i1++) {
                    LinearLayout linearlayout4 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.popup_menu, null);
                    Button button2 = (Button) linearlayout4.findViewById(R.id.popup_menu_button);
                    View view4 = linearlayout4.findViewById(R.id.popup_menu_button_line);
                    button2.setText(activity.moreMenuItems[i1]);
                    if (i1 == activity.moreMenuItems.length - 1)
                        view4.setVisibility(View.GONE);
                    // Buttons are recorded as they are created, so their order in menuButtons
                    // matches their order in the popup.
                    activity.menuButtons.add(button2);
                    linearlayout1.addView(linearlayout4);
                }

                // Among the six role lists, every non-author variant shows collectLabel, and
                // memberItems and moderatorItems also show reportLabel, while the author variants
                // show neither. The member lists hold four entries, and the admin and moderator
                // lists five.
                String memberItems[] = new String[4];
                memberItems[0] = "\u8DF3\u8F6C\u697C\u5C42";
                memberItems[1] = activity.collectLabel;
                memberItems[2] = "\u5206\u4EAB\u5E16\u5B50";
                memberItems[3] = activity.reportLabel;
                String memberAuthorItems[] = new String[4];
                memberAuthorItems[0] = "\u8DF3\u8F6C\u697C\u5C42";
                memberAuthorItems[1] = "\u5206\u4EAB\u5E16\u5B50";
                memberAuthorItems[2] = "\u7F16\u8F91\u5E16\u5B50";
                memberAuthorItems[3] = "\u5220\u9664\u5E16\u5B50";
                String adminItems[] = new String[5];
                adminItems[0] = "\u8DF3\u8F6C\u697C\u5C42";
                adminItems[1] = activity.collectLabel;
                adminItems[2] = "\u5206\u4EAB\u5E16\u5B50";
                adminItems[3] = "\u5220\u9664\u5E16\u5B50";
                adminItems[4] = "\u7BA1\u7406\u5E16\u5B50";
                String adminAuthorItems[] = new String[5];
                adminAuthorItems[0] = "\u8DF3\u8F6C\u697C\u5C42";
                adminAuthorItems[1] = "\u5206\u4EAB\u5E16\u5B50";
                adminAuthorItems[2] = "\u7F16\u8F91\u5E16\u5B50";
                adminAuthorItems[3] = "\u5220\u9664\u5E16\u5B50";
                adminAuthorItems[4] = "\u7BA1\u7406\u5E16\u5B50";
                String moderatorItems[] = new String[5];
                moderatorItems[0] = "\u8DF3\u8F6C\u697C\u5C42";
                moderatorItems[1] = activity.collectLabel;
                moderatorItems[2] = "\u5206\u4EAB\u5E16\u5B50";
                moderatorItems[3] = activity.reportLabel;
                moderatorItems[4] = "\u7BA1\u7406\u5E16\u5B50";
                String moderatorAuthorItems[] = new String[5];
                moderatorAuthorItems[0] = "\u8DF3\u8F6C\u697C\u5C42";
                moderatorAuthorItems[1] = "\u5206\u4EAB\u5E16\u5B50";
                moderatorAuthorItems[2] = "\u7F16\u8F91\u5E16\u5B50";
                moderatorAuthorItems[3] = "\u5220\u9664\u5E16\u5B50";
                moderatorAuthorItems[4] = "\u7BA1\u7406\u5E16\u5B50";
                // userPosition 0 picks the member lists, 2 or 3 the admin lists, and 1 the
                // moderator lists, each split by whether post_author_id equals the session's
                // account id as a string. Any other userPosition adds no role buttons, leaving
                // only the moreMenuItems buttons in menuButtons.
                if (activity.userPosition == 0 && !((String) activity.postInfo.get("post_author_id")).equals(String.valueOf(activity.session.getAccountId()))) {
                    for (int i = 0; i < memberItems.length; i++) {
                        LinearLayout linearlayout3 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.popup_menu, null);
                        Button button1 = (Button) linearlayout3.findViewById(R.id.popup_menu_button);
                        View view3 = linearlayout3.findViewById(R.id.popup_menu_button_line);
                        button1.setText(memberItems[i]);
                        activity.menuButtons.add(button1);
                        if (i == memberItems.length - 1)
                            view3.setVisibility(View.GONE);
                        linearlayout.addView(linearlayout3);
                    }
                } else if (activity.userPosition == 0 && ((String) activity.postInfo.get("post_author_id")).equals(String.valueOf(activity.session.getAccountId()))) {
                    for (int j = 0; j < memberAuthorItems.length; j++) {
                        LinearLayout linearlayout2 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.popup_menu, null);
                        Button button = (Button) linearlayout2.findViewById(R.id.popup_menu_button);
                        View view1 = linearlayout2.findViewById(R.id.popup_menu_button_line);
                        button.setText(memberAuthorItems[j]);
                        activity.menuButtons.add(button);
                        if (j == memberAuthorItems.length - 1)
                            view1.setVisibility(View.GONE);
                        linearlayout.addView(linearlayout2);
                    }

                } else if ((activity.userPosition == 2 || activity.userPosition == 3) && !((String) activity.postInfo.get("post_author_id")).equals(String.valueOf(activity.session.getAccountId()))) {
                    for (int k = 0; k < adminItems.length; k++) {
                        LinearLayout linearlayout5 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.popup_menu, null);
                        Button button3 = (Button) linearlayout5.findViewById(R.id.popup_menu_button);
                        View view5 = linearlayout5.findViewById(R.id.popup_menu_button_line);
                        button3.setText(adminItems[k]);
                        activity.menuButtons.add(button3);
                        if (k == adminItems.length - 1)
                            view5.setVisibility(View.GONE);
                        linearlayout.addView(linearlayout5);
                    }

                } else if ((activity.userPosition == 2 || activity.userPosition == 3) && ((String) activity.postInfo.get("post_author_id")).equals(String.valueOf(activity.session.getAccountId()))) {
                    for (int l = 0; l < adminAuthorItems.length; l++) {
                        LinearLayout linearlayout6 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.popup_menu, null);
                        Button button4 = (Button) linearlayout6.findViewById(R.id.popup_menu_button);
                        View view6 = linearlayout6.findViewById(R.id.popup_menu_button_line);
                        button4.setText(adminAuthorItems[l]);
                        activity.menuButtons.add(button4);
                        if (l == adminAuthorItems.length - 1)
                            view6.setVisibility(View.GONE);
                        linearlayout.addView(linearlayout6);
                    }

                } else if (activity.userPosition == 1 && !((String) activity.postInfo.get("post_author_id")).equals(String.valueOf(activity.session.getAccountId()))) {
                    for (int i2 = 0; i2 < moderatorItems.length; i2++) {
                        LinearLayout linearlayout7 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.popup_menu, null);
                        Button button5 = (Button) linearlayout7.findViewById(R.id.popup_menu_button);
                        View view7 = linearlayout7.findViewById(R.id.popup_menu_button_line);
                        button5.setText(moderatorItems[i2]);
                        activity.menuButtons.add(button5);
                        if (i2 == moderatorItems.length - 1)
                            view7.setVisibility(View.GONE);
                        linearlayout.addView(linearlayout7);
                    }

                } else if (activity.userPosition == 1 && ((String) activity.postInfo.get("post_author_id")).equals(String.valueOf(activity.session.getAccountId()))) {
                    for (int j1 = 0; j1 < moderatorAuthorItems.length; j1++) {
                        LinearLayout linearlayout8 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.popup_menu, null);
                        Button button6 = (Button) linearlayout8.findViewById(R.id.popup_menu_button);
                        View view8 = linearlayout8.findViewById(R.id.popup_menu_button_line);
                        button6.setText(moderatorAuthorItems[j1]);
                        activity.menuButtons.add(button6);
                        if (j1 == moderatorAuthorItems.length - 1)
                            view8.setVisibility(View.GONE);
                        linearlayout.addView(linearlayout8);
                    }

                }
                // Both setup calls run after menuButtons is complete, so they see every button
                // from this opening in insertion order.
                activity.setupMenuButtons();
                activity.setupMenuListeners();
                break;

            case R.id.post_detail_publish_reply:
                // A null selectedImages counts the same as an empty one. The reply panel opens and
                // the input panel hides only in that case; with any selected image the tap does
                // nothing.
                if (activity.selectedImages == null || activity.selectedImages.size() <= 0) {
                    activity.showReplyPanel();
                    activity.hideInputPanel();
                }
                break;

            case R.id.post_detail_send_reply:
                // commentInProgress blocks a second send while one is running. isCommentOnPost,
                // which the reply spans set to false, picks CommentPostThread or
                // ReplayCommentThread.
                if (!activity.commentInProgress) {
                    activity.commentInProgress = true;
                    if (activity.isCommentOnPost)
                        (new CommentPostThread(activity)).start();
                    else
                        (new ReplayCommentThread(activity)).start();
                }
                // The input panel hides on every send tap, even when a send is already in progress
                // and nothing new starts.
                activity.hideInputPanel();
                break;
        }
    }
}
