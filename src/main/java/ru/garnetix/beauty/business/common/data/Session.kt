package ru.garnetix.beauty.business.common.data

/**
 * In-memory state of one Repository: the branch the user works in, if one was chosen.
 */
class Session {
    var branchId: Int? = null
}
