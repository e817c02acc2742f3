/*
 * Click handler that dials the venue's custom service phone number. It reads the number from the
 * activity's venueInfo map and starts a call intent with a tel: URI.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallServiceListener implements View.OnClickListener {
    final PlaceInfoActivity activity;

    CallServiceListener(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String customPhone = activity.venueInfo.get("custom_service_phone").toString();
        // An empty number does nothing, so no call is started.
        if (!customPhone.isEmpty()) {
            Intent iPhone = new Intent("android.intent.action.CALL", Uri.parse("tel:" + customPhone));
            activity.startActivity(iPhone);
        }
    }
}
