// Part of the host (Robolectric): on a device, startActivity writes the Intent into a Parcel at once, so the started
// activity gets the extras as they were at the call, whatever the caller changes afterwards. Robolectric keeps the
// caller's objects instead; this shadow of Instrumentation hands on a copy read back from a Parcel (an Intent that
// can't be written keeps Robolectric's way). robolectric.properties (shadows=) puts it in place.
package stubhost;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * marshalled writes the Intent, rewinds the Parcel to 0, reads a copy back and gives it the
 * caller's class loader for its extras, while null stays null.
 */
@Implements(Instrumentation.class)
public class MarshallingInstrumentation extends ShadowInstrumentation {

	static Intent marshalled(Context who, Intent intent) {
		if (intent == null) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			Intent copy = Intent.CREATOR.createFromParcel(parcel);
			copy.setExtrasClassLoader(who.getClassLoader());
			return copy;
		} catch (RuntimeException e) {
			return intent;
		} finally {
			parcel.recycle();
		}
	}

	@Implementation
	@Override
	protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
			Activity target, Intent intent, int requestCode, Bundle options) {
		return super.execStartActivity(who, contextThread, token, target, marshalled(who, intent), requestCode, options);
	}

	@Implementation
	@Override
	protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
			String target, Intent intent, int requestCode, Bundle options) {
		return super.execStartActivity(who, contextThread, token, target, marshalled(who, intent), requestCode, options);
	}
}
