// Part of the host (Robolectric): the WebView of a device that reaches no web server. As Robolectric's own it
// fetches nothing, but each URL it is given loads as a page does on a device: its clients hear the page start, its
// progress, its title (here the URL) and its end. A "javascript:" URL runs in the page shown and leaves its URL as
// it is. robolectric.properties (shadows=) puts it in place of Robolectric's.
package stubhost;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@Implements(WebView.class)
public class PageLoadingWebView extends ShadowWebView {

	@Implementation
	@Override
	protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		if (url != null && url.startsWith("javascript:")) {
			evaluateJavascript(url.substring("javascript:".length()), null);
			return;
		}
		// The load callbacks come at once and always report success, unlike a device's WebView,
		// which can fail a load.
		performSuccessfulPageLoadClientCallbacks();
		super.loadUrl(url, additionalHttpHeaders);
	}
}
