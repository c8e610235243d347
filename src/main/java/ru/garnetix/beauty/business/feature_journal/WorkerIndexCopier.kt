/*
 * Sets journalChecked on every worker by replacing each entry of the list the Ref holds at call
 * time with a copy.
 */
package ru.garnetix.beauty.business.feature_journal

import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlin.jvm.internal.Ref

import ru.garnetix.beauty.business.common.entity.Worker

internal class WorkerIndexCopier(
    private val workers: Ref.ObjectRef<SnapshotStateList<Worker>>
) {
    fun run() {
        for ((index, worker) in workers.element.withIndex()) {
            workers.element[index] = worker.copy(journalChecked = true)
        }
    }
}
