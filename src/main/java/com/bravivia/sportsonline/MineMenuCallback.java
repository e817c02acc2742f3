/*
 * Maps the choice from the mine tab's share popup to the activity's share method. Codes 1 and 2 go
 * to the WeChat session and timeline, 3 goes to QQ and 4 to Qzone; any other code is ignored.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.popup.ShareListener;

class MineMenuCallback
  implements ShareListener
{
  final TabMineActivity activity;
  
  MineMenuCallback(TabMineActivity paramTabMineActivity)
  {
    this.activity = paramTabMineActivity;
  }
  
  @Override
  public void onShareSelected(int paramInt)
  {
    switch (paramInt)
    {
    default: 
      return;
    case 1: 
      this.activity.shareToWeChatSession();
      return;
    case 2: 
      this.activity.shareToWeChatTimeline();
      return;
    case 3: 
      this.activity.shareToQq();
      return;
    case 4: 
      this.activity.shareToQzone();
      return;
    }
  }
}
