/*
 * Contract for log events, which are invoked with positional format arguments.
 */
package com.zentedor.base.logging

interface Event {
    operator fun invoke(vararg args: Any?)
}
