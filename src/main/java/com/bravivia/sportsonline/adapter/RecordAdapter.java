/*
 * Shows motion records grouped by month. Records are appended in pages through addRecords.
 * lastDate keeps the month label of the last record added, so across calls only the first record
 * of each month is marked selected, and getView shows the month header with its scaled amount only
 * on those rows. Each row also shows a type icon, a scaled distance, a month-and-day date, the
 * elapsed time and the pace.
 */
package com.bravivia.sportsonline.adapter;

import com.bravivia.sportsonline.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.sportsonline.entity.MonthlyRecord;
import com.bravivia.sportsonline.entity.MotionRecordDataBean;
import com.bravivia.sportsonline.util2.DateUtils;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter
{

    public RecordAdapter(Context context)
    {
        lastDate = "";
        this.context = context;
        records = new ArrayList();
    }

    /**
     * Hours stay 0 unless elapsed exceeds 3600, and minutes stay 0 unless it exceeds 60. For 3725,
     * hour is 1, minute is 62 % 60 = 2 and second is 5, which prints 01:02:05 after the fixed
     * prefix.
     */
    private String formatElapsed(int elapsed)
    {
        int hour = 0;
        int minute = 0;
        if(elapsed > 3600)
            hour = elapsed / 3600;
        if(elapsed > 60)
            minute = elapsed / 60 % 60;
        int second = elapsed % 60;
        return String.format("\u7528\u65F6 %02d:%02d:%02d", new Object[] {
            Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)
        });
    }

    /**
     * Minutes are not wrapped into hours, so 330 gives 5'30" after the fixed prefix.
     */
    private String formatPace(int elapsed)
    {
        int minute = 0;
        if(elapsed > 60)
            minute = elapsed / 60;
        int second = elapsed % 60;
        return String.format("\u914D\u901F %d'%02d\"", new Object[] {
            Integer.valueOf(minute), Integer.valueOf(second)
        });
    }

    /**
     * Appends rather than replaces, so repeated calls build a paged list. A null argument changes
     * nothing and skips the refresh. Each record is changed in place: its selected flag and its
     * remark are set here.
     */
    public void addRecords(ArrayList recordList)
    {
        if(recordList != null)
        {
            for(int i = 0; i < recordList.size(); i++)
            {
                MonthlyRecord monthRecord = (MonthlyRecord)recordList.get(i);
                // Only the first record of each month shows the month header
                if(lastDate.equals(monthRecord.getMonthLabel()))
                {
                    monthRecord.setSelected(false);
                } else
                {
                    lastDate = monthRecord.getMonthLabel();
                    monthRecord.setSelected(true);
                }
                // The end time is parsed with the full date-time pattern and reformatted into a
                // month-and-day string, which is stored as the remark that getView shows.
                String remark = DateUtils.convertDateFormat(monthRecord.getRecord().getEndTime(), "yyyy-MM-dd HH:mm:ss", "MM\u6708dd\u65E5");
                monthRecord.setRemark(remark);
                records.add(monthRecord);
            }

            notifyDataSetChanged();
        }
    }

    public int getCount()
    {
        int i;
        if(records != null)
            i = records.size();
        else
            i = 0;
        return i;
    }

    public Object getItem(int position)
    {
        Object obj;
        if(records != null)
            obj = records.get(position);
        else
            obj = null;
        return obj;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        RecordViewHolder vh;
        if(convertView != null && convertView.getTag() != null)
        {
            vh = (RecordViewHolder)convertView.getTag();
        } else
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_motion_record, null);
            vh = new RecordViewHolder(this, convertView);
            convertView.setTag(vh);
        }
        MonthlyRecord monthRecord = (MonthlyRecord)records.get(position);
        // GONE removes the header's space entirely, so the later records of a month stack directly
        // under one another.
        if(monthRecord.getSelected())
        {
            vh.titleText.setText(monthRecord.getMonthLabel());
            // getAmount is scaled by 0.001, so 12340 shows as 12.34 followed by a fixed suffix.
            vh.distanceText.setText(String.format("%.2f\u516C\u91CC", new Object[] {
                Float.valueOf(monthRecord.getAmount() * 0.001F)
            }));
            vh.container.setVisibility(View.VISIBLE);
        } else
        {
            vh.container.setVisibility(View.GONE);
        }
        MotionRecordDataBean record = monthRecord.getRecord();
        // Types 1 and 2 each have their own icon. Every other type, including 0, uses the third
        // icon.
        switch(record.getMotionType())
        {
        case 1:
            vh.typeIcon.setImageResource(R.drawable.activity_sport_set_img_run);
            break;

        case 2:
            vh.typeIcon.setImageResource(R.drawable.activity_sport_set_img_ride);
            break;

        default:
            vh.typeIcon.setImageResource(R.drawable.activity_sport_set_img_walk);
            break;
        }
        // The distance is divided by 10 and cut to an int before it is scaled by 0.01, so the
        // value is truncated, not rounded: 12349 becomes 1234, then 12.34.
        vh.valueText.setText(String.format("%.2f", new Object[] {
            Float.valueOf((int)(record.getDistance() / 10F) * 0.01F)
        }));
        vh.dateText.setText(monthRecord.getRemark());
        vh.durationText.setText(formatElapsed(record.getDuration()));
        vh.paceText.setText(formatPace(record.getPace()));
        return convertView;
    }

    private Context context;
    private String lastDate;
    private ArrayList records;
}
