/*
 * Names an array type by adding "Array" to the referenced type's simple name, worked out once in
 * the constructor.
 */
package unnamed;

public final class ArrayTypeName extends TypeName {
    public final String arrayTypeName;

    public ArrayTypeName(TypeRef typeRef) {
        super(typeRef);
        typeRef.getClass();
        // For a referenced type whose simpleName is "Int", this stores "IntArray".
        this.arrayTypeName = typeRef.simpleName() + "Array";
    }

    @Override
    public final String simpleName() {
        return this.arrayTypeName;
    }
}
