/*
 * Adapts a Kotlin function to a lifecycle Observer and forwards each value to it. Equality and
 * hashing come from the wrapped function, so two adapters built around the same function object
 * count as equal.
 */
package com.solvirel.app.audiobooks.armadillo

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit)
    : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate() = function

    override fun onChanged(value: T) = function.invoke(value)

    /**
     * This matches any Observer that is also a FunctionAdapter, not only this class, and compares
     * the two delegates.
     */
    override fun equals(other: Any?): Boolean {
        return other is androidx.lifecycle.Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
