/*
 * Restores the detail activity's window to full opacity when the popup it is attached to is
 * dismissed.
 */
package com.bravivia.sportsonline;

import android.view.WindowManager;
import android.widget.PopupWindow;

class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
   final MarathonDetailActivity activity;

   WindowAlphaResetListener(MarathonDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDismiss() {
      WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
      // The attributes object is changed and then written back with setAttributes; changing the
      // object alone would not update the window.
      attributes.alpha = 1.0F;
      this.activity.getWindow().setAttributes(attributes);
   }
}
