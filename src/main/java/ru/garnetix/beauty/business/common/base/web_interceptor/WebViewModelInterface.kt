/*
 * Declares an empty interface with no members for web view models.
 */
package ru.garnetix.beauty.business.common.base.web_interceptor

interface WebViewModelInterface {
}
