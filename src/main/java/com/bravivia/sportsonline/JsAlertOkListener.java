/*
 * Positive-button handler that confirms one pending JavaScript dialog result, so the page's dialog
 * call resumes as accepted.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements android.content.DialogInterface.OnClickListener
{
    final WebChromeClientImpl chromeClient;
    /**
     * The WebView waits until this result is either confirmed or cancelled.
     */
    private final JsResult result;

    JsAlertOkListener(WebChromeClientImpl chromewebclient, JsResult jsresult)
    {
        chromeClient = chromewebclient;
        result = jsresult;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        result.confirm();
    }
}
