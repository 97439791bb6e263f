/*
 * Builds a package metadata reader from a Kotlin Metadata annotation. The annotation's data arrays
 * are decoded into a name resolver and a package proto pair, which go to MetadataReaders together
 * with a legacy flag taken from the metadata version.
 */
package unnamed;

import kotlin.Metadata;
import kotlin.Pair;

public final class MetadataHolder extends MetadataBase {
    public final PackageMetadata reader;

    public MetadataHolder(Metadata m) {
        super();
        boolean isLegacy;
        Pair result = ProtoBufUtil.readPackageData(CtaType.readData(m), m.d2());
        final NameResolver header = (NameResolver) result.a;
        final PackageProto helper = (PackageProto) result.b;
        // true for metadata older than version 1.4.0
        if (new MetadataVersion(m.mv()).compareVersion(new MetadataVersion(1, 4, 0)) < 0) {
            isLegacy = true;
        } else {
            isLegacy = false;
        }
        final PackageMetadata packageFragmentProvider = MetadataReaders.readPackage(helper, header, isLegacy, 4);
        new MetadataVersion(m.mv());
        m.xi();
        this.reader = packageFragmentProvider;
    }
}
