/*
 * Dialog cancel handler that cancels the pending JavaScript dialog result when the dialog is
 * dismissed by cancelling instead of by a button.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertDismissListener implements android.content.DialogInterface.OnCancelListener
{
    final WebChromeClientImpl chromeClient;
    /**
     * Settling it here keeps the page's dialog call from waiting for an answer.
     */
    private final JsResult result;

    JsAlertDismissListener(WebChromeClientImpl chromewebclient, JsResult jsresult)
    {
        chromeClient = chromewebclient;
        result = jsresult;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        result.cancel();
    }
}
