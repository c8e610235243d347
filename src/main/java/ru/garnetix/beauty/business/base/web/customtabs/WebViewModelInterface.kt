/*
 * An empty interface: it declares no members, so implementing it adds no obligations.
 */
package ru.garnetix.beauty.business.base.web.customtabs

interface WebViewModelInterface
