/*
 * Key listener for JavaScript dialogs that reports every key event, down or up, as handled.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.view.KeyEvent;

class JsDialogKeyBlocker implements android.content.DialogInterface.OnKeyListener
{
    final WebChromeClientImpl chromeClient;

    JsDialogKeyBlocker(WebChromeClientImpl chromewebclient)
    {
        chromeClient = chromewebclient;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // Returning true stops the dialog's own key handling, so the back key cannot cancel it.
        return true;
    }
}
