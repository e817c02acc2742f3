/*
 * Confirms the invite dialog. When inviteNumber is set, it formats the activity_contact_text9
 * string with inviteName and passes both to sendInvite. The dialog is dismissed either way.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class InviteDialogListener implements android.content.DialogInterface.OnClickListener {

    final ContactActivity activity;

    InviteDialogListener(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        if(activity.inviteNumber != null && !activity.inviteNumber.isEmpty()) {
            String s = String.format(activity.getString(R.string.activity_contact_text9), new Object[] {
                activity.inviteName
            });
            activity.sendInvite(activity.inviteNumber, s);
        }
        dialoginterface.dismiss();
    }
}
