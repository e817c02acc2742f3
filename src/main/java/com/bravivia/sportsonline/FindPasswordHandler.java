/*
 * Drives a password recovery screen from messages. Code 2 redraws the verification-code countdown.
 * Code 3 handles the result of a code request (arg1 2) or a code check (arg1 3). Codes 4 and 5
 * handle the reset outcome. A successful code check starts a ResetPasswordTask on a new thread,
 * and that task sends codes 4 and 5. Errors arrive as a Throwable whose message is parsed as JSON;
 * if parsing fails, only the stack trace is printed and no toast appears.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FindPasswordHandler extends Handler {
    FindPasswordHandler(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            case 2:
                // Shows the remaining seconds, for example 42 as "42s". At zero or below, the
                // get-code text and blue colour return.
                if (activity.countdownSeconds > 0) {
                    activity.getCodeView.setText(String.format("%ds", new Object[]{
                            Integer.valueOf(activity.countdownSeconds)
                    }));
                } else {
                    activity.getCodeView.setTextColor(activity.getResources().getColor(R.color.text_light_blue));
                    activity.getCodeView.setText(activity.getString(R.string.register_get));
                }
                break;
            case 3:
                // In both branches an arg2 of -1 marks success; any other value means obj holds
                // the error.
                if (msg.arg1 == 2) {
                    if (msg.arg2 == -1) {
                        // Restarts the countdown at 60, greys the label and schedules the first
                        // tick one second later.
                        activity.countdownSeconds = 60;
                        activity.getCodeView.setText(String.format("%ds", new Object[]{
                                Integer.valueOf(activity.countdownSeconds)
                        }));
                        activity.getCodeView.setTextColor(activity.getResources().getColor(R.color.text_gray));
                        activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000L);
                    } else {
                        activity.getCodeView.setText(activity.getString(R.string.register_get));
                        activity.getCodeView.setTextColor(activity.getResources().getColor(R.color.text_light_blue));
                        Throwable err = (Throwable) msg.obj;
                        try {
                            JSONObject errJson = new JSONObject(err.getMessage());
                            ToastUtil.showToast(activity, errJson.getString("detail"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared after either outcome of a code request.
                    activity.codeSending = false;
                } else if (msg.arg1 == 3) {
                    // On success the reset runs off the main thread, using the activity's phone
                    // and password fields.
                    if (msg.arg2 == -1) {
                        (new Thread(new ResetPasswordTask(activity, activity.phone, activity.password))).start();
                    } else {
                        Throwable err = (Throwable) msg.obj;
                        try {
                            JSONObject errJson = new JSONObject(err.getMessage());
                            int status = errJson.getInt("status");
                            // Status 468 shows the fixed wrong-code string; any other status shows
                            // the server's detail text.
                            if (status == 468) {
                                ToastUtil.showToast(activity, activity.getString(R.string.error_checkcode_wrong));
                            } else {
                                ToastUtil.showToast(activity, errJson.getString("detail"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only the failure path clears submitting and the progress dialog here; on
                        // success the reset task's later message ends the flow.
                        activity.submitting = false;
                        activity.dismissProgress();
                    }
                }
                break;
            // Reset succeeded: the server message is shown and the screen closes.
            case 4:
                ToastUtil.showToast(activity, msg.obj.toString());
                activity.finish();
                break;
            // Reset failed: the message is shown, the progress dialog closes and another submit is
            // allowed.
            case 5:
                ToastUtil.showToast(activity, msg.obj.toString());
                activity.dismissProgress();
                activity.submitting = false;
                break;
        }
    }

    final FindPasswordActivity activity;
}
