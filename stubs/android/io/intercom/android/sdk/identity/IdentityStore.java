// Stand-in for the Intercom SDK's user identity store (io.intercom.android.sdk.identity, not served):
// answers from the user registered with the Intercom client.
package io.intercom.android.sdk.identity;

import io.intercom.android.sdk.Intercom;

public class IdentityStore {

    /**
     * Whether a user, identified or not, is registered with Intercom.
     */
    public boolean userIdentityExists() {
        return Intercom.client().isUserRegistered();
    }
}
