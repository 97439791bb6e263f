/*
 * Passes one credentials result or failure on to every listener in the shared CredentialsListeners
 * set, after casting it to the concrete type.
 */
package unnamed;

import com.auth0.android.result.Credentials;

import java.util.concurrent.CopyOnWriteArraySet;

public final class CredentialsBroadcaster implements CredentialsListener {
    @Override
    public final void onSuccess(Object result) {
        Credentials credentials = (Credentials) result;
        // A wrong type fails the cast before the loop and reaches no listener; copy-on-write
        // iteration walks a snapshot of the set.
        for (CredentialsListener listener : (CopyOnWriteArraySet<CredentialsListener>) CredentialsListeners.listeners) {
            listener.onSuccess(credentials);
        }
    }

    @Override
    public final void onFailure(AuthError authError) {
        CredentialsFailure failure = (CredentialsFailure) authError;
        for (CredentialsListener listener : (CopyOnWriteArraySet<CredentialsListener>) CredentialsListeners.listeners) {
            listener.onFailure(failure);
        }
    }
}
