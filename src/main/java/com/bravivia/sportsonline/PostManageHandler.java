/*
 * Updates the post-management screen on the UI thread from messages sent by its worker threads.
 * Code 1 shows a toast and 2 renders loaded data: a notice for a deleted or sealed post, otherwise
 * badges, author line, title and button listeners. Code 3 rebinds the author line, and 4 returns
 * the current flag values to the caller and finishes the activity. Every branch reads the shared
 * postData map that PostManageLoader and PostStatusUpdater fill, comparing each flag as a string
 * with "1".
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

class PostManageHandler extends Handler {
   final ManagePostActivity activity;

   PostManageHandler(ManagePostActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      if(message.what == 1) {
         ToastUtil.showToast(this.activity, message.obj.toString());
      } else if(message.what == 2) {
         // Raised on the first load and left true afterwards.
         if(!this.activity.isNeedLoadAvatarImage) {
            this.activity.isNeedLoadAvatarImage = true;
         }

         // Deleted is checked before sealed; the loader stores the other flag as "0" in each of
         // those cases, so at most one of the two branches matches.
         if(((String)this.activity.postData.get("post_delete_status")).equals(String.valueOf(1))) {
            // Deleted and sealed posts both show the content area with a fixed notice text and
            // skip badges, binding and button listeners.
            this.activity.ll_postcontent.setVisibility(View.VISIBLE);
            this.activity.tv_postimpeach.setText("\u5e16\u5b50\u88ab\u5220\u9664\u4e86\uff01");
         } else if(((String)this.activity.postData.get("post_seal_up_status")).equals(String.valueOf(1))) {
            this.activity.ll_postcontent.setVisibility(View.VISIBLE);
            this.activity.tv_postimpeach.setText("\u5e16\u5b50\u88ab\u4e3e\u62a5\u4e86\uff01");
         } else {
            // Each flag equal to "1" appends its drawable id to badgeIds in this fixed order: top,
            // rule, recommend, essence, hot, help, original; a post with only top and hot set
            // gives the up drawable, then the hot drawable.
            if(((String)this.activity.postData.get("post_top_status")).equals(String.valueOf(1))) {
               this.activity.badgeIds.add(Integer.valueOf(R.drawable.activity_circle_detail_up));
            }

            if(((String)this.activity.postData.get("post_rule_status")).equals(String.valueOf(1))) {
               this.activity.badgeIds.add(Integer.valueOf(R.drawable.activity_circle_detail_rule));
            }

            if(((String)this.activity.postData.get("post_recommend_status")).equals(String.valueOf(1))) {
               this.activity.badgeIds.add(Integer.valueOf(R.drawable.activity_circle_detail_recommend));
            }

            if(((String)this.activity.postData.get("post_essence_status")).equals(String.valueOf(1))) {
               this.activity.badgeIds.add(Integer.valueOf(R.drawable.activity_circle_detail_elite));
            }

            if(((String)this.activity.postData.get("post_hot_status")).equals(String.valueOf(1))) {
               this.activity.badgeIds.add(Integer.valueOf(R.drawable.activity_circle_detail_hot));
            }

            if(((String)this.activity.postData.get("post_help_status")).equals(String.valueOf(1))) {
               this.activity.badgeIds.add(Integer.valueOf(R.drawable.activity_circle_detail_help));
            }

            if(((String)this.activity.postData.get("post_original_status")).equals(String.valueOf(1))) {
               this.activity.badgeIds.add(Integer.valueOf(R.drawable.activity_circle_detail_original));
            }

            this.activity.bindNickNameAndDays();
            this.activity.bindTitleAndIcons(this.activity.badgeIds);
            // Button listeners are set only for a post that is neither deleted nor sealed.
            this.activity.setButtonsListener();
         }
      } else if(message.what == 3) {
         this.activity.bindNickNameAndDays();
      } else if(message.what == 4) {
         Intent intent = new Intent();
         // Each flag goes back as "1" or "0"; any stored value other than "1" is sent as "0".
         if(((String)this.activity.postData.get("post_top_status")).equals(String.valueOf(1))) {
            intent.putExtra("post_top_status", String.valueOf(1));
         } else {
            intent.putExtra("post_top_status", String.valueOf(0));
         }

         if(((String)this.activity.postData.get("post_rule_status")).equals(String.valueOf(1))) {
            intent.putExtra("post_rule_status", String.valueOf(1));
         } else {
            intent.putExtra("post_rule_status", String.valueOf(0));
         }

         if(((String)this.activity.postData.get("post_recommend_status")).equals(String.valueOf(1))) {
            intent.putExtra("post_recommend_status", String.valueOf(1));
         } else {
            intent.putExtra("post_recommend_status", String.valueOf(0));
         }

         if(((String)this.activity.postData.get("post_essence_status")).equals(String.valueOf(1))) {
            intent.putExtra("post_essence_status", String.valueOf(1));
         } else {
            intent.putExtra("post_essence_status", String.valueOf(0));
         }

         if(((String)this.activity.postData.get("post_hot_status")).equals(String.valueOf(1))) {
            intent.putExtra("post_hot_status", String.valueOf(1));
         } else {
            intent.putExtra("post_hot_status", String.valueOf(0));
         }

         if(((String)this.activity.postData.get("post_help_status")).equals(String.valueOf(1))) {
            intent.putExtra("post_help_status", String.valueOf(1));
         } else {
            intent.putExtra("post_help_status", String.valueOf(0));
         }

         if(((String)this.activity.postData.get("post_original_status")).equals(String.valueOf(1))) {
            intent.putExtra("post_original_status", String.valueOf(1));
         } else {
            intent.putExtra("post_original_status", String.valueOf(0));
         }

         // -1 is Activity.RESULT_OK, so the caller receives these extras as a success result.
         this.activity.setResult(-1, intent);
         this.activity.finish();
      }

   }
}
