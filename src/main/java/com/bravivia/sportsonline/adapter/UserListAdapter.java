/*
 * Lists CommentBean entries, each with an avatar, name, rating, date and content. setItems
 * replaces the rows, addItems appends them and prependItems inserts them at the front; each of
 * these refreshes the list. context and items are package-visible so that the single shared
 * UserClickListener can look up the clicked comment and start an activity.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.entity.CommentBean;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserListAdapter extends BaseAdapter {

    /**
     * Package-visible so that UserClickListener can read them.
     */
    Context context;
    ArrayList items;
    private View.OnClickListener avatarClickListener;

    public UserListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<CommentBean>();
        // A single listener serves every avatar; it tells rows apart by the view id set in
        // getView.
        avatarClickListener = new UserClickListener(this);
    }

    /**
     * Reformats year-month-day with time into year.month.day. If parsing fails, it prints the
     * stack trace and returns an empty string, which leaves the date view blank.
     */
    private String formatDate(String value) {
        SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd");

        String dateStr = "";
        try {
            Date date = format0.parse(value);
            dateStr = format1.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return dateStr;
    }

    public void setItems(ArrayList list) {
        items.clear();
        if (list != null && !list.isEmpty())
            items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList list) {
        if (list != null && !list.isEmpty())
            items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inserts the new list at index 0, keeping its order. Existing rows move down, and their
     * avatar ids are rewritten when getView rebinds them after the refresh.
     */
    public void prependItems(ArrayList list) {
        if (list != null && !list.isEmpty())
            items.addAll(0, list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items.size() != 0 && !items.isEmpty())
            return items.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns a boxed 0 instead of a comment when the list is empty.
        if (items != null && !items.isEmpty())
            return items.get(position);
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserListHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (UserListHolder)(convertView.getTag());
        } else {
            holder = new UserListHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_comment, null);
            holder.avatarView = (RoundImageView)convertView.findViewById(R.id.logo_img_comment);
            // The listener is attached once, when the row is inflated; later calls only change the
            // avatar's id.
            holder.avatarView.setOnClickListener(avatarClickListener);

            holder.nameView = (TextView)convertView.findViewById(R.id.text_name_comment);
            holder.ratingBar = (RatingBar)convertView.findViewById(R.id.id_ratingBar_comment);
            holder.dateView = (TextView)convertView.findViewById(R.id.text_date_comment);
            holder.tagView = (TextView)convertView.findViewById(R.id.text_tag_comment);
            convertView.setTag(holder);
        }

        CommentBean item = (CommentBean)(items.get(position));

        // The position is stored as the view id so the click listener can find the item
        holder.avatarView.setId(position);
        // Loads the author's avatar at 720 by 480 through the shared ImageLoader, using its
        // placeholder variant.
        ImageLoader.getInstance().displayWithPlaceholder(
                item.headUrl,
                ImageLoader.tempDir,
                720, 480,
                "71",
                holder.avatarView);

        // sex 1 gets the blue_grey_500 border, and any other value gets the male colour.
        if (item.sex == 1)
            holder.avatarView.setBorderColor(context.getResources().getColor(R.color.blue_grey_500));
        else
            holder.avatarView.setBorderColor(context.getResources().getColor(R.color.male));

        holder.nameView.setText(item.nickName);
        holder.ratingBar.setRating(item.evaluateScore);

        holder.dateView.setText(formatDate(item.evaluateTime));
        holder.tagView.setText(item.evaluateContent);

        return convertView;
    }
}
