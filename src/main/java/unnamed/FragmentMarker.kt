package unnamed

/** Marks a fragment class that hosts a module list (kept in the class file for tooling). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class FragmentMarker
