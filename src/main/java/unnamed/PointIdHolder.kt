package unnamed

/**
 * A survey answer, tied to the survey point it answers by pointId. Branch predicates match on it.
 */
abstract class PointIdHolder {
    abstract val pointId: Long
}
