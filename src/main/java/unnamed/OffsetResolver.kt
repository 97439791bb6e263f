/*
 * Maps a sheet edge to a size or a shift for one of three kinds fixed at construction, reading the
 * owner's start-side and end-side offset specs. Kind 0 returns a SheetLayoutInfo size. Kind 1
 * returns a ColorValue shift from comparing the owner's calculator with its size anchor, and any
 * other kind returns a ColorValue shift from the side slide converters. An edge ordinal outside 0
 * to 2 is reported as unreachable and yields null.
 */
package unnamed

class OffsetResolver(val owner: OffsetOwner, val offset: Long, val kind: Int) : AdaptedLambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Edges 0 and 2 pass the size through the start or end side's absoluteOffset
                // resize when one is set; edge 1, and sides without a resize, return offset
                // unchanged.
                var size = offset
                when ((p1 as Edge).ordinal) {
                    0 -> {
                        val change = owner.startSideOffsets.spec.sizeChange
                        if (change != null) {
                            val resize = change.absoluteOffset
                            if (resize != null) {
                                size = resize.invoke(SheetLayoutInfo(size)).value
                            }
                        }
                    }
                    1 -> {
                    }
                    2 -> {
                        val change = owner.endSideOffsets.spec.sizeChange
                        if (change != null) {
                            val resize = change.absoluteOffset
                            if (resize != null) {
                                size = resize.invoke(SheetLayoutInfo(size)).value
                            }
                        }
                    }
                    else -> {
                        ErrorReporter.reportUnreachable()
                        return null
                    }
                }
                return SheetLayoutInfo(size)
            }
            1 -> {
                val edge = p1 as Edge
                var shift = 0L
                // A shift is computed only when the anchor and the calculator both exist and
                // differ; otherwise, and for edges 0 and 1, the result is ColorValue(0).
                if (owner.sizeAnchor != null && owner.getCalculator() != null && owner.sizeAnchor != owner.getCalculator()) {
                    when (edge.ordinal) {
                        0, 1 -> {
                        }
                        2 -> {
                            val change = owner.endSideOffsets.spec.sizeChange
                            if (change != null) {
                                val fullSize = offset
                                val targetSize = change.absoluteOffset.invoke(SheetLayoutInfo(fullSize)).value
                                val calculator = owner.getCalculator()!!
                                val direction = Direction.Ltr
                                val currentOffset = calculator.compute(fullSize, targetSize, direction)
                                val anchor = owner.sizeAnchor!!
                                // The shift is the calculator's position minus the anchor's, both
                                // computed for the full size, the resized target size and
                                // left-to-right direction.
                                shift = ColorValue.subtract(currentOffset, anchor.compute(fullSize, targetSize, direction))
                            }
                        }
                        else -> {
                            ErrorReporter.reportUnreachable()
                            return null
                        }
                    }
                }
                return ColorValue(shift)
            }
            else -> {
                val edge = p1 as Edge
                val startSlide = owner.startSideOffsets.spec.slide
                // Both side shifts are converted from offset before the edge is examined, and the
                // edge then picks start, end or zero.
                val startShift = if (startSlide != null) startSlide.convert.invoke(SheetLayoutInfo(offset)).value else 0L
                val endSlide = owner.endSideOffsets.spec.slide
                val endShift = if (endSlide != null) endSlide.convert.invoke(SheetLayoutInfo(offset)).value else 0L
                var shift = 0L
                when (edge.ordinal) {
                    0 -> shift = startShift
                    1 -> {
                    }
                    2 -> shift = endShift
                    else -> {
                        ErrorReporter.reportUnreachable()
                        return null
                    }
                }
                return ColorValue(shift)
            }
        }
    }
}
