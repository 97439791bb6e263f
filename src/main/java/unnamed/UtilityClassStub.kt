/*
 * Declares a memberless class whose one constructor takes a nullable DefaultConstructorMarker.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class UtilityClassStub(marker: DefaultConstructorMarker?)
