/*
 * Gives the service tab banner a fixed 720:300 width-to-height ratio once its width is known.
 */
package com.bravivia.sportsonline;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class ServiceLayoutSizeListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final TabServiceActivity activity;
  
  ServiceLayoutSizeListener(TabServiceActivity paramTabServiceActivity)
  {
    this.activity = paramTabServiceActivity;
  }
  
  @Override
  public void onGlobalLayout()
  {
    int i = this.activity.banner.getWidth();
    // Layout passes with zero width are skipped. The first positive width removes the listener and
    // sets the height to width*300/720; for example, 720 px gives 300.
    if (i > 0)
    {
      this.activity.banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(i, 300 * i / 720);
      this.activity.banner.setLayoutParams(localLayoutParams);
    }
  }
}
