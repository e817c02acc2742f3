/*
 * Maps integer icon ids 10001 through 10051 to drawable resource ids, and IconCheckView reads it
 * when its type is 2. The raw HashMap holds boxed Integer keys and values, so lookups must pass an
 * int or Integer; a Long or String key finds nothing. Several ids share a theme: 10024, 10048,
 * 10049 and 10050 all map to locker drawables, and 10047 maps to icon_delete rather than to an
 * ext_service drawable.
 */
package com.bravivia.sportsonline.listitem;

import com.bravivia.sportsonline.R;

import java.util.HashMap;

/**
 * Extends HashMap directly so that the constructor fills the entries. It stays a mutable map, so
 * any holder of the shared instance can still put or remove entries.
 */
class IconMapExtended extends HashMap {
    /**
     * Each put boxes both the key and the R.drawable value, and a repeated key would overwrite the
     * earlier entry. The keys run consecutively with no gaps, so any id outside 10001 to 10051
     * returns null from get.
     */
    IconMapExtended() {
        put(10001, R.drawable.ext_service_blower_shower);
        put(10002, R.drawable.ext_service_badminton_racket);
        put(10003, R.drawable.ext_service_basketball);
        put(10004, R.drawable.ext_service_beach);
        put(10005, R.drawable.ext_service_boxing);
        put(10006, R.drawable.ext_service_cafe);
        put(10007, R.drawable.ext_service_center_tw);
        put(10008, R.drawable.ext_service_car);
        put(10009, R.drawable.ext_service_comfortable);
        put(10010, R.drawable.ext_service_conditioner);
        put(10011, R.drawable.ext_service_convenience);
        put(10012, R.drawable.ext_service_drinking_water);
        put(10013, R.drawable.ext_service_electricity);
        put(10014, R.drawable.ext_service_exchange);
        put(10015, R.drawable.ext_service_fitness_center);
        put(10016, R.drawable.ext_service_football);
        put(10017, R.drawable.ext_service_gymnasium);
        put(10018, R.drawable.ext_service_hand_towel);
        put(10019, R.drawable.ext_service_heater);
        put(10020, R.drawable.ext_service_hostel);
        put(10021, R.drawable.ext_service_hotel);
        put(10022, R.drawable.ext_service_hydrargy);
        put(10023, R.drawable.ext_service_ice_skating);
        put(10024, R.drawable.ext_service_locker);
        put(10025, R.drawable.ext_service_medical);
        put(10026, R.drawable.ext_service_microwave);
        put(10027, R.drawable.ext_service_motor);
        put(10028, R.drawable.ext_service_other);
        put(10029, R.drawable.ext_service_ping_pong);
        put(10030, R.drawable.ext_service_refrigerator);
        put(10031, R.drawable.ext_service_remain_bag);
        put(10032, R.drawable.ext_service_restaurant);
        put(10033, R.drawable.ext_service_sanitary_twel);
        put(10034, R.drawable.ext_service_separate_washing);
        put(10035, R.drawable.ext_service_shoe);
        put(10036, R.drawable.ext_service_shower);
        put(10037, R.drawable.ext_service_shuttle);
        put(10038, R.drawable.ext_service_swimming);
        put(10039, R.drawable.ext_service_swimming_hat);
        put(10040, R.drawable.ext_service_underware_shower);
        put(10041, R.drawable.ext_service_underware_swim);
        put(10042, R.drawable.ext_service_volleyball);
        put(10043, R.drawable.ext_service_wallyball);
        put(10044, R.drawable.ext_service_wifi);
        put(10045, R.drawable.ext_service_wet_bag);
        put(10046, R.drawable.ext_service_yoga);
        put(10047, R.drawable.icon_delete);
        put(10048, R.drawable.ext_service_locker_amber);
        put(10049, R.drawable.ext_service_locker_cafe);
        put(10050, R.drawable.ext_service_locker_dark);
        put(10051, R.drawable.ext_service_pilates);
    }
}
