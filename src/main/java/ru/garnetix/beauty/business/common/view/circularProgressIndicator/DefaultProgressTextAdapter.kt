package ru.garnetix.beauty.business.common.view.circularProgressIndicator

/**
 * Progress adapter that formats values as integers.
 */
class DefaultProgressTextAdapter : CircularProgressIndicator.ProgressTextAdapter {
    /**
     * Returns the progress value truncated to an integer.
     */
    override fun formatText(currentProgress: Double): String {
        // toInt truncates toward zero, so 99.9 shows as 99 and NaN as 0.
        return currentProgress.toInt().toString()
    }
}
