/*
 * Builds a feedback form map in init from a rating, chosen options, an optional comment and
 * per-user ratings.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Feedback

class FeedbackRequest(
    rating: Int,
    options: List<Int>,
    comment: String,
    users: List<Feedback.User>
) : HashMap<String, String>() {

    init {
        put("rating", rating.toString())
        options.forEachIndexed { index, intValue ->
            put("options[$index]", intValue.toString())
        }
        // An empty comment leaves the comment key out.
        if (comment.isNotEmpty()) put("comment", comment)

        users.forEach {
            // Keys use the user's id, so user 7 rated 5 gives users[7][rating]=5, and a repeated
            // id overwrites the earlier rating.
            put("users[${it.id}][rating]", it.rating.toString())
        }
    }
}
