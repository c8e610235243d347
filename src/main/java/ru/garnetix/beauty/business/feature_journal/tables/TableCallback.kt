/*
 * Contract through which a table asks its owner for grid sizes and delegates drawing of rows,
 * columns, corner and body onto a Canvas.
 */
package ru.garnetix.beauty.business.feature_journal.tables

import android.graphics.Canvas

interface TableCallback {
    val yCount: Int
    val xCount: Int
    val isEventModelNull: Boolean

    fun onDrawRow(canvas: Canvas, row: Int, startY: Float)
    fun onDrawColumn(canvas: Canvas, column: Int, startX: Float)
    // Угол таблицы
    fun onDrawCorner(canvas: Canvas)
    /**
     * Receives the body's bounds as start and end coordinates on each axis.
     */
    fun onDrawTable(canvas: Canvas, startX: Float, endX: Float, startY: Float, endY: Float)
    fun updateRects()
}
