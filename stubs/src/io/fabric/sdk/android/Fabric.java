package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: keeps the kits handed to with() so that they can be looked up by class. Nothing is
 * reported anywhere.
 */
public class Fabric {

    private static final Map<Class<? extends Kit>, Kit> sKits = new HashMap<>();
    private static Fabric sInstance;

    public static synchronized Fabric with(Context aContext, Kit... aKits) {
        if (aKits != null) {
            for (Kit theKit : aKits) {
                sKits.put(theKit.getClass(), theKit);
            }
        }
        if (sInstance == null) {
            sInstance = new Fabric();
        }
        return sInstance;
    }

    public static synchronized <T extends Kit> T getKit(Class<T> aKitClass) {
        return aKitClass.cast(sKits.get(aKitClass));
    }
}
