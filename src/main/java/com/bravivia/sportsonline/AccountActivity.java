/*
 * Account screen whose rows open order lists, settings or a logout confirmation. onCreate inflates
 * the layout, hides the action bar, creates the UserDataPreferences session and then calls
 * initViews, which binds every row and registers this activity as their single click listener.
 * onClick dispatches on the clicked view's id. The four order rows share one rule: with an account
 * id of 0 they open LoginActivity, and otherwise they open MineAccountOrderListActivity with an
 * order_type extra. Because onClick reads the session, the session must exist before initViews
 * makes the rows clickable.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bravivia.sportsonline.account.UserDataPreferences;

public class AccountActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout aboutLayout;
    private Button backButton;
    private LinearLayout completedLayout;
    private LinearLayout logoutLayout;
    private LinearLayout pendingPaymentLayout;
    private LinearLayout pendingReceiveLayout;
    private LinearLayout pendingShipLayout;
    /**
     * Stays null until onCreate assigns it, which happens before initViews registers any listener,
     * so no click can reach the session checks while it is null.
     */
    private UserDataPreferences session = null;
    private LinearLayout settingsLayout;

    /**
     * Every row is bound to this same listener, so a new row also needs a matching case in
     * onClick; a bound id with no case does nothing when clicked.
     */
    private void initViews() {
        this.backButton = (Button) findViewById(R.id.btn_back);
        this.backButton.setOnClickListener(this);
        this.pendingPaymentLayout = (LinearLayout) findViewById(R.id.layout_mine_order_payment);
        this.pendingPaymentLayout.setOnClickListener(this);
        this.pendingShipLayout = (LinearLayout) findViewById(R.id.layout_mine_order_ship);
        this.pendingShipLayout.setOnClickListener(this);
        this.pendingReceiveLayout = (LinearLayout) findViewById(R.id.layout_mine_order_receive);
        this.pendingReceiveLayout.setOnClickListener(this);
        this.completedLayout = (LinearLayout) findViewById(R.id.layout_mine_order_complete);
        this.completedLayout.setOnClickListener(this);
        this.settingsLayout = (LinearLayout) findViewById(R.id.layout_mine_account_settings);
        this.settingsLayout.setOnClickListener(this);
        this.aboutLayout = (LinearLayout) findViewById(R.id.layout_mine_about);
        this.aboutLayout.setOnClickListener(this);
        this.logoutLayout = (LinearLayout) findViewById(R.id.layout_mine_account_logout);
        this.logoutLayout.setOnClickListener(this);
    }

    /**
     * A null view is ignored, as is any id without a case below (the about row: the app has no
     * about screen).
     */
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.layout_mine_order_payment:
                    // An account id of 0 counts as logged out: tapping the payment row with id 0
                    // opens LoginActivity instead of the order list, and the other three order
                    // rows repeat this check.
                    if (this.session.getAccountId() == 0) {
                        startActivity(new Intent(this, LoginActivity.class));
                        break;
                    } else {
                        Intent intent1 = new Intent(this, MineAccountOrderListActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("order_type", 1);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                    }
                case R.id.layout_mine_order_ship:
                    if (this.session.getAccountId() == 0) {
                        startActivity(new Intent(this, LoginActivity.class));
                        break;
                    } else {
                        Intent intent1 = new Intent(this, MineAccountOrderListActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("order_type", 2);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                    }
                case R.id.layout_mine_order_receive:
                    if (this.session.getAccountId() == 0) {
                        startActivity(new Intent(this, LoginActivity.class));
                        break;
                    } else {
                        Intent intent1 = new Intent(this, MineAccountOrderListActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("order_type", 3);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                    }
                case R.id.layout_mine_order_complete:
                    if (this.session.getAccountId() == 0) {
                        startActivity(new Intent(this, LoginActivity.class));
                        break;
                    } else {
                        Intent intent1 = new Intent(this, MineAccountOrderListActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("order_type", 4);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                    }
                // Settings opens without the login check that the order rows apply.
                case R.id.layout_mine_account_settings:
                    startActivity(new Intent(this, SetActivity.class));
                    break;
                case R.id.layout_mine_account_logout:
                    // This branch only asks for confirmation. Whatever runs on confirm is in
                    // LogoutDialogListener, which is given this activity. Cancel passes a null
                    // listener, so it just dismisses the dialog.
                    new AlertDialog.Builder(this).setMessage(R.string.activity_set_dialog_exit)
                            .setPositiveButton(R.string.setdata_confirm, new LogoutDialogListener(this))
                            .setNegativeButton(R.string.setdata_cancel, null).show();
                    break;
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // The layout supplies its own back button (btn_back, handled in onClick), so the platform
        // action bar is hidden.
        getActionBar().hide();
        // Created before initViews so that the account id checks in onClick never see a null
        // session.
        this.session = new UserDataPreferences(this);
        initViews();
    }
}
