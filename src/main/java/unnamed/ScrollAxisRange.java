/*
 * Scroll position paired with its maximum, both read through functions each time they are needed.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScrollAxisRange {

    public final Function0 maxValueProvider;

    public final Function0 valueProvider;

    public ScrollAxisRange(Function0 value, Function0 maxValue) {
        this.valueProvider = value;
        this.maxValueProvider = maxValue;
    }

    @Override
    public final String toString() {
        // Calls both providers, so the output shows current values; reverseScrolling always prints
        // as false.
        return "ScrollAxisRange(value=" + ((Number) this.valueProvider.invoke()).floatValue() + ", maxValue="
                + ((Number) this.maxValueProvider.invoke()).floatValue() + ", reverseScrolling=false)";
    }
}
