/*
 * Chooses which StepSequence drives a booking flow from four inputs: mode, whether a client is
 * set, the freelancer flag and time. Only modes 22 and 33 look at the client. Modes 22, 33 and 44
 * look at freelancer, and time is read only for modes that match no branch. For example, mode 33
 * with a client and freelancer false gives ServiceWorkerTimeSequence, and mode 0 with time "10:00"
 * gives ServiceCustomerSequence.
 */
package ru.garnetix.beauty.business.common.base.factory

import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.sequence.ServiceCustomerSequence
import ru.garnetix.beauty.business.common.entity.sequence.ServiceTimeCustomerSequence
import ru.garnetix.beauty.business.common.entity.sequence.ServiceTimeSequence
import ru.garnetix.beauty.business.common.entity.sequence.ServiceTimeWorkerSequence
import ru.garnetix.beauty.business.common.entity.sequence.ServiceWorkerTimeCustomerSequence
import ru.garnetix.beauty.business.common.entity.sequence.ServiceWorkerTimeSequence
import ru.garnetix.beauty.business.common.entity.sequence.StepSequence
import ru.garnetix.beauty.business.common.entity.sequence.TimeSequence
import ru.garnetix.beauty.business.common.entity.sequence.WorkerServiceTimeCustomerSequence
import ru.garnetix.beauty.business.common.entity.sequence.WorkerServiceTimeSequence

class StepFactory {

    /** метод который генерит алгоритм записи
     * в зависимости от данных * */

    fun createSequence(client: Client?, time: String?, mode: Int, freelancer: Boolean): StepSequence {

        return when (mode) {

            22 -> {
                // When a client is already present the result skips the customer step, and for
                // mode 22 the freelancer flag is then ignored.
                if (client == null)
                    if (freelancer) ServiceTimeCustomerSequence()
                    else WorkerServiceTimeCustomerSequence()
                else
                    WorkerServiceTimeSequence()
            }

            33 -> {
                if (client == null)
                    if (freelancer) ServiceTimeCustomerSequence()
                    else ServiceWorkerTimeCustomerSequence()
                else
                    if (freelancer) ServiceTimeSequence()
                    else ServiceWorkerTimeSequence()
            }

            // Mode 44 ignores the client and never adds a customer step.
            44 -> {
                if (freelancer) ServiceTimeSequence()
                else ServiceTimeWorkerSequence()
            }

            // Modes 521 and 4444 always return a fixed sequence, whatever the other arguments are.
            521 -> {
                TimeSequence()
            }

            4444 -> {
                WorkerServiceTimeSequence()
            }

            else -> {
                // When a time is already given, the sequence has no time step.
                if (time != null) ServiceCustomerSequence()
                else ServiceTimeCustomerSequence()
            }

        }
    }

}
