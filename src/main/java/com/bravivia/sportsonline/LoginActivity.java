/*
 * Login screen that fills the account and password fields from saved login preferences, picks
 * which field gets focus, and hands each field, delete icon and button to its own listener object,
 * which receives this activity. Each time the screen is created, cached user data, the shared
 * IndexedTextStore, group data and the shoe refresh time are wiped. The same wipe runs again when
 * the forgot-password screen returns with any result other than 1001, or when the register screen
 * returns.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.LoginPreferences;
import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.RefreshDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.IndexedTextStore;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {
    LoginHandler h = new LoginHandler(this);
    EditText passwordEdit;
    EditText accountEdit ;
    SportsDatabaseHelper dbHelper = null;
    LoginPreferences accountHelper = null;
    UserDataPreferences userDataHelper = null;
    MotionDataPreferences motionDataHelper = null;
    GroupPreferences groupHelper = null;
    ImageView passwordDelView;
    ImageView accountDelView;
    
    /* 刷新鞋记录时间 */
    private RefreshDataPreferences timesHelper=null;

    /* 清除数据库和缓存 */
    private void clearDatabaseInfo()
    {
        // Relies on userDataHelper, groupHelper and timesHelper having been built in onCreate, so
        // it must not run before that.
        userDataHelper.clearUserData();
        IndexedTextStore.getInstance().clear();
        groupHelper.clear();
        
        timesHelper.clearUserShoesRefreshTime();
    }

    /* 手机号校验 */
    final boolean isValidEmail(String email) {
        // The pattern accepts exactly 11 digits: a leading 1, a three-digit block from the listed
        // ranges, then seven digits. The ^ and $ anchors make find() match the whole string, so a
        // 12-digit string fails on $. Example: after the leading 1, the block 349 is rejected
        // because 34 may only be followed by 0 to 8.
        String str = "^1(3[0-3][0-9]|34[0-8]|3[5-9][0-9]|5[0-3][0-9]|5[5-9][0-9]|7[6-8][0-9]|8[0-9][0-9])[0-9]{7}$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.find();
    }

    private TextView registerText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
    	 super.onActivityResult(requestCode, resultCode, data);
    	switch (requestCode) {
    	/* 忘记密码 */
		case 1016:
			// For request 1016, result code 1001 closes this screen as well. Any other result
			// clears cached data, as a return from request 1017 does.
			if (resultCode == 1001) {
				finish();
			}
			else {
				clearDatabaseInfo();
			}
			break;
		/* 注册 */
		case 1017:
			clearDatabaseInfo();
			break;
		default:
			break;
		}
    	
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        this.getActionBar().hide();
        // Opens the same database name, "sports_online", at version 11, as MainActivity does.
        dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
        /* 创建记住账号帮助类 */
        userDataHelper = new UserDataPreferences(this);
        accountHelper = new LoginPreferences(this);
        motionDataHelper = new MotionDataPreferences(this);
        groupHelper = new GroupPreferences(this);
        
        timesHelper = new RefreshDataPreferences(this);
        
        //取消按钮
        Button btn_cancel = (Button) findViewById(R.id.login_btn_cancel);
        btn_cancel.setOnClickListener(new CancelClickListener(this));

        //电话
        accountEdit = (EditText) findViewById(R.id.login_edt_account);
        accountEdit.addTextChangedListener(new LoginAccountTextWatcher(this));
        accountEdit.setOnFocusChangeListener(new LoginAccountFocusListener(this));
        accountDelView = (ImageView) findViewById(R.id.login_del_account);
        accountDelView.setOnClickListener(new PasswordClearClickListener(this));
        // Both delete icons start hidden, whatever visibility the layout gives them.
        if (accountDelView.getVisibility() == View.VISIBLE)
        {
            accountDelView.setVisibility(View.GONE);
        }

        //密码
        passwordEdit = (EditText) findViewById(R.id.login_edt_password);
        passwordEdit.addTextChangedListener(new AccountTextWatcher(this));
        passwordEdit.setOnFocusChangeListener(new AccountFocusListener(this));
        passwordDelView = (ImageView) findViewById(R.id.login_del_password);
        passwordDelView.setOnClickListener(new AccountClearClickListener(this));
        if (passwordDelView.getVisibility() == View.VISIBLE)
        {
        	passwordDelView.setVisibility(View.GONE);
        }

        //忘记密码
        registerText = (TextView) findViewById(R.id.login_text_forgetPassword);
        registerText.setOnClickListener(new FindPasswordClickListener(this));

        //注册
        Button btn_account = (Button) findViewById(R.id.login_register_account);
        btn_account.setOnClickListener(new RegisterClickListener(this));
        
        //确定
        Button btn_ok = (Button) findViewById(R.id.login_btn_ok);
        btn_ok.setOnClickListener(new LoginClickListener(this));
       
        // account.isEmpty() and password.isEmpty() below need getUsername and getPassword to
        // return non-null strings.
        String account=accountHelper.getUsername();
        String password = accountHelper.getPassword();
        accountEdit.setText(account);
        passwordEdit.setText(password);
        // Focus goes to the first empty field. When both fields are filled, the cursor goes after
        // the last password character. Only the delete icon of the field that is not focused is
        // hidden again here.
        if (account.isEmpty())
        {
        	accountEdit.requestFocus();
        	if (passwordDelView.getVisibility() == View.VISIBLE)            	
            {
        		passwordDelView.setVisibility(View.GONE);
            }
        }else if (password.isEmpty())
        {
        	passwordEdit.requestFocus();
        	if (accountDelView.getVisibility() == View.VISIBLE)
            {
            	accountDelView.setVisibility(View.GONE);
            }
        }
        else
        {
        	passwordEdit.setSelection(password.length());
        	passwordEdit.requestFocus();
        	if (accountDelView.getVisibility() == View.VISIBLE)            
            {
        		accountDelView.setVisibility(View.GONE);
            }
        }
        
        /* 清除数据库和缓存 */
        clearDatabaseInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
    }



}
