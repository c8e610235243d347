package ru.garnetix.beauty.business.common._domain._dashboard

/**
 * The branch number the dashboard requests send with each section (the repository takes it as Int).
 */
typealias BranchId = Int
