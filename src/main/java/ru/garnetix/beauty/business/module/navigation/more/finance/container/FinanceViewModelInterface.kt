/*
 * Declares an empty class with no members or behaviour.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.container

class FinanceViewModelInterface
