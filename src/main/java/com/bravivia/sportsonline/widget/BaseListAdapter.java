/*
 * Gives list adapters a shared row pipeline: getView obtains a recycled or new ViewHolder for the
 * one row layout, passes it and the item at that position to the subclass's bindView, and returns
 * the holder's root view. The list is kept by reference, so changes to it appear after the adapter
 * is refreshed.
 */
package com.bravivia.sportsonline.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter
{
    protected LayoutInflater inflater;
    protected final int layoutId;
    protected Context context;
    protected List items;

    /**
     * The inflater is created once from the context; layoutId is the row layout that every
     * ViewHolder inflates.
     */
    public BaseListAdapter(Context context1, List list, int i)
    {
        context = context1;
        inflater = LayoutInflater.from(context);
        items = list;
        layoutId = i;
    }

    private ViewHolder obtainHolder(int i, View view, ViewGroup viewgroup)
    {
        return ViewHolder.obtain(context, view, viewgroup, layoutId, i);
    }

    /**
     * Holders are reused across positions, so implementations must set every view they touch on
     * each call.
     */
    public abstract void bindView(ViewHolder viewholder, Object obj);

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // A non-null convertView must come from this adapter, because ViewHolder.obtain reads the
        // holder back from its tag.
        ViewHolder viewholder = obtainHolder(i, view, viewgroup);
        bindView(viewholder, getItem(i));
        return viewholder.getRootView();
    }
}
