// The start: runs the app under Robolectric (its host here) against the server stand-in and takes typed
// commands on standard input. Started by stubs/host/start; see the README for the commands.
package stubhost;

import android.os.Environment;
import android.widget.Toast;

import com.bravivia.sportsonline.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import stubserver.Server;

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
		Device device = new Device().launch(MainActivity.class);
		device.settle(500);
		System.out.println("started; commands: views | tap ID-OR-TEXT | type ID TEXT | swipe [left|right] | slide ID | back | gps on|off | fix LAT LNG | shot FILE.png | wait [MS] | quit");
		System.out.print(device.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		int logs = 0;
		Toast lastToast = null;
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+", 3);
			try {
				switch (words[0]) {
				case "views":
					break;
				case "tap":
					device.tap(line.trim().substring(4).trim());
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
			if (device.current() == null) {
				System.out.println("the app has closed");
				return;
			}
			Toast toast = ShadowToast.getLatestToast();
			if (toast != null && toast != lastToast) {
				lastToast = toast;
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			java.util.List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("SMSSDK");
			for (; logs < items.size(); logs++) {
				System.out.println("log: " + items.get(logs).msg);
			}
			System.out.print(device.screen());
		}
	}
}
