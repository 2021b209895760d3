/*
 * Looks up a string resource by its name and returns that name unchanged when no resource id is
 * found or when getString throws NotFoundException.
 */
package com.garmin.android.lib.base.string;

import android.content.Context;

import com.garmin.android.lib.base.BaseContext;
import com.garmin.android.lib.base.Resources;
import com.garmin.android.lib.base.system.Logger;

public class Resource {

	public static String getStringResource(Context aContext, String aResId) {
		Integer theResourceId = Resources.getStringResourceId(aContext, aResId);
		if (theResourceId != null) {
			// Set to the name first, so a failed getString still returns the name.
			String theResourceString = aResId;
			try {
				theResourceString = aContext.getString(theResourceId);
			} catch (android.content.res.Resources.NotFoundException aException) {
				Logger.e("Resources", "Could not find resource with id"+aResId, aException);
			}
			return theResourceString;
		} else {
			// Return input string if no resource found.
			return aResId;
		}
	}
	
	/**
	 * Uses the shared BaseContext and throws IllegalArgumentException if it has not been set yet.
	 */
	public static String getStringResource(String aResId) {
		String theAppName = aResId;
	    Context theContext = BaseContext.getContext();
	    if (theContext != null) {
	    	theAppName = getStringResource(BaseContext.getContext(), aResId);
	    } else {
	    	throw new IllegalArgumentException("BaseContext must be set before called getStringResource");
	    }
		return theAppName;
	}
}
