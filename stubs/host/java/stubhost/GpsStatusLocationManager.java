// Part of the host (Robolectric): Robolectric's LocationManager refuses the old GpsStatus listener on every SDK
// above 30, while the platform refuses it only to apps that target above 30 (change BLOCK_GPS_STATUS_USAGE). This
// shadow follows the platform: an app targeting 30 or lower keeps its listener (no satellite events come); the rest
// of the LocationManager stays Robolectric's. robolectric.properties (shadows=) puts it in place.
package stubhost;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Both calls run check first, so on a target above 30 removing a listener throws just as adding
 * one does, and a listener added twice is held once.
 */
@Implements(LocationManager.class)
public class GpsStatusLocationManager extends ShadowLocationManager {

	private final Set<GpsStatus.Listener> gpsStatusListeners = new HashSet<GpsStatus.Listener>();

	private static void check() {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > 30) {
			throw new UnsupportedOperationException("GpsStatus APIs not supported, please use GnssStatus APIs instead");
		}
	}

	@Implementation
	@Override
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		check();
		synchronized (gpsStatusListeners) {
			gpsStatusListeners.add(listener);
		}
		return true;
	}

	@Implementation
	@Override
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		check();
		synchronized (gpsStatusListeners) {
			gpsStatusListeners.remove(listener);
		}
	}
}
