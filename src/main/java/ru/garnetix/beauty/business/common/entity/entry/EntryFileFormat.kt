/*
 * Three entry file formats: PDF, XLS and UNKNOWN, compared by constant.
 */
package ru.garnetix.beauty.business.common.entity.entry

enum class EntryFileFormat {
    PDF, XLS, UNKNOWN
}
