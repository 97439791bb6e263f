/*
 * Uses reflection to find getType and getAccessor methods on the target's class, then calls them
 * on the target. findType wraps the resulting Class in ClassTypeWrapper, and findAccessor returns
 * the resulting Method. Both methods share one static cache, ModalScaffold.recordAccessors, which
 * is filled from whichever target first reaches either method. If either lookup fails, both cached
 * slots are null and each method throws NoSuchMethodError.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Method;

public final class ReflectedProperty extends MemberWrapper {
    public final Object target;

    public ReflectedProperty(Object target2) {
        super();
        target2.getClass();
        this.target = target2;
    }

    @Override
    public final Member findAccessor() {
        try {
            Object object = this.target;
            object.getClass();
            ItemViewHolder pair = ModalScaffold.recordAccessors;
            Method accessor = null;
            // Only the first call fills the static cache; later calls reuse those Method objects
            // for any target, so targets are expected to share the first one's class.
            if(pair == null) {
                Class clazz = object.getClass();
                try {
                    // The pair's primary slot holds getType and its secondary slot holds
                    // getAccessor. Both lookups are in one try block, so one missing method leaves
                    // both slots null.
                    pair = new ItemViewHolder(11, clazz.getMethod("getType", null), clazz.getMethod("getAccessor", null));
                }
                catch(NoSuchMethodException e) {
                    pair = new ItemViewHolder(11, null, null);
                }
                ModalScaffold.recordAccessors = pair;
            }
            Object object2 = pair.secondary;
            if(((Method)object2) != null) {
                // Calls the no-argument getter on the target; a null result fails at getClass, and
                // a non-Method result fails at the cast.
                Object object3 = ((Method)object2).invoke(object, null);
                object3.getClass();
                accessor = (Method)object3;
            }
            if(accessor == null) {
                // Also reached when an earlier call had cached the failed lookup, so each later
                // call fails the same way.
                throw new NoSuchMethodError("Can\'t find `getAccessor` method");
            }
            return accessor;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final TypeWrapper findType() {
        try {
            Object obj = this.target;
            obj.getClass();
            ItemViewHolder pair = ModalScaffold.recordAccessors;
            Class type = null;
            if(pair == null) {
                Class clazz = obj.getClass();
                try {
                    pair = new ItemViewHolder(11, clazz.getMethod("getType", null), clazz.getMethod("getAccessor", null));
                }
                catch(NoSuchMethodException e) {
                    pair = new ItemViewHolder(11, null, null);
                }
                ModalScaffold.recordAccessors = pair;
            }
            Object object = pair.primary;
            if(((Method)object) != null) {
                Object object2 = ((Method)object).invoke(obj, null);
                object2.getClass();
                type = (Class)object2;
            }
            if(type == null) {
                throw new NoSuchMethodError("Can\'t find `getType` method");
            }
            return new ClassTypeWrapper(type);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
