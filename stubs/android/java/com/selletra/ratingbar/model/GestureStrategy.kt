// Stand-in for the rating bar library's GestureStrategy (com.selletra.ratingbar, not served by Maven Central).
package com.selletra.ratingbar.model

/** Which gestures change the rating. */
sealed class GestureStrategy {
    /** A tap sets the rating, and so does dragging across the stars. */
    data object DragAndPress : GestureStrategy()
}
