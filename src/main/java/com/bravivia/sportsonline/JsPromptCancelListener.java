/*
 * Negative-button handler for a JavaScript prompt dialog that cancels the pending prompt result
 * and sends back no text.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements android.content.DialogInterface.OnClickListener
{
    final WebChromeClientImpl chromeClient;
    /**
     * The WebView waits until this prompt result is either confirmed or cancelled.
     */
    private final JsPromptResult result;

    JsPromptCancelListener(WebChromeClientImpl chromewebclient, JsPromptResult jspromptresult)
    {
        chromeClient = chromewebclient;
        result = jspromptresult;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        result.cancel();
    }
}
