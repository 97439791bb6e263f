package unnamed

/**
 * Keeps the content of a drawer fitted to its host: attach starts following the host's layout,
 * detach stops it.
 */
interface ContainerHelper {
    fun attach()

    fun detach()

    /** The same as attach, under the name some screens use. */
    fun setUp() = attach()
}
