// The start: runs the app under Robolectric (its host here) against the server stand-in and takes typed
// commands on standard input. Started by stubs/host/start; see the README for the commands.
package stubhost;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;

import com.bravivia.sportsonline.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import stubserver.Server;

/**
 * Each typed line is split into at most three words and handed to Device. After every known
 * command, even one that failed, the loop prints any toast shown since the last count and each new
 * SMSSDK log line, which carries the verification code, then the screen or a note that the app
 * closed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

	@Test
	public void run() throws Exception {
		Server.start();
		// A phone with a memory card and two pictures taken with its camera, for the screens that pick photos.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaStoreStandIn.takePicture("IMG_0001.jpg");
		MediaStoreStandIn.takePicture("IMG_0002.jpg");
		// Two people in its contacts, and an accelerometer that counts the user's steps.
		ContactsStandIn.addContact("张三", "13800000201");
		ContactsStandIn.addContact("李四", "+86 139-0000-0009");
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Device device = new Device().launch(MainActivity.class);
		device.settle(500);
		System.out.println("started; commands: views | tap ID-OR-TEXT | item LIST N | type ID TEXT | enter ID | wheel ID N"
				+ " | swipe [left|right] | pull ID down|up | slide ID | link URL | back | gps on|off | fix LAT LNG | steps N"
				+ " | net off|on | restart | shot FILE.png | wait [MS] | quit");
		System.out.print(device.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		int logs = 0;
		int toasts = 0;
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+", 3);
			// While no activity is open, only restart, wait and quit run, and every other command
			// is refused without touching Device.
			if (device.current() == null && !words[0].matches("restart|wait|quit")) {
				System.out.println("the app is closed: restart opens it again");
				continue;
			}
			try {
				switch (words[0]) {
				case "views":
					break;
				case "tap":
					device.tap(line.trim().substring(4).trim());
					break;
				case "item":
					device.tapItem(words[1], Integer.parseInt(words[2]));
					break;
				case "pull":
					device.pull(words[1], words.length < 3 || !words[2].equals("up"));
					break;
				case "enter":
					device.enter(words[1]);
					break;
				case "wheel":
					device.wheel(words[1], Integer.parseInt(words[2]));
					break;
				case "link":
					device.openLink(words[1]);
					break;
				case "steps":
					device.steps(Integer.parseInt(words[1]));
					break;
				case "net":
					device.network(words.length < 2 || !words[1].equals("off"));
					break;
				case "restart":
					device.restart(MainActivity.class);
					break;
				case "type":
					device.type(words[1], words.length > 2 ? words[2] : "");
					break;
				case "swipe":
					device.swipe(words.length < 2 || !words[1].equals("right"));
					break;
				case "back":
					device.back();
					break;
				case "shot":
					device.screenshot(words[1]);
					System.out.println("saved " + words[1]);
					break;
				case "slide":
					device.slide(words[1]);
					break;
				case "gps":
					device.gps(words.length < 2 || !words[1].equals("off"));
					break;
				case "fix":
					device.fix(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
					break;
				case "wait":
					device.settle(words.length > 1 ? Long.parseLong(words[1]) : 3000);
					break;
				case "quit":
					return;
				default:
					System.out.println("unknown command: " + words[0]);
					continue;
				}
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
			// The app shows its messages through one reused toast: each show counts.
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			java.util.List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("SMSSDK");
			for (; logs < items.size(); logs++) {
				System.out.println("log: " + items.get(logs).msg);
			}
			System.out.print(device.current() == null ? "the app has closed\n" : device.screen());
		}
	}
}
