/*
 * Acts on invite results posted by InviteThread, on the looper of the thread that built this
 * handler. Codes 2 to 5 end an invite attempt by hiding progress and clearing sending, so another
 * send can start. Code 1 only shows a toast and leaves that state unchanged.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util.ContactItem;
import com.bravivia.sportsonline.util2.ToastUtil;

class ContactMessageHandler extends Handler {

    final ContactActivity activity;

    ContactMessageHandler(ContactActivity contactactivity) {
        super();
        activity = contactactivity;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
        case 1: // '\001'
            ToastUtil.showToast(activity, message.obj.toString());
            break;

        case 2: // '\002'
            ToastUtil.showToast(activity, message.obj.toString());
            activity.hideProgress();
            activity.sending = false;
            break;

        case 3: // '\003'
            String s = message.obj.toString();
            // Code 3 carries the invited number. The first contact whose getEmail equals it is
            // written to inviteStore, added to invitedPhones, and the list is redrawn.
            int i = 0;
            while(i < activity.contacts.size())  {
                ContactItem contactitem = (ContactItem)activity.contacts.get(i);
                if(!contactitem.getEmail().equals(s)) {
                    i++;
                } else {
                    activity.inviteStore.insertMotionConvoy(s, contactitem.getName());
                    activity.inviteStore.close();
                    activity.invitedPhones.add(s);
                    activity.contactAdapter.notifyDataSetChanged();
                    activity.refreshList();
                    // This break leaves only the while loop. With no match nothing is recorded,
                    // but progress is still ended below.
                    break;
                }
            }
            activity.hideProgress();
            activity.sending = false;
            break;

        case 4: // '\004'
            // Code 4's message.obj is not read here.
            activity.onRejected();
            activity.hideProgress();
            activity.sending = false;
            break;

        case 5: // '\005'
            activity.onUnknownStatus();
            activity.hideProgress();
            activity.sending = false;
            break;
        }
    }
}
