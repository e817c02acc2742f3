/*
 * Asks for confirmation before reporting the comment at the captured position. Yes goes to
 * CommentReportConfirmListener and no goes to CommentReportCancelListener, and each click builds a
 * fresh dialog with a fixed prompt.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentReportClickListener implements View.OnClickListener {
    final PostDetailActivity activity;
    private final int position;

    CommentReportClickListener(PostDetailActivity activity1, int i) {
        activity = activity1;
        position = i;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LinearLayout confirmDialogView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_normal_confirm, null);
        TextView confirmDialogText = (TextView) confirmDialogView.findViewById(R.id.confirm_text);
        confirmDialogText.setText("是否举报该评论？");
        builder.setView(confirmDialogView);
        // The position is forwarded now rather than looked up later, so the confirmed report
        // targets the row that was tapped.
        builder.setPositiveButton("是", new CommentReportConfirmListener(this, position));
        builder.setNegativeButton("否", new CommentReportCancelListener(this));
        builder.show();
    }
}
