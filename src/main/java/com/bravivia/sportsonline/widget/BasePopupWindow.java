/*
 * Base for popups built around a given content view (stored as anchorView). The constructor sets
 * up dismissal on outside touches and then runs the subclass hooks initViews, bindEvents and
 * loadData in that order. Subclasses look up views inside that content view through findView.
 */
package com.bravivia.sportsonline.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public abstract class BasePopupWindow extends PopupWindow
{
    protected View anchorView;
    protected Context context;
    protected List items;

    public BasePopupWindow(View view, int i, int j, boolean flag, List list)
    {
        this(view, i, j, flag, list, new Object[0]);
    }

    public BasePopupWindow(View view, int i, int j, boolean flag, List list, Object... aobj)
    {
        // The view is the popup's content, sized i by j, and the flag makes the window focusable.
        super(view, i, j, flag);
        anchorView = view;
        context = view.getContext();
        // A null list leaves items null, so subclasses that read items need a non-null list.
        if(list != null)
            items = list;
        // setArgs runs before the hooks so subclasses can keep extra arguments for initViews; with
        // no extra arguments it is skipped.
        if(aobj != null && aobj.length > 0)
            setArgs(aobj);
        // A background plus outside-touchable lets touches outside the window reach
        // DismissTouchListener.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new DismissTouchListener(this));
        // These hooks run inside the superclass constructor, before any subclass field
        // initialisers or constructor body, so subclass fields set in the constructor are still
        // unset here.
        initViews();
        bindEvents();
        loadData();
    }

    public View findView(int i)
    {
        return anchorView.findViewById(i);
    }

    public abstract void initViews();

    protected abstract void setArgs(Object... aobj);

    public abstract void bindEvents();

    public abstract void loadData();
}
