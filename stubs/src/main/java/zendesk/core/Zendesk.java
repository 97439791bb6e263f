// Stand-in for the Zendesk Support SDK (zendesk.core), not served here: the SDK's entry point only
// keeps the identity it is given; nothing is sent anywhere. Only what the app calls is present.
package zendesk.core;

public enum Zendesk {
    INSTANCE;

    private volatile Identity identity;

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }
}
