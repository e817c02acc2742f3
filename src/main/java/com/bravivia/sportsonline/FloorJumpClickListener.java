/*
 * Starts a jump to the floor number typed into activity.floorEdit, closing the popup first.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

import com.bravivia.sportsonline.util2.ToastUtil;

class FloorJumpClickListener implements View.OnClickListener {
    final PostActionClickListener owner;
    private final PopupWindow popupWindow;

    FloorJumpClickListener(PostActionClickListener owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Empty input only shows a toast and leaves the popup open for typing.
        if (!owner.activity.floorEdit.getText().toString().equals(""))
        {
            owner.activity.hideKeyboard();
            popupWindow.dismiss();
            // Reset before PostFloorJumpThread starts; that thread is built with only the
            // activity, so it sees this value.
            owner.activity.lastFloorNumber = 0;
            // floorJumpRunning stops overlapping jumps. The popup is still closed when a jump is
            // already running.
            if (!owner.activity.floorJumpRunning)
            {
                owner.activity.floorJumpRunning = true;
                (new PostFloorJumpThread(owner.activity)).start();
            }
        }
        else
            ToastUtil.showToast(owner.activity, "请输入楼层数");
    }
}
