/*
 * Turns the result of an asynchronous contacts query into ContactItem entries on
 * activity.contacts, dropping repeated numbers. It then sorts them and installs a fresh
 * ContactAdapter on the list view. Nothing changes when the cursor is null or empty, and the old
 * list and adapter stay.
 */
package com.bravivia.sportsonline;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.bravivia.sportsonline.util.ContactItem;
import com.bravivia.sportsonline.util.PhoneUtil;
import com.bravivia.sportsonline.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;

class ContactQueryHandler extends AsyncQueryHandler {

    final ContactActivity activity;

    public ContactQueryHandler(ContactActivity contactactivity, ContentResolver contentresolver) {
        super(contentresolver);
        activity = contactactivity;
    }

    protected void onQueryComplete(int i, Object obj, Cursor cursor) {
        if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            activity.contacts.clear();
            ArrayList arraylist = new ArrayList();
            for(int j = 0; j < cursor.getCount(); j++) {
                cursor.moveToPosition(j);
                // Column 1 becomes the name and column 2 the number, normalized by PhoneUtil;
                // column 3 is passed unchanged to setPinyin.
                String s1 = cursor.getString(1);
                String s2 = PhoneUtil.normalizePhone(cursor.getString(2));
                // The obj and i parameters are reused as locals; their passed-in values are not
                // read after this point.
                obj = cursor.getString(3);
                String s = PinyinUtil.toPinyin(s1);
                // A leading +86 is stripped so the same number with or without it counts once:
                // "+8612345" becomes "12345".
                i = s2.startsWith("+86") ? 3 : 0;
                if(i != 0) {
                    i = s2.length();
                    s2 = s2.substring(3, i);
                }
                // Skip numbers already seen
                if(!arraylist.contains(s2)) {
                    // The seen list is searched linearly, so dedup work grows with the square of
                    // the row count.
                    arraylist.add(s2);
                    ContactItem contactitem = new ContactItem();
                    // The initial is the first letter of the pinyin, upper-cased; anything outside
                    // A to Z, such as a digit, becomes "#".
                    String s3 = s.substring(0, 1).toUpperCase();
                    if(s3.matches("[A-Z]")) {
                        contactitem.setInitial(s3);
                    } else {
                        contactitem.setInitial("#");
                    }
                    contactitem.setName(s1);
                    // setEmail receives the number and setPhone receives the pinyin, and other
                    // classes read them back through getEmail and getPhone.
                    contactitem.setEmail(s2);
                    contactitem.setPinyin(((String) (obj)));
                    contactitem.setStarred(true);
                    contactitem.setPhone(s);
                    activity.contacts.add(contactitem);
                }
            }

            // A new adapter is built rather than updated so that its constructor recomputes the
            // letter index for this list.
            if(activity.contacts.size() > 0) {
                Collections.sort(activity.contacts, activity.contactComparator);
                activity.contactAdapter = new ContactAdapter(activity, activity, activity.contacts);
                activity.listView.setAdapter(activity.contactAdapter);
                return;
            }
        }
    }
}
