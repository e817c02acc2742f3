/*
 * Supplies challenge list rows from maps that each hold a banner url, status, enroll state, enroll
 * count and time text. setItems copies a list into the adapter's own list and refreshes the view.
 * getView takes the banner from the image cache when it is there, otherwise hands the url to the
 * loader to show with a placeholder, then sets the icons and texts from the row's values.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;

import java.util.ArrayList;
import java.util.HashMap;

class ChallengeGameAdapter extends BaseAdapter
{
    final ChallengeGameActivity activity;
    private Context context;
    /**
     * The adapter's own list, so later changes to a list passed to setItems don't reach the rows.
     */
    private ArrayList items;

    public ChallengeGameAdapter(final ChallengeGameActivity activity, final Context c) {
        this.activity = activity;
        this.context = c;
        this.items = new ArrayList();
    }

    public void setItems(final ArrayList list) {
        // Null or empty input leaves the adapter with no rows.
        this.items.clear();
        if (list != null && !list.isEmpty()) {
            this.items.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (this.items != null) ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return (this.items != null) ? this.items.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        // The row position doubles as its id.
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        final HashMap map = (HashMap)this.items.get(pos);
        final String url = (String)map.get("challenge_bg_url");
        // The cache key is the url's last path segment, e.g. a url ending in /banner/a1.png gives
        // a1.png; a url with no slash gives the whole string, since lastIndexOf returns -1.
        final String filename = url.substring(url.lastIndexOf("/") + 1);
        // The same size and quality arguments go to displayWithPlaceholder below, so both lookups
        // ask for the same image.
        final Bitmap bitmap = ImageLoader.getInstance().loadCachedBitmap(filename, ImageLoader.challengeDir, 700, 350, "75");
        ChallengeGameViewHolder holder;
        // a recycled view is reused only when the banner is already cached
        if (view == null || bitmap == null || view.getTag() == null) {
            // A banner missing from the cache forces a newly inflated row even when one could be
            // recycled, so displayWithPlaceholder always gets a new image view.
            holder = new ChallengeGameViewHolder(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.challenge_game_list_item, null);
            holder.cover = (ImageViewEx)view.findViewById(R.id.game_banner);
            holder.statusIcon = (ImageView)view.findViewById(R.id.status_id);
            holder.enrollIcon = (ImageView)view.findViewById(R.id.enroll_flag);
            holder.countText = (TextView)view.findViewById(R.id.enroll_count);
            holder.timeText = (TextView)view.findViewById(R.id.challenge_time);
            view.setTag(holder);
        }
        else {
            holder = (ChallengeGameViewHolder)view.getTag();
        }
        if (bitmap != null) {
            holder.cover.setImageBitmap(bitmap);
        }
        else {
            ImageLoader.getInstance().displayWithPlaceholder(url, ImageLoader.challengeDir, 700, 350, "75", holder.cover);
        }
        // Statuses 0, 1 and 2 each pick an icon; any other value is shown as 2 and treated as 2 by
        // the enroll icon below, e.g. 5 gives the stop icon and a disabled enroll icon.
        int status = (int)map.get("challenge_status");
        if (status == 1) {
            holder.statusIcon.setImageResource(R.drawable.lab_challenge_wait_normal);
        }
        else if (status == 0) {
            holder.statusIcon.setImageResource(R.drawable.lab_challenge_start_normal);
        }
        else if (status == 2) {
            holder.statusIcon.setImageResource(R.drawable.lab_challenge_stop_disable);
        }
        else {
            holder.statusIcon.setImageResource(R.drawable.lab_challenge_stop_disable);
            status = 2;
        }
        final int enroll = (int)map.get("enroll_status");
        // Enrolled rows show the enroll icon, disabled when status is 2; other rows hide it, which
        // also clears an icon left on a recycled row.
        if (enroll == 1) {
            if (status == 2) {
                holder.enrollIcon.setImageResource(R.drawable.lab_enroll_already_disable);
            }
            else {
                holder.enrollIcon.setImageResource(R.drawable.lab_enroll_already_normal);
            }
            if (holder.enrollIcon.getVisibility() != View.VISIBLE) {
                holder.enrollIcon.setVisibility(View.VISIBLE);
            }
        }
        else if (holder.enrollIcon.getVisibility() == View.VISIBLE) {
            holder.enrollIcon.setVisibility(View.GONE);
        }
        // These casts need every key present; a missing value throws when it is unboxed.
        final int cnt = (int)map.get("enroll_count");
        holder.countText.setText(String.valueOf(cnt));
        final String challengeTime = (String)map.get("challenge_time");
        // challenge_time is put into the challengehall_challenge_time format string.
        holder.timeText.setText(String.format(activity.getString(R.string.challengehall_challenge_time), challengeTime));
        return view;
    }
}
