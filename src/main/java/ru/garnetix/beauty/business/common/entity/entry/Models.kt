/*
 * Holds one MediaType per MediaTypeValue, in CAMERA, GALLERY, FILE order.
 */
package ru.garnetix.beauty.business.common.entity.entry

val MEDIA_TYPES_LIST = listOf(
    MediaType(MediaTypeValue.CAMERA),
    MediaType(MediaTypeValue.GALLERY),
    MediaType(MediaTypeValue.FILE)
)
