// Stand-in for the Intercom SDK's user registration (io.intercom.android.sdk.identity, not served):
// the identity handed to Intercom.registerIdentifiedUser.
package io.intercom.android.sdk.identity;

public class Registration {

    private String email;

    public Registration withEmail(final String email) {
        this.email = email;
        return this;
    }

    public String getEmail() {
        return email;
    }
}
