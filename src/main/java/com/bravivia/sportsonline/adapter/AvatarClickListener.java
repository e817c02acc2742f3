/*
 * Forwards a tapped avatar's view id, which FollowerAdapter sets to the user's account id, to
 * FollowerAdapter.openUserHomePage; a null view is ignored.
 */
package com.bravivia.sportsonline.adapter;

import android.view.View;

class AvatarClickListener
    implements android.view.View.OnClickListener
{

    AvatarClickListener(FollowerAdapter followeradapter)
    {
        super();
        adapter = followeradapter;
    }

    public void onClick(View v)
    {
        if(v != null)
        {
            int accountId = v.getId();
            adapter.openUserHomePage(accountId);
        }
    }

    final FollowerAdapter adapter;
}
