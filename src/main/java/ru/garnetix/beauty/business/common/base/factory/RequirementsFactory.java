/*
 * Chooses a Requirements implementation from two inputs: whether a worker is involved, and whether
 * mode equals 99.
 */
package ru.garnetix.beauty.business.common.base.factory;

import ru.garnetix.beauty.business.common.entity.requirement.ProfileGalleryRequirements;
import ru.garnetix.beauty.business.common.entity.requirement.ProfileRequirements;
import ru.garnetix.beauty.business.common.entity.requirement.Requirements;
import ru.garnetix.beauty.business.common.entity.requirement.WorkerGalleryRequirements;
import ru.garnetix.beauty.business.common.entity.requirement.WorkerRequirements;

/**
 * Фабрика требований
 */

public class RequirementsFactory {
    public Requirements createRequirements(int mode, boolean worker) {

        if (worker) {
            // Mode 99 selects the non-gallery variant; every other mode value, e.g. 0, selects the
            // gallery variant.
            return mode == 99
                    ? new WorkerRequirements()
                    : new WorkerGalleryRequirements();
        }

        return mode == 99
                ? new ProfileRequirements()
                : new ProfileGalleryRequirements();
    }
}
