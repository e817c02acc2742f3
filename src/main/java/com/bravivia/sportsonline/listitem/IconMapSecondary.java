/*
 * Maps icon ids 10001 through 10015 to drawable resources for IconCheckView's type 1. It holds the
 * same fifteen pairs as IconMapPrimary, so types 0 and 1 render identical icons for any id. Each
 * map is a separate instance, so editing one does not change the other.
 */
package com.bravivia.sportsonline.listitem;

import com.bravivia.sportsonline.R;

import java.util.HashMap;

class IconMapSecondary extends HashMap {
    IconMapSecondary() {
        put(10001, R.drawable.ext_service_swimming);
        put(10002, R.drawable.ext_service_football);
        put(10003, R.drawable.ext_service_wallyball);
        put(10004, R.drawable.ext_service_locker);
        put(10005, R.drawable.ext_service_wifi);
        put(10006, R.drawable.ext_service_underware_swim);
        put(10007, R.drawable.ext_service_gymnasium);
        put(10008, R.drawable.ext_service_convenience);
        put(10009, R.drawable.ext_service_swimming_hat);
        put(10010, R.drawable.ext_service_remain_bag);
        put(10011, R.drawable.ext_service_shoe);
        put(10012, R.drawable.icon_delete);
        put(10013, R.drawable.ext_service_yoga);
        put(10014, R.drawable.ext_service_locker_dark);
        put(10015, R.drawable.ext_service_medical);
    }
}
