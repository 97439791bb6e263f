/*
 * Instances differ only by kind, which picks the value getFlagValue reads; the other interface
 * methods ignore kind. Most getFlagValue branches call a supplier's get and then read a flag from
 * a static registry by id, name and default. Depending on the branch, the result is a String,
 * Integer, Long or Boolean. Two static helpers stand apart from the instances: one builds a
 * single-segment Path and the other merges two LiteMap values.
 */
package unnamed;

import android.graphics.Path;
import android.os.Bundle;
import android.util.Log;

import com.fullstory.FS;

import java.util.AbstractMap;
import java.util.List;

public final class ThumbnailSizeCompanion implements FlagSupplier, EventBundleLogger, NameResolver, ConfigValueSource {
    public static ThumbnailSizeCompanion instance;
    /**
     * The preset instances cover kinds 7 to 20. getFlagValue has its own branch only for 8 to 19,
     * so FLAG_7 and FLAG_20 both take the default branch.
     */
    public static final ThumbnailSizeCompanion FLAG_7 = new ThumbnailSizeCompanion(7);
    public static final ThumbnailSizeCompanion FLAG_8 = new ThumbnailSizeCompanion(8);
    public static final ThumbnailSizeCompanion FLAG_9 = new ThumbnailSizeCompanion(9);
    public static final ThumbnailSizeCompanion FLAG_10 = new ThumbnailSizeCompanion(10);
    public static final ThumbnailSizeCompanion FLAG_11 = new ThumbnailSizeCompanion(11);
    public static final ThumbnailSizeCompanion FLAG_12 = new ThumbnailSizeCompanion(12);
    public static final ThumbnailSizeCompanion FLAG_13 = new ThumbnailSizeCompanion(13);
    public static final ThumbnailSizeCompanion FLAG_14 = new ThumbnailSizeCompanion(14);
    public static final ThumbnailSizeCompanion FLAG_15 = new ThumbnailSizeCompanion(15);
    public static final ThumbnailSizeCompanion FLAG_16 = new ThumbnailSizeCompanion(16);
    public static final ThumbnailSizeCompanion FLAG_17 = new ThumbnailSizeCompanion(17);
    public static final ThumbnailSizeCompanion FLAG_18 = new ThumbnailSizeCompanion(18);
    public static final ThumbnailSizeCompanion FLAG_19 = new ThumbnailSizeCompanion(19);
    public static final ThumbnailSizeCompanion FLAG_20 = new ThumbnailSizeCompanion(20);
    public final int kind;

    public ThumbnailSizeCompanion(int kind) {
        this.kind = kind;
    }

    /**
     * Builds a path with one straight segment from (f, f2) to (f3, f4); for example, (0, 0, 10, 5)
     * gives a line about 11.2 long.
     */
    public static Path createLinePath(float f, float f2, float f3, float f4) {
        Path path = new Path();
        path.moveTo(f, f2);
        path.lineTo(f3, f4);
        return path;
    }

    /**
     * Both arguments must be LiteMap or the casts throw. When second is empty, first comes back as
     * the same object. Otherwise the result may be a new copy, so callers must use the returned
     * map rather than first.
     */
    public static final LiteMap merge(Object first, Object second) {
        LiteMap target = (LiteMap) first;
        AbstractMap other = (LiteMap) second;
        if (!other.isEmpty()) {
            // An immutable map is copied before the entries are added
            if (!target.isMutable) {
                target = target.mutableCopy();
            }
            // Called on both the original and the copy just before putAll writes to it.
            target.ensureMutable();
            if (!other.isEmpty()) {
                target.putAll(other);
            }
        }
        return target;
    }

    @Override
    public Object getFlagValue() {
        // The switch uses kind alone; unmatched kinds such as 7, 20 or negatives get the boolean
        // from DefaultFlags.
        switch (this.kind) {
            case 8:
                {
                    List flagList = MeasurementFlagList.entries;
                    // The result of get is discarded; each upload branch makes this call before it
                    // reads UploadFlags.registry.
                    UploadFlagsSupplier.INSTANCE.get();
                    return (String) UploadFlags.registry.stringFlag(14, "measurement.edpb.events_cached_in_no_data_mode", "_f,_v,_cmp").get();
                }
            case 9:
                {
                    List flagList = MeasurementFlagList.entries;
                    UploadFlagsSupplier.INSTANCE.get();
                    return (String) UploadFlags.registry.stringFlag(78, "measurement.upload.url", "https://app-measurement.com/a").get();
                }
            case 10:
                {
                    List flagList = MeasurementFlagList.entries;
                    UploadFlagsSupplier.INSTANCE.get();
                    // The Long is narrowed to int and boxed as Integer, so this branch and kind 14
                    // return Integer, while kinds 11, 16 and 17 return Long. A default of 10 stays
                    // 10, but values beyond the int range would wrap.
                    return (int) ((Long) UploadFlags.registry.longFlag(42, "measurement.sgtm.batch.retry_max_count", 10L).get()).longValue();
                }
            case 11:
                {
                    List flagList = MeasurementFlagList.entries;
                    UploadFlagsSupplier.INSTANCE.get();
                    return (Long) UploadFlags.registry.longFlag(79, "measurement.upload.window_interval", 3600000L).get();
                }
            case 12:
                {
                    List flagList = MeasurementFlagList.entries;
                    UploadFlagsSupplier.INSTANCE.get();
                    return (String) UploadFlags.registry.stringFlag(8, "measurement.config.url_scheme", "https").get();
                }
            case 13:
                {
                    List flagList = MeasurementFlagList.entries;
                    TestFlagsSupplier.INSTANCE.get();
                    // This registry takes the name before the numeric id, the reverse of the
                    // upload registry's argument order.
                    return (Boolean) TestFlags.registry.booleanFlag("measurement.test.boolean_flag", 0, false).get();
                }
            case 14:
                {
                    List flagList = MeasurementFlagList.entries;
                    UploadFlagsSupplier.INSTANCE.get();
                    return (int) ((Long) UploadFlags.registry.longFlag(23, "measurement.upload.max_item_scoped_custom_parameters", 27L).get())
                            .longValue();
                }
            case 15:
                {
                    List flagList = MeasurementFlagList.entries;
                    UploadFlagsSupplier.INSTANCE.get();
                    return (String) UploadFlags.registry.stringFlag(60, "measurement.rb.attribution.uri_scheme", "https").get();
                }
            case 16:
                {
                    List flagList = MeasurementFlagList.entries;
                    UploadFlagsSupplier.INSTANCE.get();
                    return (Long) UploadFlags.registry.longFlag(57, "measurement.rb.attribution.max_queue_time", 864000000L).get();
                }
            case 17:
                {
                    List flagList = MeasurementFlagList.entries;
                    UploadFlagsSupplier.INSTANCE.get();
                    return (Long) UploadFlags.registry.longFlag(11, "45769094", 3600000L).get();
                }
            case 18:
                {
                    List flagList = MeasurementFlagList.entries;
                    ItemLimitFlags flags = (ItemLimitFlags) ItemLimitFlagsSupplier.INSTANCE.supplier.value;
                    // The value comes from the static field ItemLimitFlags.flag rather than from a
                    // registry call, and it is narrowed to Integer like kinds 10 and 14.
                    return (int) ((Long) ItemLimitFlags.flag.get()).longValue();
                }
            case 19:
                {
                    List flagList = MeasurementFlagList.entries;
                    RedactionFlagsSupplier.INSTANCE.get();
                    // Passes true as the default, the only explicit true default in this switch.
                    return (Boolean) RedactionFlags.registry.booleanFlag("measurement.rb.attribution.enable_trigger_redaction", 7, true).get();
                }
            default:
                {
                    DefaultFlags flags = (DefaultFlags) DefaultFlagsSupplier.INSTANCE.supplier.value;
                    boolean booleanValue = (Boolean) DefaultFlags.flag.get();
                    // new Boolean makes a distinct object on each call, so callers must compare
                    // with equals, not ==.
                    return new Boolean(booleanValue);
                }
        }
    }

    @Override
    public String resolveName(String str, String str2) {
        return null;
    }

    @Override
    public void logEvent(Bundle bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            FS.log_d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                    null);
        }
    }
}
