/*
 * Shows a list of groups, each a HashMap with keys such as group_id, operator_type, icon_url,
 * name, place, type and short. getView binds a row and tags its operator button with the row
 * position. The shared GroupOperatorClickListener reads that position back, looks up the map in
 * items and reports the group id and operator type to OnOperatorChangeListener. updateOperatorType
 * then writes a new type into the matching map and refreshes. Tapping the icon opens the group's
 * detail screen through a GroupDetailClickListener that is built on each bind.
 */
package com.bravivia.sportsonline.adapter;

import com.bravivia.sportsonline.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupAdapter extends BaseAdapter
{

    /**
     * listName is used as the ImageLoader tag for every icon request from this list.
     */
    public GroupAdapter(Context context, OnOperatorChangeListener opChangeListener, String listName)
    {
        operatorListener = null;
        clickListener = null;
        this.context = context;
        items = new ArrayList();
        operatorListener = opChangeListener;
        imageTag = listName;
        clickListener = new GroupOperatorClickListener(this);
    }

    /**
     * Finds the first non-null map whose group_id equals groupId, overwrites its operator_type and
     * refreshes. Every map it checks must hold an Integer group_id, or unboxing throws. If no map
     * matches, no refresh happens.
     */
    public void updateOperatorType(int groupId, int operatorType)
    {
        if(items != null && !items.isEmpty())
        {
            for(int i = 0; i < items.size(); i++)
            {
                HashMap hashmap = (HashMap)items.get(i);
                if(hashmap != null && ((Integer)hashmap.get("group_id")).intValue() == groupId)
                {
                    hashmap.put("operator_type", Integer.valueOf(operatorType));
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * A non-empty list is kept by reference, not copied, so changes the caller makes later show up
     * here, and updateOperatorType writes into the caller's maps. A null or empty argument clears
     * whatever list is held at the time.
     */
    public void setGroups(ArrayList groups)
    {
        if(groups == null || groups.isEmpty())
            items.clear();
        else
            items = groups;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        int i;
        if(items != null)
            i = items.size();
        else
            i = 0;
        return i;
    }

    public Object getItem(int position)
    {
        Object obj;
        if(items != null)
            obj = items.get(position);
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
        GroupViewHolder viewHolder;
        if(convertView != null && convertView.getTag() != null)
        {
            viewHolder = (GroupViewHolder)convertView.getTag();
        } else
        {
            viewHolder = new GroupViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_famous_team_search_result, null);
            viewHolder.avatar = (RoundImageView)convertView.findViewById(R.id.team_search_item_avatar);
            viewHolder.nameText = (TextView)convertView.findViewById(R.id.team_search_item_name);
            viewHolder.placeText = (TextView)convertView.findViewById(R.id.team_search_item_place);
            viewHolder.typeText = (TextView)convertView.findViewById(R.id.team_search_item_type);
            viewHolder.shortNameText = (TextView)convertView.findViewById(R.id.team_search_item_short);
            viewHolder.operatorButton = (TextView)convertView.findViewById(R.id.team_search_item_operator);
            viewHolder.operatorButton.setOnClickListener(clickListener);
            convertView.setTag(viewHolder);
        }
        HashMap hashmap = (HashMap)items.get(position);
        // The tag is the position rather than the group id, so a click looks up the map in items
        // at click time.
        viewHolder.operatorButton.setTag(Integer.valueOf(position));
        // Type 1 shows the join label in light blue and type 2 the cancel-join label in grey. Any
        // other value hides the button with GONE. Every map must hold an Integer operator_type.
        int opType = ((Integer)hashmap.get("operator_type")).intValue();
        if(opType == 1)
        {
            viewHolder.operatorButton.setText(context.getString(R.string.famous_join));
            viewHolder.operatorButton.setTextColor(context.getResources().getColor(R.color.text_light_blue));
            if(viewHolder.operatorButton.getVisibility() != View.VISIBLE)
                viewHolder.operatorButton.setVisibility(View.VISIBLE);
        } else
        if(opType == 2)
        {
            viewHolder.operatorButton.setText(context.getString(R.string.famous_cancel_join));
            viewHolder.operatorButton.setTextColor(context.getResources().getColor(R.color.text_gray));
            if(viewHolder.operatorButton.getVisibility() != View.VISIBLE)
                viewHolder.operatorButton.setVisibility(View.VISIBLE);
        } else
        {
            viewHolder.operatorButton.setVisibility(View.GONE);
        }
        ImageLoader loader = ImageLoader.getInstance();
        // String.valueOf turns a missing key into the text "null" instead of throwing. The same
        // holds for the four text fields below.
        String iconUrl = String.valueOf(hashmap.get("icon_url"));
        String cacheDir = ImageLoader.tempDir;
        loader.displayWithPlaceholder(iconUrl, cacheDir, 720, 480, imageTag, viewHolder.avatar);
        // A new listener is made on each bind so that it captures this row's map. If a recycled
        // row kept its old listener, the tap would open the previous group.
        viewHolder.avatar.setOnClickListener(new GroupDetailClickListener(this, hashmap));
        viewHolder.nameText.setText(String.valueOf(hashmap.get("name")));
        viewHolder.placeText.setText(String.valueOf(hashmap.get("place")));
        viewHolder.typeText.setText(String.valueOf(hashmap.get("type")));
        viewHolder.shortNameText.setText(String.valueOf(hashmap.get("short")));
        return convertView;
    }

    /**
     * Package-visible, together with context and items, so that the click listeners in this
     * package can read them.
     */
    OnOperatorChangeListener operatorListener;
    private View.OnClickListener clickListener;
    Context context;
    ArrayList items;
    private String imageTag;
}
