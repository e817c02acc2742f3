/*
 * Main tabbed screen holding five fragments, which a TabSwitcher places into the tab_content
 * container and drives from the tabs_rg radio group, with a HallTabChangeListener attached. The
 * back key is intercepted: the first press shows an exit tip, and a second press within two
 * seconds ends the process.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bravivia.sportsonline.fragment.FifthTabFragment;
import com.bravivia.sportsonline.fragment.FirstTabFragment;
import com.bravivia.sportsonline.fragment.FourthTabFragment;
import com.bravivia.sportsonline.fragment.SecondTabFragment;
import com.bravivia.sportsonline.fragment.ThirdTabFragment;
import com.bravivia.sportsonline.util.TabSwitcher;

import java.util.ArrayList;
import java.util.List;

public class HallFragmentActivity extends FragmentActivity {

	public List fragments = new ArrayList();
	private RadioGroup tabGroup;
	/**
	 * Starts at zero, so the first back press always falls outside the interval and shows the tip.
	 */
	private long lastBackTime = 0;
	private final long exitIntervalMillis = 2000;
	public String greeting = "hello ";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_service);
		
		this.getActionBar().hide();
		
		fragments.add(new FirstTabFragment());
		fragments.add(new SecondTabFragment());
		fragments.add(new ThirdTabFragment());
		fragments.add(new FourthTabFragment());
		fragments.add(new FifthTabFragment());

		tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
		TabSwitcher tabSwitch = new TabSwitcher(this, fragments, R.id.tab_content, tabGroup);
		tabSwitch.setTabListener(new HallTabChangeListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for back keeps the default handling from finishing the activity; every
		// other key goes to the superclass.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Pressing back twice within the interval exits the app
			if (System.currentTimeMillis() - lastBackTime > exitIntervalMillis) {
				Toast.makeText(this, getResources().getString(R.string.service_exit_tip), Toast.LENGTH_SHORT).show();
				// Restarts the window. Presses at 0 ms and 1500 ms exit, while presses 2500 ms
				// apart each show the tip.
				lastBackTime = System.currentTimeMillis();
			} else {
				System.exit(0);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
