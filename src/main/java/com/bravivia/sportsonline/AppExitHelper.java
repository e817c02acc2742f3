/*
 * Kills the app's own process at once, so no further lifecycle callbacks run.
 */
package com.bravivia.sportsonline;

import android.os.Process;

/**
 * Ends the application process (second back press in the hall).
 */
class AppExitHelper {

	static void exitApp() {
		Process.killProcess(Process.myPid());
	}
}
