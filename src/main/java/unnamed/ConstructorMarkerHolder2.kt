/*
 * Declares an empty class whose constructor accepts only a nullable DefaultConstructorMarker.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorMarkerHolder2(marker: DefaultConstructorMarker?)
