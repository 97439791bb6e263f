/*
 * Creates screen models by finding the first initializer whose clazz equals the requested class's
 * KClass and invoking it with the creation extras; an unmatched class throws
 * IllegalArgumentException naming the class.
 */
package unnamed

class InitializerModelFactory(
    @JvmField vararg val initializers: ModelInitializer
) : ModelFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ScreenModel> create(modelClass: Class<T>, extras: CreationParams): T {
        val kClass = modelClass.kotlin
        val initializer = initializers.find {
            it.clazz == kClass
        }
        // The cast is unchecked, so a mismatched lambda fails only where its result is used.
        val castInitializer = initializer?.initializer
                as ((CreationParams) -> T)?

        return castInitializer?.invoke(extras) ?: throw IllegalArgumentException(
            "No initializer set for given class ${kClass.simpleName}"
        )
    }
}
