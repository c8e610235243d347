/*
 * Builds a map of four request parameters from an article's type, owner, name and colour.
 */
package ru.garnetix.beauty.business.core_network.cashflow_articles

class SaveArticleRequest(
    articleType: String,
    owner: String,
    articleName: String,
    hexColor: String
) : HashMap<String, String?>() {

    init {
        this["type"] = articleType
        this["owner"] = owner
        this["name"] = articleName
        this["color"] = hexColor
    }
}
