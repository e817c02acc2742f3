/*
 * Turns a tap on a group row's operator button into an OnOperatorChangeListener call. The button's
 * tag is the row position set by GroupAdapter.getView. The map at that position supplies the group
 * id and the current operator type. Nothing happens when there is no listener, no tag or no list,
 * or when the position is out of range.
 */
package com.bravivia.sportsonline.adapter;

import android.view.View;

import java.util.HashMap;

class GroupOperatorClickListener
    implements android.view.View.OnClickListener
{

    GroupOperatorClickListener(GroupAdapter groupAdapter)
    {
        super();
        adapter = groupAdapter;
    }

    public void onClick(View view)
    {
        if(adapter.operatorListener != null && view != null && view.getTag() != null && adapter.items != null)
        {
            int position = ((Integer)view.getTag()).intValue();
            if(position >= 0 && position < adapter.items.size())
            {
                HashMap hashmap = (HashMap)adapter.items.get(position);
                adapter.operatorListener.onOperatorChange(((Integer)hashmap.get("group_id")).intValue(), ((Integer)hashmap.get("operator_type")).intValue());
            }
        }
    }

    final GroupAdapter adapter;
}
