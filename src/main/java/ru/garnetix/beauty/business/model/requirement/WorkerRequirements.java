/*
 * Supplies the worker requirement list and its header image. The list holds five Items pairing
 * require_worker_logo_1 to _5 with message_require_worker_1 to _5. The header image is
 * require_worker_logo. Requirements calls both overrides once in its constructor and caches their
 * results.
 */
package ru.garnetix.beauty.business.model.requirement;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.Item;

public class WorkerRequirements extends Requirements{

    @Override
    protected ArrayList<Item> createRequirementsArray() {
        // Entry N sits at index N-1, so the message_require_worker_3 entry is at index 2 and
        // size() of the cached list is 5.
        ArrayList<Item> requirements = new ArrayList<>();
        requirements.add(new Item(R.drawable.require_worker_logo_1, Beauty.getStr(R.string.message_require_worker_1), ""));
        requirements.add(new Item(R.drawable.require_worker_logo_2, Beauty.getStr(R.string.message_require_worker_2), ""));
        requirements.add(new Item(R.drawable.require_worker_logo_3, Beauty.getStr(R.string.message_require_worker_3), ""));
        requirements.add(new Item(R.drawable.require_worker_logo_4, Beauty.getStr(R.string.message_require_worker_4), ""));
        requirements.add(new Item(R.drawable.require_worker_logo_5, Beauty.getStr(R.string.message_require_worker_5), ""));
        return requirements;
    }

    @Override
    protected int getImageResId() {
        return R.drawable.require_worker_logo;
    }
}
