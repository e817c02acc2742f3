package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ReportCancelListener2 implements DialogInterface.OnClickListener {
    final CommentReportClickListener owner;

    ReportCancelListener2(CommentReportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
