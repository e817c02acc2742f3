/*
 * Feeds the symptoms expandable list from the activity's data. The groups are the entries of
 * partNames, and group i's children are the records in partRecords at index i, shown as text.
 * Group rows show a record count out of 30 and an expand arrow. A group that has records also gets
 * a click listener that opens the analysis page for that part.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

class SymptomsExpandableAdapter
  extends BaseExpandableListAdapter
{
  final SymptomsActivity activity;
  
  SymptomsExpandableAdapter(SymptomsActivity paramSymptomsActivity)
  {
    this.activity = paramSymptomsActivity;
  }
  
  @Override
  public Object getChild(int paramInt1, int paramInt2)
  {
    // partRecords must hold one list per partNames entry, in the same order, or child and count
    // lookups fail.
    return ((ArrayList)this.activity.partRecords.get(paramInt1)).get(paramInt2);
  }
  
  @Override
  public long getChildId(int paramInt1, int paramInt2)
  {
    return paramInt2;
  }
  
  @Override
  public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    // A new row is inflated on every call and the recycled view is ignored.
    paramView = (LinearLayout)this.activity.inflater.inflate(R.layout.view_symptoms_child, null);
    TextView text = (TextView)paramView.findViewById(R.id.symptoms_child_date);
    text.setText(getChild(paramInt1, paramInt2).toString());
    
    View localView = paramView.findViewById(R.id.symptoms_child_divider);
    // Only the last child of a group gets a divider with left and right margins taken from the
    // symptoms dimensions.
    if (paramInt2 == ((ArrayList)this.activity.partRecords.get(paramInt1)).size() - 1)
    {
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, (int)this.activity.getResources().getDimension(R.dimen.activity_symptoms_lineheight));
      localLayoutParams.leftMargin = ((int)this.activity.getResources().getDimension(R.dimen.activity_symptoms_linemargin));
      localLayoutParams.rightMargin = ((int)this.activity.getResources().getDimension(R.dimen.activity_symptoms_linemargin));
      localView.setLayoutParams(localLayoutParams);
    }

    return paramView;
  }
  
  @Override
  public int getChildrenCount(int paramInt)
  {
    return ((ArrayList)this.activity.partRecords.get(paramInt)).size();
  }
  
  @Override
  public Object getGroup(int paramInt)
  {
    return this.activity.partNames[paramInt];
  }
  
  @Override
  public int getGroupCount()
  {
    return this.activity.partNames.length;
  }
  
  @Override
  public long getGroupId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    paramView = (LinearLayout)this.activity.inflater.inflate(R.layout.view_symptoms_group, null);
    TextView localTextView1 = (TextView)paramView.findViewById(R.id.symptoms_group_name);
    localTextView1.setText(getGroup(paramInt).toString());
    
    TextView localTextView2 = (TextView)paramView.findViewById(R.id.symptoms_group_count);
    // For example, a group with 4 records shows 4/30.
    localTextView2.setText(String.valueOf(((ArrayList)this.activity.partRecords.get(paramInt)).size()) + "/" + 30);
    
    ImageView localImageView2 = (ImageView)paramView.findViewById(R.id.symptoms_group_icon);
    ImageView localImageView1 = (ImageView)paramView.findViewById(R.id.symptoms_group_arrow);
    // The arrow's selected state follows whether the group is expanded.
    if (paramBoolean) {
      localImageView1.setSelected(true);
    } else {
      localImageView1.setSelected(false);
    }
    // A group with no records hides its arrow, icon and count and gets no click listener.
    // Otherwise a click on the group layout opens the analysis page.
    if (getChildrenCount(paramInt) == 0)
    {
      localImageView1.setVisibility(View.INVISIBLE);
      localImageView2.setVisibility(View.INVISIBLE);
      localTextView2.setVisibility(View.INVISIBLE);
    }
    else
    {
      ((RelativeLayout)paramView.findViewById(R.id.symptoms_group_layout)).setOnClickListener(new SymptomsChildClickListener(this, localTextView1));
    }
    return paramView;
  }
  
  @Override
  public boolean hasStableIds()
  {
    return false;
  }
  
  @Override
  public boolean isChildSelectable(int paramInt1, int paramInt2)
  {
    // No child can be selected, so child taps are not reported as child clicks.
    return false;
  }
}
