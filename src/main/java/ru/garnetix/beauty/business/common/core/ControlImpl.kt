/*
 * Holds one shared integer constant, UPDATE, and declares no methods.
 */
package ru.garnetix.beauty.business.common.core

interface ControlImpl {
    companion object {
        const val UPDATE = 12345
    }
}
