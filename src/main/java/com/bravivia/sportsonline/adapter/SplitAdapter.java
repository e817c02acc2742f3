/*
 * Lists split data from HashMaps keyed by km, total_time and per_min. Each row shows the km label,
 * plus a progress bar and a time text for per_min. Every fifth row and the last row also show a
 * cumulative time summary. startIndex and endIndex pick the rows that get the two marker images,
 * and progressMax sets the bar maximum; the constructor fixes all of these.
 */
package com.bravivia.sportsonline.adapter;

import com.bravivia.sportsonline.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SplitAdapter extends BaseAdapter
{

    /**
     * The list is kept by reference, not copied. Passing equal first and last indexes hides the
     * marker on every row.
     */
    public SplitAdapter(Context context, ArrayList splitPoints, int firstIndex, int lastIndex, int maxLp)
    {
        this.context = context;
        splits = splitPoints;
        startIndex = firstIndex;
        endIndex = lastIndex;
        progressMax = maxLp;
    }

    /**
     * Splits a count of seconds into minutes and remaining seconds for the pace string resource,
     * so 330 gives 5 and 30. Minutes are not wrapped into hours.
     */
    private String formatTime(int seconds)
    {
        int minutes = seconds / 60;
        int sec = seconds % 60;
        String s = String.format(context.getString(R.string.activity_sport_pace), new Object[] {
            Integer.valueOf(minutes), Integer.valueOf(sec)
        });
        return s;
    }

    public int getCount()
    {
        int i;
        if(splits != null && !splits.isEmpty())
            i = splits.size();
        else
            i = 0;
        return i;
    }

    public Object getItem(int index)
    {
        Object obj;
        if(splits != null)
            obj = splits.get(index);
        else
            obj = null;
        return obj;
    }

    public long getItemId(int id)
    {
        return id;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        SplitViewHolder vh;
        if(convertView != null && convertView.getTag() != null)
        {
            vh = (SplitViewHolder)convertView.getTag();
        } else
        {
            vh = new SplitViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mostionstop_speed, null);
            vh.kmText = (TextView)convertView.findViewById(R.id.split_km_text);
            vh.progressBar = (ProgressBar)convertView.findViewById(R.id.split_progress);
            vh.timeText = (TextView)convertView.findViewById(R.id.split_time_text);
            vh.marker = (ImageView)convertView.findViewById(R.id.split_marker);
            vh.summaryText = (TextView)convertView.findViewById(R.id.split_summary_text);
            // Applied only when the row is created in this branch.
            vh.progressBar.setMax(progressMax);
        }
        // Equal indexes mean no row gets a marker. Otherwise startIndex is checked before
        // endIndex, and each of them gets its own image.
        if(startIndex == endIndex)
        {
            vh.marker.setVisibility(View.GONE);
        } else
        if(position == startIndex)
        {
            vh.marker.setVisibility(View.VISIBLE);
            vh.marker.setImageResource(R.drawable.faster);
        } else
        if(position == endIndex)
        {
            vh.marker.setVisibility(View.VISIBLE);
            vh.marker.setImageResource(R.drawable.lowlist);
        } else
        {
            vh.marker.setVisibility(View.GONE);
        }
        HashMap info = (HashMap)splits.get(position);
        if(splits.size() == 1)
        {
            vh.kmText.setText(String.valueOf(info.get("km")));
        } else
        {
            vh.kmText.setText(String.valueOf(info.get("km")));
        }
        // A cumulative summary is shown every fifth split and on the last one
        if(position != 0 && (position + 1) % 5 == 0)
        {
            // For ten splits this branch fires on positions 4 and 9. For seven splits it fires
            // only on position 4, and the last-row branch covers position 6. The text is the km
            // value, a fixed label, and then total_time formatted by formatTime.
            vh.summaryText.setVisibility(View.VISIBLE);
            StringBuilder summary = (new StringBuilder(String.valueOf(String.valueOf(info.get("km"))))).append("\u516C\u91CC\u7D2F\u8BA1\u7528\u65F6\uFF1A");
            String totalTime = formatTime(((Integer)info.get("total_time")).intValue());
            vh.summaryText.setText(summary.append(totalTime).toString());
        } else
        if(position == splits.size() - 1)
        {
            vh.summaryText.setVisibility(View.VISIBLE);
            StringBuilder summary = (new StringBuilder(String.valueOf(String.valueOf(info.get("km"))))).append("\u516C\u91CC\u7D2F\u8BA1\u7528\u65F6\uFF1A");
            String totalTime = formatTime(((Integer)info.get("total_time")).intValue());
            vh.summaryText.setText(summary.append(totalTime).toString());
        } else
        {
            vh.summaryText.setVisibility(View.GONE);
        }
        // per_min drives both the bar, measured against progressMax, and the time text, which
        // treats it as seconds. It must be an Integer in every map.
        vh.progressBar.setProgress(((Integer)info.get("per_min")).intValue());
        vh.timeText.setText(formatTime(((Integer)info.get("per_min")).intValue()));
        return convertView;
    }

    private Context context;
    private int endIndex;
    private int progressMax;
    private ArrayList splits;
    private int startIndex;
}
