/*
 * Opens UserHomePageActivity for the author of the comment whose avatar was clicked.
 * UserListAdapter.getView stores each row's position as the avatar's view id, and this listener
 * reads it back. It then passes account_id and a view_type of 0 as extras.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivia.sportsonline.UserHomePageActivity;
import com.bravivia.sportsonline.entity.CommentBean;

/*package*/ class UserClickListener implements View.OnClickListener {

    final UserListAdapter owner;

    UserClickListener(UserListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int position = v.getId();
        // Ids outside the current list range, including the -1 of a view with no id, are ignored.
        if (position >= 0 && position < owner.items.size()) {
            CommentBean item =(CommentBean)(owner.items.get(position));
            if (item != null) {
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putInt("account_id", item.accountId);
                data.putInt("view_type", 0);
                intent.putExtras(data);

                // Starts the activity from the adapter's context.
                intent.setClass(owner.context, UserHomePageActivity.class);
                owner.context.startActivity(intent);
            }
        }
    }
}
