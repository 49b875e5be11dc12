package com.evledex.oaidfacade

/**
 * A task that TimeoutChecker watches: onTimeout runs if it is not done in time.
 */
interface TimeoutCheckable {
    val isDone: Boolean

    fun onTimeout()
}
