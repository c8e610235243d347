/*
 * Table callbacks: a cell with its date and worker id, a day, a worker, or selecting all.
 */
package ru.garnetix.beauty.business.listener;

public interface TableClickListener {
    void onItemClick(int column_count, int row_count, Long date, Integer workerID);
    void onDayClick(int day, Long date);
    void onWorkerClick(int position, Integer workerID);
    void onSelectAll();
}
