/*
 * Lists users with a name, an avatar, a description, a motion-days count and a follow button.
 * setUsers fills the list and markFollowed flags one user as followed, and each of these triggers
 * a refresh. getView binds each row, sets the avatar's view id to the user's account id and tags
 * the follow button with that id, so one shared listener per kind can tell which user was tapped.
 * AvatarClickListener calls back into openUserHomePage, which starts UserHomePageActivity.
 */
package com.bravivia.sportsonline.adapter;

import com.bravivia.sportsonline.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonline.UserHomePageActivity;
import com.bravivia.sportsonline.entity.UserInfo;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

public class FollowerAdapter extends BaseAdapter
{

    /**
     * loadTag goes with every avatar request to ImageLoader. One listener instance of each kind is
     * created here and shared by all rows.
     */
    public FollowerAdapter(Context context, String loadTag, PositionCallback position)
    {
        this.loadTag = "";
        avatarClickListener = null;
        followClickListener = null;
        callback = null;
        this.context = context;
        this.loadTag = loadTag;
        callback = position;
        users = new ArrayList();
        avatarClickListener = new AvatarClickListener(this);
        followClickListener = new PositionClickListener(this);
    }

    /**
     * Ids of zero or below open nothing. Otherwise UserHomePageActivity starts with the id under
     * the "account_id" extra, and the adapter's context launches it.
     */
    final void openUserHomePage(int accountId)
    {
        if(accountId > 0)
        {
            Intent intent = new Intent(context, UserHomePageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("account_id", accountId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * A linear scan stops at the first user with a matching account id. Only that entry changes,
     * and the refresh makes getView hide its follow button. An id that is not in the list changes
     * nothing and triggers no refresh.
     */
    public void markFollowed(int accountId)
    {
        if(users != null && !users.isEmpty())
        {
            for(int i = 0; i < users.size(); i++)
            {
                UserInfo user = (UserInfo)users.get(i);
                if(user.accountId == accountId)
                {
                    user.concernAlready = true;
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Clears first, so a null or empty argument empties the list. Otherwise the users are copied
     * into the adapter's own list.
     */
    public void setUsers(ArrayList userList)
    {
        users.clear();
        if(userList != null && !userList.isEmpty())
            users.addAll(userList);
        notifyDataSetChanged();
    }

    public int getCount()
    {
        int i;
        if(users != null)
            i = users.size();
        else
            i = 0;
        return i;
    }

    public Object getItem(int position)
    {
        Object obj;
        if(users != null)
            obj = users.get(position);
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
        ViewHolder viewHolder;
        if(convertView != null && convertView.getTag() != null)
        {
            viewHolder = (ViewHolder)convertView.getTag();
        } else
        {
            viewHolder = new ViewHolder(this);
            convertView = View.inflate(context, R.layout.view_near_people, null);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.near_people_name);
            viewHolder.avatarView = (RoundImageView)convertView.findViewById(R.id.near_people_avatar);
            viewHolder.avatarView.setOnClickListener(avatarClickListener);
            viewHolder.subtitleView = (TextView)convertView.findViewById(R.id.near_people_distance);
            viewHolder.valueView = (TextView)convertView.findViewById(R.id.near_people_days);
            viewHolder.actionButton = (Button)convertView.findViewById(R.id.near_people_follow);
            // Listeners are attached once, when the row is inflated. Later binds of a recycled row
            // only update the avatar id and the button tag.
            viewHolder.actionButton.setOnClickListener(followClickListener);
            convertView.setTag(viewHolder);
        }
        UserInfo user = (UserInfo)users.get(position);
        viewHolder.titleView.setText(user.nickName);
        // The avatar's view id carries the account id for the click listener
        viewHolder.avatarView.setId(user.accountId);
        // headUrl must not be null. An empty URL shows the default image and border.
        if(user.headUrl.isEmpty())
        {
            viewHolder.avatarView.setImageResource(R.drawable.default_head);
            viewHolder.avatarView.setBorderColor(context.getResources().getColor(R.color.head_border_default));
        } else
        {
            ImageLoader.getInstance().displayWithPlaceholder(user.headUrl, ImageLoader.tempDir, 100, 100, loadTag, viewHolder.avatarView);
            // Sex 0 and sex 1 each get their own border colour; any other value gets the
            // default colour.
            if(user.sex == 0)
                viewHolder.avatarView.setBorderColor(context.getResources().getColor(R.color.head_border_woman));
            else
            if(user.sex == 1)
                viewHolder.avatarView.setBorderColor(context.getResources().getColor(R.color.head_border_man));
            else
                viewHolder.avatarView.setBorderColor(context.getResources().getColor(R.color.head_border_default));
        }
        viewHolder.subtitleView.setText(user.description);
        // The string resource is used as a format pattern, with motionDays as its single integer
        // argument.
        viewHolder.valueView.setText(String.format(context.getString(R.string.recommenduseradapter_motion_days), new Object[] {
            Integer.valueOf(user.motionDays)
        }));
        // A followed user's button becomes INVISIBLE, which keeps its layout space, and its tag is
        // not updated. An unfollowed user's tag is refreshed before the button is shown, because a
        // recycled row may still carry an earlier user's id. The visibility checks skip calls that
        // would change nothing.
        if(user.concernAlready)
        {
            if(viewHolder.actionButton.getVisibility() == View.VISIBLE)
                viewHolder.actionButton.setVisibility(View.INVISIBLE);
        } else
        {
            viewHolder.actionButton.setTag(Integer.valueOf(user.accountId));
            if(viewHolder.actionButton.getVisibility() != View.VISIBLE)
                viewHolder.actionButton.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private View.OnClickListener avatarClickListener;
    /**
     * Set only by the constructor and package-visible.
     */
    PositionCallback callback;
    private Context context;
    private View.OnClickListener followClickListener;
    private String loadTag;
    private ArrayList users;
}
