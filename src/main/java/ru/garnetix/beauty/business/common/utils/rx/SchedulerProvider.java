/*
 * Hands out the RxJava schedulers for UI, computation and I/O work behind one interface.
 */
package ru.garnetix.beauty.business.common.utils.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

  Scheduler ui();

  Scheduler computation();

  Scheduler io();
}
