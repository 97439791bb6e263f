/*
 * Factory for reflection objects. Most wrap methods return their argument unchanged under the
 * interface type. createJavaType and createContainer wrap a Class. withFlags and createType build
 * TypeRefImpl values with flag bits. getInterfaceName derives a readable function-type name from a
 * lambda's class.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public class ObjectFactory {
    public ObjectFactory() {
    }

    public SourceRef wrapSource(SourceRefImpl sourceRefImpl) {
        return sourceRefImpl;
    }

    public TypeClass createJavaType(Class cls) {
        return new ClassRef(cls);
    }

    public DeclarationContainer createContainer(Class cls) {
        return new PackageRef(cls);
    }

    public TypeRef withFlags(TypeRef typeRef) {
        // The cast requires a TypeRefImpl. Any other TypeRef throws a ClassCastException.
        TypeRefImpl typeRefImpl = (TypeRefImpl) typeRef;
        Classifier classifier = typeRef.getClassifier();
        List arguments = typeRef.getArguments();
        typeRefImpl.getClass();
        // OR-ing with 2 keeps the existing bits, so flags 1 become 3 and flags 2 stay 2. The
        // result is a new TypeRefImpl, and the input is left unchanged.
        int flags = typeRefImpl.flags | 2;
        return new TypeRefImpl(classifier, arguments, flags);
    }

    public ConstraintRef wrapConstraint(ConstraintRefImpl constraintRefImpl) {
        return constraintRefImpl;
    }

    public DeclarationRef wrapDeclaration(DeclarationRefImpl declarationRefImpl) {
        return declarationRefImpl;
    }

    public FunctionRef wrapFunction(FunctionRefImpl functionRefImpl) {
        return functionRefImpl;
    }

    public PropertyRef wrapProperty(PropertyRefImpl propertyRefImpl) {
        return propertyRefImpl;
    }

    public TypeAliasRef wrapTypeAlias(TypeAliasRefImpl typeAliasRefImpl) {
        return typeAliasRefImpl;
    }

    public String getInterfaceName(LambdaBase lambdaBase) {
        // Only the first generic interface is used. A lambda class with no interfaces would throw
        // an ArrayIndexOutOfBoundsException.
        String name = lambdaBase.getClass().getGenericInterfaces()[0].toString();
        // drop the "kotlin.jvm.functions." prefix
        return name.startsWith("kotlin.jvm.functions.") ? name.substring(21) : name;
    }

    public String getClassName(ComposableLambdaBase composableLambdaBase) {
        return getInterfaceName(composableLambdaBase);
    }

    public TypeRef createType(TypeClass typeClass, List list, boolean z11) {
        // Both arguments must be non-null. The boolean becomes flag 1 or 0.
        return new TypeRefImpl(Objects.requireNonNull(typeClass), Objects.requireNonNull(list), z11 ? 1 : 0);
    }

    /**
     * The int argument is ignored.
     */
    public ObjectFactory(int i) {
    }
}
