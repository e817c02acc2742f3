/*
 * Phone-call listener for SportActivity. It mutes the activity's audio streams while a call rings
 * or is active, unmutes them when the line is idle, and records the state in muteFlag.
 */
package com.bravivia.sportsonline;

import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {

    final SportActivity activity;

    CallStateListener(SportActivity paramSportActivity) {
        this.activity = paramSportActivity;
    }

    public void onCallStateChanged(int paramInt, String paramString) {
        switch (paramInt) {
            default:
                break;
            // The values 0, 1 and 2 are TelephonyManager's idle, ringing and off-hook call states.
            // Ringing and off-hook are handled the same way.
            case 0:
                activity.muteFlag = false;
                activity.unmuteStreams();
                break;
            case 1:
                activity.muteFlag = true;
                activity.muteStreams();
                break;
            case 2:
                activity.muteFlag = true;
                activity.muteStreams();
                break;
        }
        super.onCallStateChanged(paramInt, paramString);
    }
}
