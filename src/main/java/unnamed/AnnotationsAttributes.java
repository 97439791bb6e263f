/*
 * Reads the annotations attribute out of a type attribute set and returns a fallback list when it
 * is absent. The static block must finish before getAnnotationsAttribute runs. It builds the
 * shared delegate, keyed by the registry index that belongs to the qualified name of the attribute
 * value class.
 */
package unnamed;

public abstract class AnnotationsAttributes {

    public static final PropertyRef[] properties = {new StaticPropertyRef(AnnotationsAttributes.class, "annotationsAttribute",
            "getAnnotationsAttribute(Lorg/jetbrains/kotlin/types/TypeAttributes;)Lorg/jetbrains/kotlin/types/AnnotationsTypeAttribute;",
            1)};

    public static final ImageParams annotationsAttributeDelegate;

    static {
        AttributeRegistry registry = TypeAttributeSet.registry;
        ClockSource attributeClass = ClassRefs.factory.classRef(AnnotationsAttributeValue.class);
        Object defaultValue = ImageParams.DEFAULT;
        String qualifiedName = attributeClass.qualifiedName();
        // The index comes from the qualified class name, so every attribute set that is read
        // through this delegate uses the same slot.
        annotationsAttributeDelegate = new ImageParams(registry.indexFor(qualifiedName), 12);
    }

    public static final AnnotationList getAnnotationsAttribute(TypeAttributeSet typeAttributes) {
        PropertyRef property = AnnotationsAttributes.properties[0];
        AnnotationsAttributeValue attribute = (AnnotationsAttributeValue) annotationsAttributeDelegate.getValue(typeAttributes, property);
        AnnotationList annotations = attribute != null ? attribute.annotations : null;
        // A missing attribute and an attribute with null annotations both return
        // MediaTypeHandler.defaultHandler, so callers never receive null.
        return annotations == null ? MediaTypeHandler.defaultHandler : annotations;
    }
}
