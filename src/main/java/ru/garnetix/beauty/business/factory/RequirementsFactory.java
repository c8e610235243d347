/*
 * Picks a Requirements implementation from two inputs. isWorker chooses the worker or the profile
 * family, and within it flag 99 selects the plain requirements while any other flag, such as 0,
 * selects the gallery variant.
 */
package ru.garnetix.beauty.business.factory;

import ru.garnetix.beauty.business.model.requirement.ProfileGalleryRequirements;
import ru.garnetix.beauty.business.model.requirement.ProfileRequirements;
import ru.garnetix.beauty.business.model.requirement.Requirements;
import ru.garnetix.beauty.business.model.requirement.WorkerGalleryRequirements;
import ru.garnetix.beauty.business.model.requirement.WorkerRequirements;

public class RequirementsFactory {

    public Requirements createRequirements(int flag, boolean isWorker){
        if (isWorker){
            return (flag == 99) ? new WorkerRequirements() : new WorkerGalleryRequirements();
        } else {
            return (flag == 99) ? new ProfileRequirements() : new ProfileGalleryRequirements();
        }
    }
}
