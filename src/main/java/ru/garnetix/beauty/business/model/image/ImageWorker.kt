/*
 * Derives three sized image URLs from one base URL by appending a size query parameter, and
 * returns them through the ImageAdapter getters.
 */
package ru.garnetix.beauty.business.model.image

class ImageWorker(image: String?) : ImageAdapter() {

    private var id: Long = 0
    private var small: String? = null
    private var medium: String? = null
    private var big: String? = null

    init {
        // With a null base image all three URLs stay null; id is never set and stays 0.
        if (image != null) {
            small = "$image?size=m"
            medium = "$image?size=f"
            big = "$image?size=b"
        }
    }

    override fun getSmall(): String? {
        return small
    }

    override fun getMedium(): String? {
        return medium
    }

    override fun getBig(): String? {
        return big
    }

    override fun getId(): Long {
        return id
    }

    override fun getDate(): String {
        return ""
    }
}
