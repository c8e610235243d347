/*
 * Flattens feedback into string form fields, so options [4, 7] become options[0]=4 and
 * options[1]=7.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Feedback

class FeedbackRequest(rating: Int, options: List<Int>, comment: String, users: List<Feedback.User>) : HashMap<String, String>() {
    init {
        put("rating", rating.toString())
        options.forEachIndexed { index, option ->
            put("options[$index]", option.toString())
        }
        // An empty comment is left out rather than sent blank.
        if (comment.isNotEmpty()) put("comment", comment)
        // Keys use the user id, so a repeated id keeps only its last rating.
        users.forEachIndexed { index, user ->
            put("users[${user.id}][rating]", user.rating.toString())
        }
    }
}
