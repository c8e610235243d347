/*
 * Contract for a scrollable table: grid sizes along X and Y, a data-ready check, a cell-bounds
 * refresh, and hooks drawing corner, headers and body.
 */
package ru.garnetix.beauty.business.view.tables;

import android.graphics.Canvas;

public interface TableCallback {
    int getXCount();
    int getYCount();
    boolean isEventModelNull();
    void updateRects();
    void onDrawCorner(Canvas canvas);
    void onDrawColumn(Canvas canvas, int pos, float drawTop);
    void onDrawRow(Canvas canvas, int pos, float drawLeft);
    void onDrawTable(Canvas canvas, float drawLeft, float drawTop, float visibleRight, float visibleBottom);
}
