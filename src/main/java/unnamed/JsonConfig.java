/*
 * Builds one shared JSON serializer at class load. It registers an adapter factory, adapters for
 * payloads and Auth0 credentials, and an adapter for a map from String to PublicKey. It also sets
 * a millisecond date pattern that ends in a literal Z.
 */
package unnamed;

import com.auth0.android.result.Credentials;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

public abstract class JsonConfig {

    public static final AnalyticsEvent GSON;

    static {
        // The full generic type Map<String, PublicKey> is built so that the adapter is registered
        // against that parameterized type rather than a raw Map.
        Type publicKeysType = TypeToken.getParameterized(Map.class, String.class, PublicKey.class).getType();

        JsonBuilder builder = new JsonBuilder();
        JsonAdapterFactory transformer = new JsonAdapterFactory();
        builder.factories.add(transformer);
        builder.register(JsonPayload.class, new com.auth0.android.request.internal.a());
        builder.register(Credentials.class, new CredentialsTypeAdapter());
        builder.register(publicKeysType, new PublicKeyMapAdapter());
        String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        // Constructing a SimpleDateFormat validates the pattern; an invalid pattern fails class
        // initialization with a message that names the pattern.
        try {
            new SimpleDateFormat(pattern);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("The date pattern '" + pattern + "' is not valid", e);
        }
        builder.dateFormat = pattern;
        GSON = new AnalyticsEvent(builder);
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    }
}
