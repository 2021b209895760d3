// Stand-in for Play Services analytics' com.google.android.gms.analytics.HitBuilders (not served):
// builders of the parameter maps a Tracker sends ("&t" hit type, "&ec"/"&ea"/"&el" event fields).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> mParams = new HashMap<>();

        public EventBuilder(String aCategory, String aAction) {
            mParams.put("&t", "event");
            mParams.put("&ec", aCategory);
            mParams.put("&ea", aAction);
        }

        public EventBuilder setLabel(String aLabel) {
            mParams.put("&el", aLabel);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mParams);
        }
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> theParams = new HashMap<>();
            theParams.put("&t", "screenview");
            return theParams;
        }
    }
}
