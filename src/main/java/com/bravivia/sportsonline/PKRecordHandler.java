/*
 * Applies PKRecordLoader's results to PKRecordActivity. Message 1 shows an error toast, and
 * message 2 appends a page of records and updates the paging flags noMore and loading.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.bravivia.sportsonline.util2.ToastUtil;

/**
 * 在工作子线程中加载完成数据后，需要在UI线程中添加到列表视图中
 */
class PKRecordHandler extends Handler {
    final PKRecordActivity activity;

    PKRecordHandler(PKRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 显示出错消息
                ToastUtil.showToast(activity, msg.obj.toString());
                break;

            case 2:
                ArrayList arrayList = (ArrayList) msg.obj;
                if (arrayList == null || arrayList.isEmpty()) {
                    activity.noMore = true;
                } else {
                    // A page with fewer than 30 records is taken as the last one. For example, 12
                    // records are appended and set noMore, while exactly 30 leaves noMore as it
                    // was.
                    if (arrayList.size() < 30) {
                        activity.noMore = true;
                    }

                    // 在列表中填充该记录
                    activity.appendRecords(arrayList);
                }
                // Only message 2 clears loading; message 1 leaves it unchanged.
                activity.loading = false;
                break;
        }
    }
}
