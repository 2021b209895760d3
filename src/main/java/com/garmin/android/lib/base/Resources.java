package com.garmin.android.lib.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.garmin.android.lib.base.system.Logger;

/**
 * Retrieves various resources
 */
public class Resources {
    /**
     * Get a resource id from a name and type string
     *
     * @param aContext Context of app
     * @param aType    Type of resource Id we want (e.g. "string" or "drawable")
     * @param aKey     Name of the resource we want
     * @return the requested resource Id or null if resource Id not found
     */
    public static Integer getResourceId(Context aContext, String aType, String aKey) {
        android.content.res.Resources theResources = aContext.getResources();
        // getIdentifier returns 0 when no resource matches. That is turned into null below, so
        // callers test for null, not 0. aType is a resource type name such as "string" or
        // "drawable".
        Integer theResourceId = theResources.getIdentifier(aKey, aType, aContext.getPackageName());

        if (theResourceId == 0) {
            Logger.e("Resources", "No resource id found for key " + aKey + ", for type " + aType);
            theResourceId = null;
        }

        return theResourceId;
    }

    /**
     * Retrieves a string resource corresponding to the provided resource name.
     *
     * @param aContext Context of app
     * @param aKey     Name of key defined in the 'strings.xml' resource file.
     * @return The Resource Id. Will be null if resource is not found.
     */
    public static Integer getStringResourceId(Context aContext, String aKey) {
        return getResourceId(aContext, "string", aKey);
    }

    /**
     * Retrieves an image resource corresponding to the provided resource name.
     *
     * @param aContext Context of app
     * @param aKey     Name of key defined in the 'drawable...' resource folder.
     * @return The Resource Id. Will be null if resource is not found.
     */
    public static Integer getImageResourceId(Context aContext, String aKey) {
        return getResourceId(aContext, "drawable", aKey);
    }

    /**
     * Retrieves a drawable from a resource path.
     *
     * @param aContext Context of the app
     * @param aKey     Name of file in 'drawable...' resource folder.
     * @return Drawable of resource
     */
    public static Drawable getSafeImageResourceFromId(Context aContext, String aKey) {
        // A null or empty key returns null without a lookup or a log entry.
        if (aKey != null && !aKey.isEmpty()) {
            Integer theResourceId = getImageResourceId(aContext, aKey);
            if (theResourceId != null) {
                // An id is only used here after the lookup has confirmed it is not null.
                return aContext.getResources().getDrawable(theResourceId);
            }
        }

        return null;
    }

    /**
     * Retrieves a drawable from a file path.
     *
     * @param aFilePath Path to the image file
     * @return Drawable of image at specified filepath
     */
    public static Drawable getSafeImageResourceFromPath(String aFilePath) {
        // Drawable.createFromPath returns null when the path is null or the file cannot be
        // decoded, so callers must handle null.
        return Drawable.createFromPath(aFilePath);
    }
}
