package ru.garnetix.beauty.business.common.entity

/**
 * A row of a simple list: a picture (a drawable id, or a url when imageID is 0), a title and a
 * description.
 */
class Item @JvmOverloads constructor(
    val imageID: Int,
    val title: String?,
    val description: String? = null,
    val imageUrl: String? = null
) {
    /**
     * A row whose picture is loaded from img.
     */
    constructor(name: String?, des: String?, img: String?) : this(0, name, des, img)
}
