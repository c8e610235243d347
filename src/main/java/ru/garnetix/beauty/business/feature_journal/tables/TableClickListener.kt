/*
 * Receives table selections: select all, a day row, a worker column, or one cell.
 */
package ru.garnetix.beauty.business.feature_journal.tables

interface TableClickListener {

    fun onSelectAll()
    fun onDayClick(row: Int, date: Long)
    fun onWorkerClick(column: Int, workerID: Int)
    fun onItemClick(column: Int, row: Int, date: Long, workerID: Int)
}
