/*
 * Wraps a string as a TypedValue; two instances are equal when their strings are equal, and
 * hashCode follows the string, so equal values hash alike.
 */
package unnamed

class StringValue(val value: String) : TypedValue() {

    override fun content(): Any {
        return this.value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StringValue) {
            return false
        }
        return if (this.content() != other.content()) {
            false
        } else true
    }

    override fun hashCode(): Int {
        return this.value.hashCode()
    }
}
