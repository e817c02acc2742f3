/*
 * Sizes the seven daily bars once the highlighted view has been laid out, using its measured width
 * as the full-scale bar length. Each bar's width is set in proportion to its daily total against
 * the largest total, and then the activity's shared animation is started on the bar.
 */
package com.bravivia.sportsonline;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class BarWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final SportConsumeActivity activity;

   BarWidthLayoutListener(SportConsumeActivity activity) {
      this.activity = activity;
   }

   public void onGlobalLayout() {
      if(this.activity.highlightedView != null) {
         int barWidth = this.activity.highlightedView.getWidth();
         // The listener unregisters itself through the activity's layoutListener field and clears
         // highlightedView, so later layout passes do nothing and the bars are sized only once.
         this.activity.highlightedView.getViewTreeObserver().removeGlobalOnLayoutListener(this.activity.layoutListener);
         this.activity.highlightedView = null;
         float maxValue = this.activity.maxTotal;
         float individualWidth;
         // A maxTotal of zero or less means no scale was given, so the largest of the seven
         // dailyTotals is used as the scale.
         if(maxValue <= 0.0F) {
            for(int i = 0; i < 7; ++i) {
               individualWidth = this.activity.dailyTotals[i];
               if(individualWidth > maxValue) {
                  maxValue = individualWidth;
               }
            }
         }

         LinearLayout.LayoutParams parameters;
         int i;
         if(maxValue > 0.0F) {
            for(i = 0; i < 7; ++i) {
               individualWidth = this.activity.dailyTotals[i];
               // For example, with barWidth 600, maxValue 40 and a total of 10, the bar is 10 *
               // 600 / 40 = 150 pixels wide. The result is then clamped to the range 2..barWidth,
               // so a day with nothing still shows a 2-pixel bar.
               int szWidth = (int)(individualWidth * barWidth / maxValue);
               if(szWidth > barWidth) {
                  szWidth = barWidth;
               }

               if(szWidth < 2) {
                  szWidth = 2;
               }

               parameters = new LinearLayout.LayoutParams(szWidth, -1);
               this.activity.barViews[i].setLayoutParams(parameters);
               this.activity.barViews[i].startAnimation(this.activity.animationSet);
            }
         } else {
            parameters = new LinearLayout.LayoutParams(2, -1);
            for(i = 0; i < 7; ++i) {
               this.activity.barViews[i].setLayoutParams(parameters);
               this.activity.barViews[i].startAnimation(this.activity.animationSet);
            }
         }
      }
   }
}
