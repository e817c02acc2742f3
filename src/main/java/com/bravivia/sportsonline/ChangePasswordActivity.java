/*
 * Change-password screen with fields for the old password, the new password, its confirmation and
 * a verification code. onCreate finds the views, attaches a listener to each of the three buttons,
 * and creates the LoginPreferences held in accountHelper. Submitting goes through submitChange,
 * which starts a ChangePasswordThread.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.bravivia.sportsonline.account.LoginPreferences;

/**
 * 修改密码页
 */
public class ChangePasswordActivity extends BaseActivity {
    private Button submitButton = null;
    private Button cancelButton = null;
    private Button resetButton = null;
    EditText oldPasswordInput = null;
    EditText newPasswordInput = null;
    EditText confirmPasswordInput = null;
    private EditText verifyCodeInput = null;
    LoginPreferences accountHelper;
    ChangePasswordHandler resultHandler = new ChangePasswordHandler(this);
    /**
     * Set by submitChange, so repeated taps start only one ChangePasswordThread until the flag is
     * cleared.
     */
    boolean submitting = false;

    private void bindSubmitButton() {
        submitButton.setOnClickListener(new ChangePasswordSubmitListener(this));
    }

    private void bindCancelButton() {
        cancelButton.setOnClickListener(new ChangePasswordCancelListener(this));
    }

    private void bindResetButton() {
        resetButton.setOnClickListener(new ChangePasswordNoOpListener(this));
    }

    public void submitChange() {
        if (!submitting) {
            submitting = true;
            ChangePasswordThread changePasswordThread = new ChangePasswordThread(
                    this);
            changePasswordThread.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.activity_change_password);
        submitButton = (Button)findViewById(R.id.cp_submit_btn);
        oldPasswordInput = (EditText)findViewById(R.id.cp_old_password);
        newPasswordInput = (EditText)findViewById(R.id.cp_new_password);
        confirmPasswordInput = (EditText)findViewById(R.id.cp_confirm);
        verifyCodeInput = (EditText)findViewById(R.id.cp_verify_code);
        cancelButton = (Button)findViewById(R.id.cp_cancel_btn);
        resetButton = (Button)findViewById(R.id.cp_reset_btn);
        bindSubmitButton();
        bindCancelButton();
        bindResetButton();
        // Created after the listeners are attached but before any click can be handled, because
        // clicks arrive only after onCreate returns.
        accountHelper = new LoginPreferences(this);
    }
}
