/*
 * Inflates a row layout once, caches its child views by id, and stores itself in the root view's
 * tag so that a recycled row view yields the same holder. obtain either inflates a new holder or
 * reads the tag and updates the position. The setters and loadImage go through findView, which
 * searches the view tree for an id only on first use.
 */
package com.bravivia.sportsonline.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewHolder
{
    private View root;
    private int position;
    /**
     * Maps view id to child view for this row and lives as long as the holder.
     */
    private final SparseArray views;

    private ViewHolder(Context context, ViewGroup viewgroup, int i, int j)
    {
        position = j;
        views = new SparseArray();
        // With attachToRoot false, the parent only supplies layout parameters; adding the view to
        // the parent is left to the caller of getView.
        root = LayoutInflater.from(context).inflate(i, viewgroup, false);
        // obtain reads this tag back when the view is reused.
        root.setTag(this);
    }

    public static ViewHolder obtain(Context context, View view, ViewGroup viewgroup, int i, int j)
    {
        Object obj;
        // Layout and parent are used only when inflating; a reused view keeps its original layout,
        // and only the position is updated.
        if(view == null)
            obj = new ViewHolder(context, viewgroup, i, j);
        else
        {
            obj = (ViewHolder)view.getTag();
            ((ViewHolder) (obj)).position = j;
        }
        return ((ViewHolder) (obj));
    }

    public View getRootView()
    {
        return root;
    }

    public View findView(int i)
    {
        View view = (View)views.get(i);
        // A null result is stored as well, but get returns null again, so ids missing from the
        // layout are looked up again on every call.
        if(view == null)
        {
            view = root.findViewById(i);
            views.put(i, view);
        }
        return view;
    }

    public void setImageResource2(int i, int j)
    {
        ((ImageView)findView(i)).setImageResource(j);
    }

    public void setText2(int i, String s)
    {
        ((TextView)findView(i)).setText(s);
    }

    public void loadImage(int i, String s, DisplayImageOptions imagedisplayoptions)
    {
        if(s != null)
            ImageLoader.getInstance().displayImage((new StringBuilder("file://")).append(s).toString(), (ImageView)findView(i), imagedisplayoptions);
    }
}
