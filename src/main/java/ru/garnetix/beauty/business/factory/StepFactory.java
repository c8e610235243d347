/*
 * Chooses a StepSequence from the flag and its context. Flag 33 picks a service sequence, flag 22
 * a worker sequence, and any other flag decides by category_id alone.
 */
package ru.garnetix.beauty.business.factory;

import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.model.sequence.ClientFreelancerSequence;
import ru.garnetix.beauty.business.model.sequence.ClientServiceSequence;
import ru.garnetix.beauty.business.model.sequence.ClientWorkerSequence;
import ru.garnetix.beauty.business.model.sequence.SimpleServiceSequence;
import ru.garnetix.beauty.business.model.sequence.SimpleWorkerSequence;
import ru.garnetix.beauty.business.model.sequence.StepSequence;
import ru.garnetix.beauty.business.model.sequence.TimeSequence;
import ru.garnetix.beauty.business.model.sequence.WokrerSequence;

public class StepFactory {

    public StepSequence createSequence(Client client, String category_id, int flag, boolean freel){
        if (flag == 33) {
            // Without a client, the simple service sequence is used and freel is ignored. With a
            // client, freel picks the freelancer variant.
            return client == null ? new SimpleServiceSequence() : (freel) ? new ClientFreelancerSequence() : new ClientServiceSequence();
        } else if (flag == 22) {
            return client == null ? new SimpleWorkerSequence() : new ClientWorkerSequence();
        } else {
            // In this branch client and freel play no part, and any non-null category_id, even an
            // empty one, gives TimeSequence.
            return category_id != null ? new TimeSequence() : new WokrerSequence();
        }
    }

}
