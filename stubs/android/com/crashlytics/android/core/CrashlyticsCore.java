// Stand-in for Crashlytics' core settings (com.crashlytics.android.core, not served). It only keeps
// whether reporting was turned off (nothing is reported either way); see com.crashlytics.android.Crashlytics.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    private final boolean disabled;

    CrashlyticsCore(final boolean disabled) {
        this.disabled = disabled;
    }

    public static class Builder {

        private boolean disabled;

        /**
         * Turns crash reporting off (true) or on (false).
         */
        public Builder disabled(final boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
