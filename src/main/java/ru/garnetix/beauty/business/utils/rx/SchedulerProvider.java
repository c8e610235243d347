/*
 * Supplies RxJava schedulers for computation, I/O and UI-thread work.
 */
package ru.garnetix.beauty.business.utils.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
