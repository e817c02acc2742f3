/*
 * Drives the registration screen on the thread whose Looper this handler was created on, so the
 * background runnables and the SMS callback post messages here instead of touching views. Codes 2
 * and 3 drive the send-code button and its 60-second countdown. A completed code check starts
 * RegisterRunnable, whose code 4 starts LoginRunnable. Codes 5 and 6 end a submission.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import cn.smssdk.SMSSDK;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Login success text from LoginRunnable is only toasted; progress and submitting
                // are left untouched.
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            case 2:
                // CountdownRunnable lowers countdown before sending this message, so 45 shows as
                // "45s". At 0 the button gets its light blue color and register_get text back.
                if (activity.countdown > 0) {
                    activity.sendCodeButton.setText(String.format("%ds", activity.countdown));
                } else {
                    activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.text_light_blue));
                    activity.sendCodeButton.setText(activity.getString(R.string.register_get));
                }
                break;
            case 3:
                if (msg.arg1 == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    if (msg.arg2 == SMSSDK.RESULT_COMPLETE) {
                        // Starts the 60-second window: the first tick runs one second later, and
                        // each tick reposts itself while countdown stays above zero.
                        activity.countdown = 60;
                        activity.sendCodeButton.setText(String.format("%ds", activity.countdown));
                        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
                        activity.countdownHandler.postDelayed(activity.countdownTask, 1000);
                    } else {
                        activity.sendCodeButton.setText(activity.getString(R.string.register_get));
                        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.text_light_blue));
                        JSONObject object;
                        Throwable throwable = (Throwable) msg.obj;
                        try {
                            // The SDK error's message is parsed as JSON to show its detail field.
                            // If it is not JSON, only the stack trace is logged and no toast
                            // appears.
                            object = new JSONObject(throwable.getMessage());
                            ToastUtil.showToast(activity, object.getString("detail"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared whether sending succeeded or failed, so a new code can be requested.
                    activity.codeSending = false;
                    break;
                } else if (msg.arg1 == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    if (msg.arg2 == SMSSDK.RESULT_COMPLETE) {
                        // The network call runs on a new thread using the phone and password
                        // stored on the activity, not values carried in the message.
                        new Thread(new RegisterRunnable(activity, activity.phone, activity.password)).start();
                        break;
                    } else {
                        JSONObject object;
                        Throwable throwable = (Throwable) msg.obj;
                        try {
                            object = new JSONObject(throwable.getMessage());
                            int status = object.getInt("status");
                            // Status 468 gets the fixed error_checkcode_wrong string; other
                            // statuses show the server's detail.
                            if (status == 468) {
                                ToastUtil.showToast(activity, activity.getString(R.string.error_checkcode_wrong));
                            } else {
                                ToastUtil.showToast(activity, object.getString("detail"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        activity.submitting = false;
                        activity.hideProgress();
                        break;
                    }
                } else {
                    // Other SDK events are ignored and leave every flag unchanged.
                    return;
                }
            case 4:
                ToastUtil.showToast(activity, msg.obj.toString());
                // Registration succeeded, so login starts right away with the same phone and
                // password; submitting is not cleared here.
                new Thread(new LoginRunnable(activity, activity.phone, activity.password)).start();
                break;
            case 5:
                ToastUtil.showToast(activity, msg.obj.toString());
                activity.hideProgress();
                activity.submitting = false;
                break;
            case 6:
                ToastUtil.showToast(activity, msg.obj.toString());
                activity.hideProgress();
                activity.submitting = false;
                break;
        }
    }
}
