package ru.garnetix.beauty.business.common.view.circularProgressIndicator

/**
 * Progress adapter that formats progress values using a string pattern.
 */
class PatternProgressTextAdapter(private val pattern: String) :
    CircularProgressIndicator.ProgressTextAdapter {
    override fun formatText(currentProgress: Double): String {
        // The argument is a Double: "%.0f%%" gives "42%" for 42.0, but "%d" throws.
        return pattern.format(currentProgress)
    }
}
