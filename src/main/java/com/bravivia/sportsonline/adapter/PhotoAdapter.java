/*
 * Shows medals in cells padded to a multiple of three. Each cell loads the medal's achieved or
 * locked icon, and for calculation type 2 also shows a badge and a text line. getCount adds
 * padding cells, and getView hides every view in those cells. formatDuration and padTwoDigits turn
 * a count of seconds into HH:MM:SS text for achieved type-2 medals.
 */
package com.bravivia.sportsonline.adapter;

import com.bravivia.sportsonline.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.entity.MedalInfo;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter
{

    public PhotoAdapter(Context context)
    {
        // Width and height requested from ImageLoader for every medal icon.
        imageSize = 250;
        this.context = context;
        photos = new ArrayList();
    }

    /**
     * Input of zero or below gives 00:00:00. Under an hour, the minutes and seconds follow a fixed
     * "00:" hour, so 125 gives 00:02:05. From one hour up, the hours are split off: 3725 gives
     * minutes 62, hours 1, leftMinutes 2 and leftSeconds 5, which reads 01:02:05.
     */
    private String formatDuration(int seconds)
    {
        String s;
        if(seconds <= 0)
        {
            s = "00:00:00";
        } else
        {
            int minutes = seconds / 60;
            if(minutes < 60)
            {
                int leftSeconds = seconds % 60;
                s = (new StringBuilder("00:")).append(padTwoDigits(minutes)).append(":").append(padTwoDigits(leftSeconds)).toString();
            } else
            {
                int hours = minutes / 60;
                if(hours > 99)
                {
                    // Capped at the largest value the format can show
                    s = "99:59:59";
                } else
                {
                    int leftMinutes = minutes % 60;
                    // Works out to seconds % 60, reached by subtracting the whole hours and
                    // minutes that are already shown.
                    int leftSeconds = seconds - (hours * 60 + leftMinutes) * 60;
                    StringBuilder stringbuilder = new StringBuilder(String.valueOf(padTwoDigits(hours)));
                    s = stringbuilder.append(":").append(padTwoDigits(leftMinutes)).append(":").append(padTwoDigits(leftSeconds)).toString();
                }
            }
        }
        return s;
    }

    /**
     * Adds a leading zero only for 0 to 9, so 7 becomes 07. Negative values and values of 10 or
     * more print unchanged.
     */
    private String padTwoDigits(int value)
    {
        String s;
        if(value < 0 || value >= 10)
            s = (new StringBuilder()).append(value).toString();
        else
            s = (new StringBuilder("0")).append(Integer.toString(value)).toString();
        return s;
    }

    /**
     * Real medal count, unlike getCount, which also counts padding cells.
     */
    public int getPhotoCount()
    {
        return photos.size();
    }

    /**
     * medalList must not be null, since its size is read before anything else. The list is cleared
     * first, and the medals are then copied into the adapter's own list.
     */
    public void setPhotos(ArrayList medalList)
    {
        photos.clear();
        if(medalList.size() != 0 && !medalList.isEmpty())
            photos.addAll(medalList);
        notifyDataSetChanged();
    }

    public int getCount()
    {
        // Pads the count up to full rows of three cells
        int i = 0;
        // For 7 medals the remainder is 1, so 2 padding cells bring the count to 9. Six medals
        // stay at 6, and no medals give 0, so no row made only of padding appears.
        int remainder = photos.size() % 3;
        if(remainder != 0)
            i = 3 - remainder;
        if(photos.size() <= 0)
            i = 0;
        else
            i += photos.size();
        return i;
    }

    public Object getItem(int position)
    {
        // Only positions below getPhotoCount are valid. A padding position throws
        // IndexOutOfBoundsException.
        return photos.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        PhotoViewHolder vh;
        if(convertView == null || convertView.getTag() == null)
        {
            vh = new PhotoViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_medal, null);
            vh.thumbnail = (ImageView)convertView.findViewById(R.id.medal_item_thumbnail);
            vh.badge = (ImageView)convertView.findViewById(R.id.medal_item_badge);
            vh.durationText = (TextView)convertView.findViewById(R.id.medal_item_duration);
            convertView.setTag(vh);
        } else
        {
            vh = (PhotoViewHolder)convertView.getTag();
        }
        // Padding positions go to the else branch, which hides all three views, so a recycled cell
        // never shows a stale medal.
        if(position < photos.size())
        {
            // Brings back a thumbnail that was hidden while this view served as a padding cell.
            if(vh.thumbnail.getVisibility() == View.INVISIBLE)
                vh.thumbnail.setVisibility(View.VISIBLE);
            MedalInfo medal = new MedalInfo();
            medal = (MedalInfo)photos.get(position);
            // An achieved medal shows its achieved image; only calculation type 2 also shows a badge and its
            // duration.
            if(medal.activated)
            {
                // Every medal icon request passes the same fixed tag and the square imageSize.
                ImageLoader.getInstance().displayWithPlaceholder(medal.iconActivated, ImageLoader.tempDir, imageSize, imageSize, "66", vh.thumbnail);
                if(medal.calculationType == 2)
                {
                    vh.badge.setImageResource(R.drawable.medal_half);
                    vh.badge.setVisibility(View.VISIBLE);
                    vh.durationText.setText(formatDuration(medal.motionDuration));
                    // The text holds motionDuration formatted as HH:MM:SS, for example 3725 as
                    // 01:02:05.
                    vh.durationText.setVisibility(View.VISIBLE);
                } else
                {
                    vh.badge.setVisibility(View.INVISIBLE);
                    vh.durationText.setVisibility(View.INVISIBLE);
                }
            } else
            {
                // A locked medal with calculation type 2 shows a fixed string instead of a duration.
                ImageLoader.getInstance().displayWithPlaceholder(medal.iconNormal, ImageLoader.tempDir, imageSize, imageSize, "66", vh.thumbnail);
                if(medal.calculationType == 2)
                {
                    vh.badge.setImageResource(R.drawable.medal_half_no);
                    vh.badge.setVisibility(View.VISIBLE);
                    vh.durationText.setVisibility(View.VISIBLE);
                    vh.durationText.setText(context.getString(R.string.medal_no_grade));
                } else
                {
                    vh.badge.setVisibility(View.INVISIBLE);
                    vh.durationText.setVisibility(View.INVISIBLE);
                }
            }
        } else
        {
            // All three views become INVISIBLE rather than GONE, so a padding cell keeps the same
            // size as a medal cell.
            vh.thumbnail.setVisibility(View.INVISIBLE);
            vh.badge.setVisibility(View.INVISIBLE);
            vh.durationText.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private Context context;
    private int imageSize;
    private ArrayList photos;
}
