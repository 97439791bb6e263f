/*
 * Implements a zero-argument function whose invoke uses kind to pick one of eight build recipes.
 * Each recipe reads the untyped slots first, second and third with casts specific to that kind, so
 * the slots must hold exactly those types or invoke throws ClassCastException. Kinds 4 to 7 build
 * property objects from a signature string. When the container is a DescriptorContainer, they
 * build a descriptor-backed variant. Nothing is cached, so each invoke builds a new value.
 */
package unnamed

import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import kotlin.jvm.functions.Function0

// Builds one of several values lazily; kind selects which one.
class CallableFactory(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) :
    Function0<Any?> {
    /**
     * The arguments are stored out of order: binaryClass goes to first, strings to second and
     * container to third, with kind 0. Case 0 then passes them back in container, binaryClass,
     * strings order.
     */
    constructor(container: ContainerSource, binaryClass: PropertyInfo, strings: NoOpLogger) : this(
        binaryClass, strings, container, 0
    )

    override fun invoke(): Any? {
        when (kind) {
            0 -> return ContainerScope(third as ContainerSource, first as PropertyInfo, second as NoOpLogger)
            // The registry comes from the owner's config value, which is cast to DecoderConfig, so
            // that config must already produce one when invoke runs.
            1 -> return (first as StreamDecoder).decode(
                second as ByteArrayInputStream,
                ((third as DecoderOwner).config.value as DecoderConfig).registry
            )
            2 -> return run {
                val owner = first as ReflectedClass
                val c = second as Class<*>
                val v = third as ClassId
                var genericSuperclass: Type? = null
                val jClass = owner.jClass
                // Finds how class c appears as a generic supertype of the owner's class. A direct
                // superclass uses genericSuperclass. Otherwise the index of c in interfaces
                // selects the entry at the same index in genericInterfaces, because Java
                // reflection returns both arrays in declaration order. For example, with
                // implements A, B and c = B, i is 1, so the result is genericInterfaces[1].
                if (jClass.superclass == c) {
                    genericSuperclass = jClass.genericSuperclass
                } else {
                    val interfaces = jClass.interfaces
                    val i = interfaces.indexOf(c)
                    if (i >= 0) {
                        genericSuperclass = jClass.genericInterfaces[i]
                    } else {
                        // Reached only when c is neither the superclass nor a direct interface;
                        // genericSuperclass has not been assigned on this path.
                        SuspendHelper.fail(
                            "No superclass of ",
                            owner,
                            " in Java reflection for ",
                            v
                        )
                    }
                }
                genericSuperclass
            }
            3 -> return run {
                val scope = first as DescriptorScope
                val source = second as SourceElement
                val target = third as TargetElement
                // Pairs the property info held by the scope's component holder with an initializer
                // built from scope, source and target.
                LazyValue(
                    (scope.components.holder as ComponentHolder).info as PropertyInfoImpl,
                    ScopeInitializer(
                        scope,
                        source,
                        target
                    )
                )
            }
            4 -> return run {
                val s = first as String
                val container = second as DeclarationContainer
                val reference = third as PropertyRef0
                // A signature that matches the local pattern names a local property, and its first
                // capture group is parsed as the integer passed to localProperty. Other signatures
                // fall through to the container checks below.
                val match = DeclarationContainer.localSignaturePattern.match(s)
                if (match != null) {
                    return@run container.localProperty(Integer.parseInt((match.groups() as MatchGroups)[1] as String), s)
                } else if (container as? DescriptorContainer != null) {
                    return@run LazyProperty0(
                        container,
                        s,
                        reference.boundReceiver,
                        container.findDescriptor(reference.name, s)
                    )
                } else {
                    return@run Property0Impl(container, reference.name, s, reference.boundReceiver)
                }
            }
            5 -> return run {
                val s = first as String
                val container = second as DeclarationContainer
                val reference = third as MutablePropertyRef0
                // Same decision as case 4, but it builds the mutable variants from a
                // MutablePropertyRef0.
                val match = DeclarationContainer.localSignaturePattern.match(s)
                if (match != null) {
                    return@run container.localProperty(Integer.parseInt((match.groups() as MatchGroups)[1] as String), s)
                } else if (container as? DescriptorContainer != null) {
                    return@run LazyMutableProperty0(
                        container,
                        s,
                        reference.boundReceiver,
                        container.findDescriptor(reference.name, s)
                    )
                } else {
                    return@run MutableProperty0Impl(container, reference.name, s, reference.boundReceiver)
                }
            }
            6 -> return run {
                val container = first as DeclarationContainer
                val reference = second as PropertyRef1
                val s = third as String
                // Cases 6 and 7 skip the local-signature check, and here the signature comes from
                // third rather than first.
                if (container as? DescriptorContainer != null) {
                    Container(
                        container,
                        s,
                        reference.boundReceiver,
                        container.findDescriptor(reference.name, s)
                    )
                } else {
                    Property1Impl(container, reference.name, s, reference.boundReceiver)
                }
            }
            else -> return run {
                val container = first as DeclarationContainer
                val reference = second as MutablePropertyRef1
                val s = third as String
                if (container as? DescriptorContainer != null) {
                    LazyMutableProperty1(
                        container,
                        s,
                        reference.boundReceiver,
                        container.findDescriptor(reference.name, s)
                    )
                } else {
                    MutableProperty1Impl(container, reference.name, s, reference.boundReceiver)
                }
            }
        }
    }
}
