/*
 * Finishes MapActivity whenever the view this listener is attached to is clicked, closing the map
 * screen.
 */
package com.bravivia.sportsonline;

import android.view.View;

class MapCloseClickListener implements View.OnClickListener {
   final MapActivity activity;

   MapCloseClickListener(MapActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
