// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

public interface CapabilitiesMesgListener {
   void onMesg(CapabilitiesMesg mesg);
}
