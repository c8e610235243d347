/*
 * Top-level MIME type list covering PDF and XLS spreadsheet files.
 */
package ru.garnetix.beauty.business.common.utils.file

val mimetypes = arrayOf("application/pdf", "application/vnd.ms-excel")
