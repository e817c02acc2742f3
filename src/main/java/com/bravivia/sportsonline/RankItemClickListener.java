/*
 * Opens the home page of the ranked user tapped in the list. It reads account_id from the
 * adapter's row map for that position, and does nothing if there is no adapter or no item there.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class RankItemClickListener implements AdapterView.OnItemClickListener {
   final MarathonRankActivity activity;

   RankItemClickListener(MarathonRankActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(this.activity.adapter != null) {
         HashMap item = (HashMap)this.activity.adapter.getItem(position);
         if(item != null) {
            int accountId = (Integer)item.get("account_id");
            this.activity.openUserHomePage(accountId);
         }
      }

   }
}
