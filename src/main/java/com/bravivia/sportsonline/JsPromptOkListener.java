/*
 * Positive-button handler for a JavaScript prompt dialog that confirms the pending result with
 * whatever the text field holds at the moment of the tap.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptOkListener implements android.content.DialogInterface.OnClickListener
{
    final WebChromeClientImpl chromeClient;
    private final EditText input;
    private final JsPromptResult result;

    JsPromptOkListener(WebChromeClientImpl chromewebclient, JsPromptResult jspromptresult, EditText edittext)
    {
        chromeClient = chromewebclient;
        result = jspromptresult;
        input = edittext;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // An empty field confirms with an empty string, which the page sees differently from a
        // cancel.
        result.confirm(input.getText().toString());
    }
}
