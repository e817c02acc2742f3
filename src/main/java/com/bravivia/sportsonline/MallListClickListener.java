/*
 * Item click handler for the mall list that ignores the tapped row and shows the same fixed notice
 * toast through ToastUtil with the application context.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonline.util2.ToastUtil;

class MallListClickListener
  implements AdapterView.OnItemClickListener
{
  final TabMallActivity activity;
  
  MallListClickListener(TabMallActivity paramTabMallActivity)
  {
    this.activity = paramTabMallActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ToastUtil.showToast(this.activity.getApplicationContext(), "暂未开放 敬请期待");
  }
}
