// Stand-in for the Intercom SDK's metric names (io.intercom.android.sdk.metrics, not served).
package io.intercom.android.sdk.metrics;

public enum MetricType {
    IGNORED_PUSH_MESSAGE_IN_FOREGROUND
}
