/*
 * Wraps another InsetsFilter and passes through only the sides whose bits are set in sides,
 * returning 0 for every other side. Top and bottom use fixed bits, while left and right test
 * different bits depending on whether direction is Ltr. As a result, the same mask can keep a side
 * in one layout direction and drop it in the other. equals, hashCode and toString all depend on
 * both delegate and sides.
 */
package unnamed

/**
 * An [InsetsFilter] that only applies to a subset of [sides].
 */
class InsetsSidesFilter(
    val delegate: InsetsFilter,
    val sides: Int
) : InsetsFilter {
    // Bit 0x10 marks the top side
    override fun getTop(context: TransformInput): Int =
        if (sides and 0x10 != 0) {
            delegate.getTop(context)
        } else {
            0
        }

    override fun getLeft(
        context: TransformInput,
        direction: HorizontalDirection
    ): Int =
        if (sides and
            when (direction) {
                HorizontalDirection.Ltr -> 4
                else -> 1
            } != 0
        ) {
            delegate.getLeft(context, direction)
        } else {
            0
        }

    // Bit 0x20 marks the bottom side
    override fun getBottom(context: TransformInput): Int =
        if (sides and 0x20 != 0) {
            delegate.getBottom(context)
        } else {
            0
        }

    override fun getRight(
        context: TransformInput,
        direction: HorizontalDirection
    ): Int =
        if (sides and
            when (direction) {
                HorizontalDirection.Ltr -> 8
                else -> 2
            } != 0
        ) {
            delegate.getRight(context, direction)
        } else {
            0
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsSidesFilter) return false
        return delegate == other.delegate &&
            sides == other.sides
    }

    override fun hashCode(): Int {
        var result = delegate.hashCode()
        // Combines the same two fields that equals compares, so equal filters always produce equal
        // hashes.
        result = 31 * result + sides
        return result
    }

    override fun toString(): String {
        val sideNames = StringBuilder()
        // Named flags count only when every bit of the flag is set in sides. Each matching side's
        // name goes through appendSideName, and the result is wrapped as "(delegate only
        // WindowInsetsSides(...))".
        if (sides and InsetsSideFlags.START == InsetsSideFlags.START) {
            InsetsSideFlags.appendSideName(sideNames, "Start")
        }
        if (sides and InsetsSideFlags.LEFT == InsetsSideFlags.LEFT) {
            InsetsSideFlags.appendSideName(sideNames, "Left")
        }
        if (sides and 0x10 == 16) {
            InsetsSideFlags.appendSideName(sideNames, "Top")
        }
        if (sides and InsetsSideFlags.END == InsetsSideFlags.END) {
            InsetsSideFlags.appendSideName(sideNames, "End")
        }
        if (sides and InsetsSideFlags.RIGHT == InsetsSideFlags.RIGHT) {
            InsetsSideFlags.appendSideName(sideNames, "Right")
        }
        if (sides and 0x20 == 32) {
            InsetsSideFlags.appendSideName(sideNames, "Bottom")
        }
        return buildString {
            append('(').append(delegate).append(" only ")
                .append("WindowInsetsSides(" + sideNames.toString() + ")").append(')')
        }
    }
}
