/*
 * List adapter for the discover tab menu. It keeps its own list of DiscoverMenuItem entries, draws
 * each row's icon, title and subtitle from it, and lets the activity replace one row's subtitle by
 * item id.
 */
package com.bravivia.sportsonline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class DiscoverMenuAdapter
  extends BaseAdapter
{
  final SportTabDiscoverActivity activity;
  private ArrayList<DiscoverMenuItem> items = new ArrayList();
  
  public DiscoverMenuAdapter(SportTabDiscoverActivity paramSportTabDiscoverActivity, ArrayList<DiscoverMenuItem> paramArrayList)
  {
    this.activity = paramSportTabDiscoverActivity;
    // The list is copied, so later adds or removals on the caller's list are not seen. The item
    // objects themselves are shared with the caller.
    this.items.addAll(paramArrayList);
  }
  
  @Override
  public int getCount()
  {
    if (this.items != null) {
      return this.items.size();
    }
    return 0;
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    if (this.items != null) {
      return this.items.get(paramInt);
    }
    return null;
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // Row ids are simply the positions.
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    DiscoverMenuHolder localDiscoverMenuHolder;
    // A recycled row is reused only when it carries a holder tag. Otherwise a fresh row is
    // inflated, and its three child views are looked up once and stored in the tag.
    if ((paramView != null) && (paramView.getTag() != null)) {
      localDiscoverMenuHolder = (DiscoverMenuHolder)paramView.getTag();
    }
    else
    {
      localDiscoverMenuHolder = new DiscoverMenuHolder(this);
      paramView = LayoutInflater.from(this.activity).inflate(R.layout.sport_discover_option_list_item, null);
      localDiscoverMenuHolder.icon = ((ImageView)paramView.findViewById(R.id.discover_item_icon));
      localDiscoverMenuHolder.title = ((TextView)paramView.findViewById(R.id.title_text));
      localDiscoverMenuHolder.subtitle = ((TextView)paramView.findViewById(R.id.discover_item_subtitle));
      paramView.setTag(localDiscoverMenuHolder);
    }
    localDiscoverMenuHolder.icon.setImageResource(((DiscoverMenuItem)this.items.get(paramInt)).iconRes);
    localDiscoverMenuHolder.title.setText(((DiscoverMenuItem)this.items.get(paramInt)).title);
    localDiscoverMenuHolder.subtitle.setText(((DiscoverMenuItem)this.items.get(paramInt)).subtitle);
    return paramView;
  }
  
  public void updateSubtitle(int paramInt, String paramString)
  {
    if (this.items == null) {
      return;
    }
    for (int i = 0; i < this.items.size(); i++)
    {
      // Only the first item with the given id is changed, and notifyDataSetChanged then redraws
      // the list. An unknown id changes nothing.
      if (((DiscoverMenuItem)this.items.get(i)).id == paramInt)
      {
        ((DiscoverMenuItem)this.items.get(i)).subtitle = paramString;
        notifyDataSetChanged();
        return;
      }
    }
  }
}
