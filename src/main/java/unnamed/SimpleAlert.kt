/*
 * Describes an alert with an optional title, body and confirm text; its other settings are fixed,
 * so the generated equality compares only these three fields.
 */
package unnamed

data class SimpleAlert(val titleCopy: String?, val bodyMessageCopy: String?,
		val confirmButtonText: String?) {
	// Hash and text also cover the fixed negativeButtonText, middleButtonText,
	// shouldDismissOnButtonClick and isCancellable values.
	override fun hashCode(): Int {
		var result = titleCopy?.hashCode() ?: 0
		result = result * 31 + (bodyMessageCopy?.hashCode() ?: 0)
		// The null negativeButtonText adds nothing, so this step only shifts by 31;
		// middleButtonText does the same below.
		result = result * 31
		result = result * 31 + (confirmButtonText?.hashCode() ?: 0)
		result = result * 31
		// true for shouldDismissOnButtonClick and then false for isCancellable, in the order the
		// text lists them.
		result = result * 31 + true.hashCode()
		result = result * 31 + false.hashCode()
		return result
	}

	override fun toString(): String =
			"SimpleAlert(titleCopy=$titleCopy, bodyMessageCopy=$bodyMessageCopy, negativeButtonText=null, confirmButtonText=$confirmButtonText, middleButtonText=null, shouldDismissOnButtonClick=true, isCancellable=false)"
}
