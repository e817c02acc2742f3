/*
 * Fills the per-part counters of the all-records screen when its trigger is clicked. It swaps
 * which of two views is visible and asks the activity's database helper for record counts per body
 * part, from the half-year start for key up to key. It then resets every counter to zero, writes
 * each returned count into the view at index part_id minus one, and keeps the part ids that had
 * rows in activity.partIds.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

class AllRecordLoadClickListener
  implements View.OnClickListener
{
  final AllRecordActivity activity;
  private final View firstView;
  private final View secondView;
  private final String key;
  
  AllRecordLoadClickListener(AllRecordActivity paramAllRecordActivity, View paramView1, View paramView2, String paramString)
  {
    this.activity = paramAllRecordActivity;
    this.firstView = paramView1;
    this.secondView = paramView2;
    this.key = paramString;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.firstView.setVisibility(View.VISIBLE);
    this.secondView.setVisibility(View.INVISIBLE);
    // The key both picks the range start through halfYearStart and is passed as the range end. A
    // null cursor, or one with no rows, leaves every counter at zero.
    Cursor localCursor = this.activity.dbHelper.getBodyMalaiseCountByPart(this.activity.statsDao.getAccount(), this.activity.halfYearStart(this.key), this.key);
    
    this.activity.partIds.clear();
    for (Object view : this.activity.valueViews) ((TextView) view).setText("0" + this.activity.getResources().getString(R.string.activity_allrecord_times));
    if ((localCursor != null) && (localCursor.moveToFirst())) {
      do
      {
        String str1 = localCursor.getString(localCursor.getColumnIndex("count(*)"));
        String str2 = localCursor.getString(localCursor.getColumnIndex("part_id"));
        // part_id is 1-based: a row with part_id 3 and count(*) 5 sets valueViews index 2 to 5
        // followed by the times suffix.
        this.activity.partIds.add(str2);
        ((TextView)this.activity.valueViews.get(Integer.parseInt(str2) - 1)).setText(str1 + this.activity.getResources().getString(R.string.activity_allrecord_times));
      } while (localCursor.moveToNext());
    }
    // The inner loop reaches its last index only when no id matched i.
    for (int i = 0; i < this.activity.valueViews.size(); i++)
    {
      // parts without any record are shown as zero
      for (int j = 0; j < this.activity.partIds.size() && Integer.parseInt((String)this.activity.partIds.get(j)) - 1 != i; j++)
      {
        if (j == -1 + this.activity.partIds.size()) {
          ((TextView)this.activity.valueViews.get(i)).setText("0" + this.activity.getResources().getString(R.string.activity_allrecord_times));
        }
      }
    }
    this.activity.dbHelper.close();
  }
}
