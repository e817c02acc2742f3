// Part of the host (Robolectric): its own shadows of TabActivity, ActivityGroup, TabHost and TabSpec keep tabs in a
// list and hand out a detached TabHost, so a TabActivity's content (the layout's tab host and each tab's activity
// through LocalActivityManager) never shows; its ViewAnimator shadow keeps its own displayed index, which a child
// added to an emptied ViewSwitcher leaves past the end, so that child stays hidden. These shadows implement nothing, so the real framework code runs;
// robolectric.properties (shadows=) puts them in place of Robolectric's.
package stubhost;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

public class RealTabShadows {

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(ViewAnimator.class)
	public static class RealViewAnimator extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * Always false, so no started activity is taken as an SDK sandbox activity, whatever its
	 * Intent holds.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandboxActivities {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
