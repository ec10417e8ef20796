package com.jh.qgp.core;

import com.jh.eventControler.EventControler;
import com.pelmedor.lbscomponent.util.SharedPreferenceUtil;

/**
 * The goods components' access to the app's shared services: the event bus and the selected city.
 */
public class CoreApi {
    /**
     * Created eagerly, one per process; it holds no state of its own.
     */
    private static final CoreApi INSTANCE = new CoreApi();

    public static CoreApi getInstance() {
        return INSTANCE;
    }

    /** The app's one event bus, the same as EventControler.getDefault(). */
    public EventControler getEventControler() {
        return EventControler.getDefault();
    }

    /** The city last chosen in the city selection (LBS component), "" before any. */
    public String getCityCode() {
        // Read on every call, so a new city choice takes effect at once.
        return SharedPreferenceUtil.getInstance().getLastCityCode();
    }
}
