// Stand-in for the Zendesk Support SDK (zendesk.core), not served here: an identity without a
// Zendesk account, optionally carrying the user's email. Only what the app calls is present.
package zendesk.core;

public final class AnonymousIdentity implements Identity {
    private final String email;

    private AnonymousIdentity(String email) {
        this.email = email;
    }

    public static final class Builder {
        private String email;

        public Builder withEmailIdentifier(String email) {
            this.email = email;
            return this;
        }

        public Identity build() {
            return new AnonymousIdentity(email);
        }
    }
}
