/*
 * Filters the activity's contacts by the search box text, sorts the result with contactComparator
 * and hands it to the adapter. Each run also clears filteredContacts and selectedContacts.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;

import com.bravivia.sportsonline.util.ContactItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ContactFilterTask implements Runnable {

    final ContactActivity activity;

    ContactFilterTask(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public void run() {
        List list = new ArrayList();
        String s = activity.searchBox.getText().toString();
        // Matching ignores case. The text may occur anywhere in the name, or must be the start of
        // getPhone, which holds pinyin; for example "zh" matches a getPhone of "zhangsan".
        if(!TextUtils.isEmpty(s)) {
            list.clear();
            int i = activity.contacts.size();
            for(int j = 0; j < i; j++) {
                ContactItem contactitem1 = (ContactItem)activity.contacts.get(j);
                String s1 = contactitem1.getName().toUpperCase();
                String s2 = s.toUpperCase();
                String s3 = contactitem1.getPhone().toUpperCase();
                if(s1.indexOf(s2) != -1 || s3.startsWith(s2)) {
                    list.add(contactitem1);
                }
            }

        } else {
            // With empty text the activity's own contacts list is used, so the sort below reorders
            // that list in place.
            list = activity.contacts;
        }
        activity.filteredContacts.clear();
        activity.selectedContacts.clear();
        Collections.sort(list, activity.contactComparator);
        activity.contactAdapter.setData(list);
    }
}
