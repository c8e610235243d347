/*
 * The three media sources: camera, gallery and file.
 */
package ru.garnetix.beauty.business.common.entity.entry

enum class MediaTypeValue {
    CAMERA, GALLERY, FILE
}
