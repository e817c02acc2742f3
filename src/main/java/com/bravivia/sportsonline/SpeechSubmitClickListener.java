/*
 * Validates SpeechActivity's broadcast settings form and returns the values as the activity
 * result. The broadcast type selects distance mode (0) or time mode (1), and the sport type maps
 * to 0, 1 or 2. Each mode checks its own fields in order and stops with a toast at the first empty
 * or out-of-range field. Only a fully valid form sets RESULT_OK with the values as extras and
 * finishes the activity.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

class SpeechSubmitClickListener implements View.OnClickListener {

    final SpeechActivity activity;

    SpeechSubmitClickListener(SpeechActivity paramSpeechActivity) {
        this.activity = paramSpeechActivity;
    }

    public void onClick(View paramView) {
        // The checked radio id maps to speech_type 0 for distance and 1 for time.
        int i = activity.typeGroup.getCheckedRadioButtonId();
        // A missing type shows a toast and ends the method without a result.
        int j = 0;
        if (i == R.id.rbtn_speech_distance) {
            j = 0;
        } else if (i == R.id.rbtn_speech_time) {
            j = 1;
        } else {
            ToastUtil.showToast(activity, "请选择播报类型");
            return;
        }
        // Sport type: the in button gives 0, the out button 1 and the both button 2.
        int k = activity.modeGroup.getCheckedRadioButtonId();
        // A missing sport type shows a toast and ends the method without a result.
        int l = 0;
        if (k == R.id.rbtn_speech_in) {
            l = 0;
        } else if (k == R.id.rbtn_speech_out) {
            l = 1;
        } else if (k == R.id.rbtn_speech_both) {
            l = 2;
        } else {
            ToastUtil.showToast(activity, "请选择运动类型");
            return;
        }
        int n;
        int i1;
        float f5;
        // Distance mode reads the distance from nameInput. Empty input shows a toast asking for it
        // and ends the method.
        if (j == 0) {
            String str2 = activity.nameInput.getText().toString();
            if (str2.isEmpty()) {
                ToastUtil.showToast(activity, "请输入运动距离");
            } else {
                float f1;
                try {
                    f1 = Float.valueOf(str2);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(activity, "距离的有效值为（0，1000），请重新输入");
                    return;
                }
                // Accepted distances run from 0 up to, but not including, 1000: 999.9 passes and
                // 1000 is refused.
                if (f1 < 0.0F || f1 >= 1000.0F) {
                    ToastUtil.showToast(activity, "距离的有效值为（0，1000），请重新输入");
                    return;
                }
                String str3 = activity.contentInput.getText().toString();
                if (str3.isEmpty()) {
                    ToastUtil.showToast(activity, "请输入平均配速");
                } else {
                    // The pace has to be a whole number; text like "5.5" is rejected here.
                    int i3;
                    try {
                        i3 = Integer.valueOf(str3);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(activity, "平均配速的有效值为（0，3600000），请重新输入");
                        return;
                    }
                    // Accepted paces run from 0 to 3599999.
                    if (i3 < 0 || i3 >= 3600000) {
                        ToastUtil.showToast(activity, "平均配速的有效值为（0，3600000），请重新输入");
                        return;
                    }
                    String str5 = activity.extraInput.getText().toString();
                    if (str5.isEmpty()) {
                        ToastUtil.showToast(activity, "请输入平均速度");
                    } else {
                        // Speed is read from extraInput and must lie from 0 up to, but not
                        // including, 1000, like the distance.
                        f5 = Float.valueOf(str5);
                        if (f5 < 0.0F || f5 >= 1000.0F) {
                            ToastUtil.showToast(activity, "平均速度的有效值为（0，1000），请重新输入");
                            return;
                        }
                        // The distance-mode result holds distance, pace and speed extras but no
                        // time extra. The -1 passed to setResult is RESULT_OK.
                        Intent localIntent1 = new Intent();
                        localIntent1.putExtra("speech_type", j);
                        localIntent1.putExtra("motion_type", l);
                        localIntent1.putExtra("distance", f1);
                        localIntent1.putExtra("pace", i3);
                        localIntent1.putExtra("speed", f5);
                        activity.setResult(-1, localIntent1);
                        activity.finish();
                        return;
                    }
                    return;
                }
            }
            return;
        }
        // Time mode reads the time from phoneInput, then checks pace and speed against the same
        // ranges as distance mode.
        if (j == 1) {
            String str1 = activity.phoneInput.getText().toString();
            if (str1.isEmpty()) {
                ToastUtil.showToast(activity, "请输入运动时间");
            } else {
                n = Integer.valueOf(str1);
                // A negative time, or one of 3600000 or more, falls through to the range toast
                // below. The largest accepted time is 3599999.
                if (n >= 0) {
                    if (n < 3600000) {
                        String str4 = activity.contentInput.getText().toString();
                        if (str4.isEmpty()) {
                            ToastUtil.showToast(activity, "请输入平均配速");
                        } else {
                            i1 = Integer.valueOf(str4);
                            if (i1 < 0 || i1 >= 3600000) {
                                ToastUtil.showToast(activity, "平均配速的有效值为（0，3600000），请重新输入");
                                return;
                            }
                            String str6 = activity.extraInput.getText().toString();
                            if (str6.isEmpty()) {
                                ToastUtil.showToast(activity, "请输入平均速度");
                            } else {
                                f5 = Float.valueOf(str6);
                                if (f5 < 0.0F || f5 >= 1000.0F) {
                                    ToastUtil.showToast(activity, "平均速度的有效值为（0，1000），请重新输入");
                                    return;
                                }
                                // The time-mode result holds a time extra instead of a distance
                                // extra.
                                Intent localIntent2 = new Intent();
                                localIntent2.putExtra("speech_type", j);
                                localIntent2.putExtra("motion_type", l);
                                localIntent2.putExtra("time", n);
                                localIntent2.putExtra("pace", i1);
                                localIntent2.putExtra("speed", f5);
                                activity.setResult(-1, localIntent2);
                                activity.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                ToastUtil.showToast(activity, "时间的有效值为（0，3600000），请重新输入");
                return;
            }
            return;
        }
    }
}
