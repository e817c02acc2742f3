/*
 * Applies, on its looper's thread, the results that the detail page's background tasks post.
 * msg.what picks the action, obj carries text or a URL, and arg1 and arg2 carry numbers. Success
 * codes update the activity's cached userInfo and then the matching view, so the screen shows what
 * the server returned. Failure codes, and code 10 for a missing reply, only show a toast.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.ToastUtil;

/**
 * 名人俱乐部详细页面HTTP请求处理句柄
 */
class FamousTeamDetailHandler extends Handler {

    final FamousTeamDetailActivity activity;

    FamousTeamDetailHandler(FamousTeamDetailActivity _activity) {
        activity = _activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // Codes 0 and 1 come from JoinAuthUpdateTask, 3 and 4 from the icon task, 5 and 6 from the
        // name task, and 7 and 8 from the address task. 9 and 12 come from QuitGroupTask, 11 from
        // SynopsisUpdateTask, and 10 from any of them when no body came back. Any other code, such
        // as 2, is ignored.
        switch (msg.what) {
            case 0: {
                ToastUtil.showToast(activity, msg.obj.toString());
                // arg1 is the state echoed by the server, not the one requested, so the cache and
                // the switch icon follow the server.
                activity.userInfo.setJoinAuthenticationState(msg.arg1);
                // State 0 shows the off switch; any other value, for example 1 or 2, shows the on
                // switch.
                if (msg.arg1 == 0) //成员可见状态图标
                    activity.toggleImageView.setImageResource(R.drawable.toggle_switch_off);
                else
                    activity.toggleImageView.setImageResource(R.drawable.toggle_switch_on);
            }
            break;
            case 1:
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            case 3: {//更新群头像成功
                // The cache is written first because the image load below reads the URL back from
                // userInfo rather than from msg.obj.
                activity.userInfo.setGroupIconUrl(msg.obj.toString());
                String userIconPlaceHolder = "57";
                ImageLoader.getInstance().displayWithPlaceholder(activity.userInfo.getGroupIconUrl(),
                        ImageLoader.tempDir, 720, 480, userIconPlaceHolder, activity.groupImageView);
                ToastUtil.showToast(activity, activity.getString(R.string.SystemRespond));
            }
            break;
            case 4:
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            case 5: {//更新群名成功
                activity.userInfo.setGroupName(msg.obj.toString());
                activity.groupNameView.setText(activity.userInfo.getGroupName());
                ToastUtil.showToast(activity, activity.getString(R.string.SystemRespond));
            }
            break;
            case 6:
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            case 7: {//更新地址信息成功
                // arg1 is the province id and arg2 the city id, as GroupAddressUpdateTask packs
                // them. The label is then rebuilt from the cached ids through getRegionName.
                activity.userInfo.setProvinceAndCity(msg.arg1, msg.arg2);
                activity.locationView.setText(activity.getRegionName(activity.userInfo.getProvinceId(),
                        activity.userInfo.getCityId()));
                ToastUtil.showToast(activity, activity.getString(R.string.SystemRespond));
            }
            break;
            case 8:
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            case 9: {//退出群组成功
                ToastUtil.showToast(activity, msg.obj.toString());
                // Cached group data is cleared before the result intent, carrying the extra "out"
                // with RESULT_OK, is set and finish() closes this screen.
                activity.userInfo.clear();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("out", "out");
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            break;
            case 10:
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            case 11: { //更新群简介成功
                // The synopsis is saved through saveMap under "group_synopsis", the same key
                // SynopsisUpdateTask posts to the server.
                HashMap<String, Object> map = new HashMap<>();
                map.put("group_synopsis", msg.obj.toString());
                activity.userInfo.saveMap(map);
                ToastUtil.showToast(activity, activity.getString(R.string.SystemUpdateRespond));
                activity.shortNameView.setText(msg.obj.toString());
            }
            break;
            case 12://退出群组失败
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            default:
                break;
        }
    }
}
