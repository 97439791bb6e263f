/*
 * Implements many single-method interfaces in one class, with the int mode choosing behavior where
 * a method has several variants. create returns an empty collection and applyAsDouble applies a
 * transfer curve, both selected by mode. The other methods ignore the mode: they build display
 * names, parse ChaCha20-Poly1305 keys, return a fixed empty stream result, validate collection
 * titles and apply window insets. Static helpers build and throw common exceptions in one call.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.presentation.account.CancellPaymentWebViewFragment;

import java.io.EOFException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class MultiModeHandler
implements DisplayNameProvider, InstanceFactory, SerializedKeyParser, Cancellable, StreamParser, DoubleTransferFunction, ItemValidator, WindowInsetsHandler, CancelHandle {
    /**
     * Fixed at construction. create and applyAsDouble switch on it, and a value without its own
     * case uses that method's default branch.
     */
    public final int mode;

    public MultiModeHandler(int mode) {
        this.mode = mode;
    }

    /**
     * EOFException is checked, so it is thrown through sneakyThrow to leave the method without a
     * throws clause.
     */
    public static void throwEofException() {
        try {
            throw new EOFException();
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * capacity only sizes the StringBuilder. The message is prefix followed by index, so prefix
     * "index: " with index 3 gives "index: 3".
     */
    public static void throwIndexOutOfBounds(int capacity, int index, Object prefix) {
        throw new IndexOutOfBoundsException(new StringBuilder(capacity).append(prefix).append(index).toString());
    }

    public static void throwAssertionError(Object object) {
        throw new AssertionError(object);
    }

    public static void throwAssertionErrorWithPrefix(Object object, String string) {
        string = new StringBuilder(string).append(object).toString();
        throw new AssertionError(string);
    }

    public static void throwIllegalState(String string) {
        throw new IllegalStateException(string);
    }

    /**
     * The message joins string, first, second and third, then appends suffix cast to a char; for
     * example, 41 appends ')'.
     */
    public static void throwIllegalArgumentFormatted(String string, Object first, Object second, Object third, int suffix) {
        throw new IllegalArgumentException(new StringBuilder(string).append(first).append(second).append(third).append((char)suffix).toString());
    }

    public static void throwRuntimeWithCause(String string, Throwable throwable) {
        throw new RuntimeException(string, throwable);
    }

    public static void throwIllegalArgument(String string) {
        throw new IllegalArgumentException(string);
    }

    public static void throwRuntime(String string) {
        throw new RuntimeException(string);
    }

    @Override
    public String getDisplayName(NamedItem item) {
        // Falls back to the id's string form only when displayName is null; an empty displayName
        // is returned as is.
        String displayName = item.displayName;
        if (displayName != null) {
            return displayName;
        }
        return item.id.toString();
    }

    @Override
    public Object create() {
        // Each call returns a new empty container. Mode 22 gives ArrayList, 23 ConcurrentHashMap,
        // 24 ConcurrentSkipListMap, 25 LinkedHashSet, 26 TreeSet, 27 ArrayDeque and 28 an
        // InsertionOrderTreeMap built with true. Any other mode gives a LinkedHashMap.
        switch (this.mode) {
            default: {
                return new LinkedHashMap();
            }
            case 22: {
                return new ArrayList();
            }
            case 23: {
                return new ConcurrentHashMap();
            }
            case 24: {
                return new ConcurrentSkipListMap();
            }
            case 25: {
                return new LinkedHashSet();
            }
            case 26: {
                return new TreeSet();
            }
            case 27: {
                return new ArrayDeque();
            }
            case 28: 
        }
        return new InsertionOrderTreeMap(true);
    }

    @Override
    public CryptoKey parseChaCha20Poly1305Key(KeySerialization serialization) throws GeneralSecurityException {
        // The type URL must match exactly. On a mismatch throwIllegalArgument throws, so the
        // return null after it is never reached.
        if (!((String)serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            throwIllegalArgument("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
            return null;
        }
        try {
            ChaChaPolyKeyProto keyProto = ChaChaPolyKeyProto.parseFrom((ByteSequence)serialization.value, ProtoRegistry.empty());
            // Only key format version 0 is accepted; other versions throw
            // GeneralSecurityException.
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            PrefixType prefixType = (PrefixType)serialization.outputPrefixType;
            // Maps the output prefix by ordinal: 1 gives TINK, 2 and 4 give CRUNCHY and 3 gives
            // NO_PREFIX. Any other ordinal throws GeneralSecurityException naming the prefix
            // number.
            int ordinal = prefixType.ordinal();
            ChaChaPolyVariant variant;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        variant = ChaChaPolyVariant.NO_PREFIX;
                    } else {
                        if (ordinal != 4) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                        }
                        variant = ChaChaPolyVariant.CRUNCHY;
                    }
                } else {
                    variant = ChaChaPolyVariant.CRUNCHY;
                }
            } else {
                variant = ChaChaPolyVariant.TINK;
            }
            byte[] keyBytes = keyProto.getKeyValue().toByteArray();
            // The key bytes go through ImmutableBytes.copyFrom, and the serialization's id
            // requirement is passed on as is, null included.
            return ChaChaPolyKey.create(variant, new SecretKeyBytes(ImmutableBytes.copyFrom(keyBytes)), (Integer)serialization.idRequirement);
        }
        catch (ProtoParseException exception) {
            // A protobuf parse failure is reported through ErrorHelpers.fail with a fixed message.
            ErrorHelpers.fail("Parsing ChaCha20Poly1305Key failed");
            return null;
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public Object parseStream(InputStream inputStream) {
        // Reads nothing from the stream and returns EmptyResult.INSTANCE for every input.
        return EmptyResult.INSTANCE;
    }

    @Override
    public double applyAsDouble(double d) {
        // Modes 16, 17 and 18 apply hlgOetf, hlgEotf and pqOetf. Modes 14 and 15 fall through to
        // the sRGB code below. Every other mode applies pqEotf with the PQ parameters.
        switch (this.mode) {
            default: {
                float[] coefficients = ColorTransfers.COEFFICIENTS;
                return ColorTransfers.pqEotf(ColorTransfers.PQ_PARAMETERS, d);
            }
            case 18: {
                float[] coefficients = ColorTransfers.COEFFICIENTS;
                return ColorTransfers.pqOetf(ColorTransfers.PQ_PARAMETERS, d);
            }
            case 17: {
                float[] coefficients = ColorTransfers.COEFFICIENTS;
                return ColorTransfers.hlgEotf(ColorTransfers.HLG_PARAMETERS, d);
            }
            case 16: {
                float[] coefficients = ColorTransfers.COEFFICIENTS;
                return ColorTransfers.hlgOetf(ColorTransfers.HLG_PARAMETERS, d);
            }
            case 15: 
            case 14: 
        }
        // sRGB curves: 14 encodes linear values, 15 decodes them; the sign of the input is kept
        double absValue = d < 0.0 ? -d : d;
        double result;
        if (this.mode == 14) {
            // Encoding: below 0.0031308 the value is multiplied by 12.92, which is what dividing
            // by 0.0774 does. Otherwise the result is 1.055*x^(1/2.4) - 0.055. For example, 0.001
            // becomes 0.01292.
            result = absValue >= 0.0031308049535603718 ? (Math.pow(absValue, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991 : absValue / 0.07739938080495357;
        } else {
            // Decoding: below 0.04045 the value is divided by 12.92; otherwise it is
            // ((x+0.055)/1.055)^2.4. For -0.5 the absolute value 0.5 gives about 0.214, and
            // copySign returns -0.214.
            result = absValue >= 0.04045 ? Math.pow(0.9478672985781991 * absValue + 0.05213270142180095, 2.4) : absValue * 0.07739938080495357;
        }
        return Math.copySign(result, d);
    }

    @Override
    public boolean isValid(Object object) {
        // Casts to CollectionLegacy, so any other type throws ClassCastException. A collection is
        // valid only when its title is non-empty.
        return !TextUtils.isEmpty(((CollectionLegacy)object).getTitle());
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Passes the same view and insets to CancellPaymentWebViewFragment.applyTopInsetPadding
        // and returns its result.
        return CancellPaymentWebViewFragment.applyTopInsetPadding(view, windowInsetsCompat);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at runtime, so the checked throwable propagates
        // unwrapped. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
