/*
 * Supplies the contact list rows. Each row shows the contact's name followed, in brackets, by its
 * getEmail value, which ContactQueryHandler fills with the normalized number. The row then shows
 * an invite button, or an invited marker if that number is in the activity's invitedPhones. The
 * constructor also builds the activity's letterIndex and sectionLabels, mapping each section to
 * the first position where it appears. The letter picker uses these to jump. setData swaps in a
 * filtered list without rebuilding that index.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonline.util.ContactItem;

import java.util.ArrayList;
import java.util.List;

class ContactAdapter extends BaseAdapter {

    final ContactActivity activity;
    ArrayList items;
    private LayoutInflater inflater;
    List data;

    public ContactAdapter(ContactActivity contactactivity, Context context, List list) {
        super();
        activity = contactactivity;
        items = new ArrayList();
        inflater = contactactivity.getLayoutInflater();
        data = list;
        // sectionLabels has one slot per contact, but only the first position of each section is
        // filled; the rest stay null.
        contactactivity.sectionLabels = new String[list.size()];
        for(int i = 0; i < list.size(); i++) {
            // Sections come from sectionOf applied to getPhone, which ContactQueryHandler fills
            // with pinyin. A row starts a new entry only when its section differs from the
            // previous row's: sections A, A, B give letterIndex {A:0, B:2} and labels [A, null,
            // B].
            String s1 = contactactivity.sectionOf(((ContactItem)list.get(i)).getPhone());
            // Row 0 has no predecessor, so s starts as a single space, and row 0 starts a section
            // unless sectionOf returns that space.
            String s = " ";
            if(i - 1 >= 0) {
                s = contactactivity.sectionOf(((ContactItem)list.get(i - 1)).getPhone());
            }
            if(!s.equals(s1)) {
                s = contactactivity.sectionOf(((ContactItem)list.get(i)).getPhone());
                // If a section shows up again after a different one, put overwrites its position
                // with the later one.
                contactactivity.letterIndex.put(s, Integer.valueOf(i));
                contactactivity.sectionLabels[i] = s;
            }
        }

        contactactivity.filteredContacts.clear();
    }

    public void setData(List list) {
        // The letter index still refers to positions in the constructor's list, not to the list
        // given here.
        data = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int i) {
        return data.get(i);
    }

    public long getItemId(int i) {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        Object obj = null;
        // A new row view caches its three child views in a holder stored as its tag, and recycled
        // rows reuse that holder.
        if(view == null) {
            view = inflater.inflate(R.layout.view_contact, null);
            obj = new ContactViewHolder(this);
            ((ContactViewHolder) (obj)).nameView = (TextView)view.findViewById(R.id.contact_item_name);
            ((ContactViewHolder) (obj)).inviteButton = (Button)view.findViewById(R.id.contact_item_invite);
            ((ContactViewHolder) (obj)).invitedView = (TextView)view.findViewById(R.id.contact_item_invited);
            view.setTag(obj);
        } else {
            obj = (ContactViewHolder)view.getTag();
        }
        ContactItem contactitem = (ContactItem)data.get(i);
        String s = contactitem.getName();
        String s1 = contactitem.getEmail();
        s = String.format("%s(%s)", new Object[] {
            s, s1
        });
        ((ContactViewHolder) (obj)).nameView.setText(s);
        ((ContactViewHolder) (obj)).inviteButton.setTag(Integer.valueOf(i));
        // The button's tag holds the row position so the click listener can find the contact. Both
        // visibilities are set on every bind because recycled rows may carry the other state.
        if(!activity.invitedPhones.contains(s1)) {
            ((ContactViewHolder) (obj)).inviteButton.setVisibility(View.VISIBLE);
            ((ContactViewHolder) (obj)).invitedView.setVisibility(View.GONE);
        } else {
            ((ContactViewHolder) (obj)).inviteButton.setVisibility(View.GONE);
            ((ContactViewHolder) (obj)).invitedView.setVisibility(View.VISIBLE);
        }
        ((ContactViewHolder) (obj)).inviteButton.setOnClickListener(new InviteClickListener(this));
        return view;
    }
}
