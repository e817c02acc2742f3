/*
 * Applies the results of PKDetailActivity's background loaders to activity state and the screen,
 * on the thread this Handler belongs to. The message code decides the work. Codes 1 and 3 show
 * toasts, and 2 stores the loaded PK user list. Codes 4 and 5 end a challenge request; 5 also
 * saves the red packet, opens PKResultActivity and updates the win and loss tallies. The joining
 * and requesting flags are cleared only by codes 3, 4 and 5.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import com.bravivia.sportsonline.util2.ToastUtil;

/**
 * 处理与UI相关的数据，并进行界面更新。因为在工作子线程中无法访问UI
 */
class PKDetailHandler extends Handler {
    final PKDetailActivity activity;

    PKDetailHandler(PKDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 显示消息toast
                ToastUtil.showToast(activity, msg.obj.toString());
                break;

            case 2:
                // 保存PK用户列表
                activity.pkUserList = (ArrayList) msg.obj;

                // The refresh task is posted one second after each user list arrives, on the
                // activity's dataListener handler.
                activity.dataListener.postDelayed(activity.refreshTask, 1000);

                break;

            // This is a failure while loading the user list, so loading is hidden and joining is
            // cleared.
            case 3:
                // 错误消息显示
                ToastUtil.showToast(activity, msg.obj.toString());
                activity.hideLoading();
                activity.joining = false;
                break;

            case 4:
                // PK请求错误消息显示
                ToastUtil.showToast(activity, msg.obj.toString());
                activity.requesting = false;
                break;

            case 5:
                // 显示PK最终结果
                HashMap result = (HashMap) msg.obj;

                activity.pkManager.saveRedPacket(
                        (Integer) result.get("src_red_packet"));

                // 显示结果窗体
                Intent resultIntent = new Intent(activity,
                        PKResultActivity.class);

                Bundle bundle = new Bundle();
                bundle.putInt("pk_type", (Integer) result.get("pk_type"));

                // pk_result is kept because it decides the tally below. 0 counts as a win and any
                // other value as a loss; for example, pk_result 1 raises lossCount.
                int resultValue = (Integer) result.get("pk_result");
                bundle.putInt("pk_result", resultValue);

                bundle.putInt("pk_reward", (Integer) result.get("pk_reward"));

                // The source player's name, avatar and sex come from pkManager, not from the
                // server reply.
                bundle.putString("src_nick_name", activity.pkManager
                        .getNickName());
                bundle.putString("src_head_url", activity.pkManager
                        .getHeadPicUrl());
                bundle.putInt("src_sex", activity.pkManager.getSex());
                bundle.putInt("src_motion_data",
                        (Integer) result.get("src_motion_data"));

                bundle.putString("dst_nick_name",
                        (String) result.get("dst_nick_name"));
                bundle.putString("dst_head_url",
                        (String) result.get("dst_head_url"));
                bundle.putInt("dst_sex", (Integer) result.get("dst_sex"));
                bundle.putInt("dst_motion_data",
                        (Integer) result.get("dst_motion_data"));

                resultIntent.putExtras(bundle);
                activity.startActivity(resultIntent);

                // 更新PK统计
                activity.curPkCount = activity.curPkCount + 1;
                if (resultValue == 0) {
                    activity.winCount = activity.winCount + 1;
                } else {
                    activity.lossCount = activity.lossCount + 1;
                }

                // requesting is cleared last, after the result has been saved, shown and counted.
                activity.requesting = false;

                break;
        }
    }
}
