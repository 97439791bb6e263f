/*
 * Describes the getter of a property by delegating to it: equality and hash use only the property,
 * and parameters, type parameters and return type come from it. The name wraps the property's
 * name, so a property called title yields <get-title>.
 */
package unnamed

abstract class PropertyGetter : PropertyAccessorBase(), CombinedEventHandler {
    @JvmField
    val lazyDescriptor: LazyValue<CallerHandle> = Lazies.create(LazyMode.PUBLICATION, LazyInitializer2(4, this))

    final override fun equals(other: Any?): Boolean {
        return other is PropertyGetter && property == other.property
    }

    final override fun getTypeParameters(): List<*> {
        return property.getTypeParameters()
    }

    final override fun getName(): String {
        return StringBuilders.appendAndFinish(StringBuilder("<get-"), property.details.name, '>')
    }

    final override fun getParameters(): List<*> {
        return property.getParameters()
    }

    final override fun getReturnType(): ReflectType {
        return property.getReturnType()
    }

    final override fun hashCode(): Int {
        return property.hashCode()
    }

    /**
     * Returns the lazily created caller held in lazyDescriptor.
     */
    final override fun getCaller(): CallerHandle {
        return lazyDescriptor.value
    }

    final override fun toString(): String {
        return "getter of " + property
    }

    final override fun getDispatchReceiver(): ReceiverParameter? {
        return property.details.dispatchReceiver
    }
}
