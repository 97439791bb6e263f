// Stand-in for the Zendesk Support SDK (zendesk.core), not served here: who the user is to
// Zendesk. Only what the app calls is present.
package zendesk.core;

public interface Identity {
}
