/*
 * Gives the mall banner a fixed 720:300 width-to-height ratio once its width is known.
 */
package com.bravivia.sportsonline;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class MallLayoutSizeListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final TabMallActivity activity;
  
  MallLayoutSizeListener(TabMallActivity paramTabMallActivity)
  {
    this.activity = paramTabMallActivity;
  }
  
  @Override
  public void onGlobalLayout()
  {
    int i = this.activity.bannerView.getWidth();
    // Layout passes with zero width are skipped. The first positive width removes the listener and
    // sets the height to width*300/720; for example, 1080 px gives 450.
    if (i > 0)
    {
      this.activity.bannerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(i, 300 * i / 720);
      this.activity.bannerView.setLayoutParams(localLayoutParams);
    }
  }
}
