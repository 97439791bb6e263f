/*
 * Function0 that, on invoke, builds one candidate prefix from a package name followed by '.', and
 * returns it only when the stored string starts with it. switchId picks the source: 0 uses
 * pkg_2.m.a.a, and any other value uses pkg_2.k.a.a.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class PrefixProvider implements Function0 {
    public final int switchId;
    public final String prefix;

    /**
     * The string comes first and the id second, the reverse of the field order.
     */
    public PrefixProvider(String str, int i) {
        this.switchId = i;
        this.prefix = str;
    }

    // returns the package prefix (with trailing dot) if the string starts with it, otherwise ""
    @Override
    public final Object invoke() {
        String matched = null;
        switch (this.switchId) {
            case 0:
                String packagePrefix = TextBuilders.appendAndBuild(new StringBuilder(), pkg_2.m.a.a, '.');
                if (kotlin.text.b.s(this.prefix, packagePrefix, false)) {
                    // With a candidate of "com.example.", a stored "com.example.Foo" returns the
                    // candidate, while "com.examples" does not match.
                    matched = packagePrefix;
                }
                return matched != null ? matched : "";
            default:
                String packagePrefix2 = TextBuilders.appendAndBuild(new StringBuilder(), pkg_2.k.a.a, '.');
                if (kotlin.text.b.s(this.prefix, packagePrefix2, false)) {
                    matched = packagePrefix2;
                }
                return matched != null ? matched : "";
        }
    }
}
