package ru.garnetix.beauty.business.common.core

interface StartImpl {

    /**
     * Single-method contract; implementers decide what startGarnetix does.
     */
    fun startGarnetix()
}
