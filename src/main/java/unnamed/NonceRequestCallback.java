/*
 * Turns a token-request result into a saved CredentialsRecord. On success it builds the record
 * from the request's endpoint, the client id and the token response. It then copies max_age, nonce
 * and organization from the request parameters, stamps the current time, saves the record to the
 * CredentialStore and reports success. A request failure or a ChainedException thrown during the
 * save goes to the listener's onFailure.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Objects;

public final class NonceRequestCallback implements CredentialsListener
{
    public final CompletionListener listener;
    public final AuthRequest requestState;
    public final CredentialStore session;
    
    public NonceRequestCallback(final CompletionListener listener, final AuthRequest requestState, final CredentialStore session) {
        this.listener = listener;
        this.requestState = requestState;
        this.session = session;
    }
    
    @Override
    public final void onFailure(final AuthError error) {
        // Only a ChainedException is expected here; any other AuthError fails this cast.
        final ChainedException exception = (ChainedException)error;
        this.listener.onFailure(exception);
    }
    
    @Override
    public final void onSuccess(final Object o) {
        final TokenResponse response = (TokenResponse)o;
        final CompletionListener listener = this.listener;
        final AuthRequest requestState = this.requestState;
        // requireNonNull throws if the request has no endpoint, which happens before anything is
        // saved.
        final CredentialsRecord record = new CredentialsRecord(Objects.requireNonNull(requestState.endpoint), requestState.config.account.clientId, response);
        final LinkedHashMap params = requestState.params;
        final String s = (String)params.get("max_age");
        // max_age is set only when it is present and non-empty, e.g. "3600" becomes 3600. A
        // non-numeric value throws NumberFormatException from Integer.valueOf.
        if (!TextUtils.isEmpty(s)) {
            record.maxAge = Integer.valueOf(s);
        }
        record.nonce = (String)params.get("nonce");
        record.issuedAt = new Date(System.currentTimeMillis());
        record.organization = (String)params.get("organization");
        try {
            ModalScaffold.save(this.session, record);
            // Success is reported with a null value, and only after the save has returned.
            listener.onSuccess(null);
        }
        catch (ChainedException exception) {
            listener.onFailure(exception);
        }
    }
}
