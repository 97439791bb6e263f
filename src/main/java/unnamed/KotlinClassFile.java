/*
 * Describes a compiled Kotlin class file from its binary class by keeping the internal class name,
 * the facade class name (set only for multifile class parts) and the binary class as header.
 * getClassId splits the internal name at its last slash into a dotted package and a simple name,
 * and presentableText displays that ClassId. toString instead appends the stored className
 * directly.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class KotlinClassFile
implements PresentableSource {
    public final InternalClassName className;
    public final InternalClassName facadeClassName;
    public final ClassKey header;

    public KotlinClassFile(ClassKey binaryClass, PackageProto packageProto, StringTable strings, boolean incompatible, BinaryClassSource source) {
        ClassId classId = ReflectClassIds.classIdOf(binaryClass.klass);
        InternalClassName className = new InternalClassName(InternalClassName.internalNameOf(classId));
        ClassHeader classHeader = binaryClass.classHeader;
        String facadeName = (String) classHeader.multifileClassName;
        HeaderKind kind = (HeaderKind) classHeader.kind;
        // Only multifile class parts name a facade class.
        if (kind != HeaderKind.MULTIFILE_CLASS_PART) {
            facadeName = null;
        }
        // An absent or empty facade name leaves facadeClassName null.
        InternalClassName facade = facadeName != null && facadeName.length() > 0 ? InternalClassName.byInternalName(facadeName) : null;
        new VersionFlag(incompatible);
        this.className = className;
        this.facadeClassName = facade;
        this.header = binaryClass;
        ProtoExtension extension = JvmExtensions.moduleName;
        Number number = (Integer) ExtensionLookup.find(packageProto, extension);
        if (number != null) {
            strings.getString(number.intValue());
        }
    }

    public final ClassId getClassId() {
        InternalClassName className = this.className;
        String name = className.internalName;
        // E.g. internal name a/b/C gives package a.b, while a name with no slash belongs to the
        // root package.
        int lastIndexOf = name.lastIndexOf("/");
        PackageName packageName;
        if (lastIndexOf == -1) {
            packageName = PackageName.ROOT;
        } else {
            packageName = new PackageName(name.substring(0, lastIndexOf).replace('/', '.'));
        }
        String internalName = className.getInternalName();
        SimpleName simpleName = SimpleName.of(StringsKt.a0('/', internalName, internalName));
        return new ClassId(packageName, simpleName);
    }

    @Override
    public final String presentableText() {
        StringBuilder stringBuilder = new StringBuilder("Class '");
        // The ClassId is rebuilt from className on every call rather than cached.
        stringBuilder.append(this.getClassId().getFqName().unsafeName.text);
        stringBuilder.append('\'');
        return stringBuilder.toString();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Appends className's own string form, not the ClassId form that presentableText uses.
        stringBuilder.append(KotlinClassFile.class.getSimpleName());
        stringBuilder.append(": ");
        stringBuilder.append(this.className);
        return stringBuilder.toString();
    }
}
