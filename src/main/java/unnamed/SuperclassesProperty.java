/*
 * Property named superclasses whose get takes a ReflectedClass and returns a new list of those
 * supertype classifiers that are themselves ReflectedClass instances. Supertypes with any other
 * classifier, or with a null one, are skipped. The list keeps the order in which supertypes()
 * yields them.
 */
package unnamed;

import java.util.ArrayList;

public final class SuperclassesProperty extends SimplePropertyReference {
    public static final SuperclassesProperty SUPERCLASSES = new SuperclassesProperty(CoroutineScopeFactory.class, "superclasses", "getSuperclasses(Lkotlin/reflect/KClass;)Ljava/util/List;", 1);

    @Override
    public final Object get(Object obj) {
        ReflectedClass superclass;
        ReflectedClass reflectedClass = (ReflectedClass) obj;
        // Throws NullPointerException for a null argument before any work is done.
        reflectedClass.getClass();
        Iterable supertypes = reflectedClass.supertypes();
        ArrayList arrayList = new ArrayList();
        for (Supertype supertype : (Iterable<Supertype>) supertypes) {
            Classifier classifier = supertype.classifier();
            // A null classifier fails the instanceof check as well, so it is dropped like any
            // other classifier.
            if (classifier instanceof ReflectedClass) {
                superclass = (ReflectedClass) classifier;
            } else {
                superclass = null;
            }
            if (superclass != null) {
                arrayList.add(superclass);
            }
        }
        return arrayList;
    }

    public SuperclassesProperty(Class cls, String name, String signature, int flags) {
        super(cls, name, signature, flags);
    }
}
