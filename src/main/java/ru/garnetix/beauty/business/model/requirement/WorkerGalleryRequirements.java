/*
 * Supplies the worker gallery requirement list and its header image. The list holds five Items
 * built from the require_example drawables and their matching message texts. The header image is
 * require_examples. The Requirements constructor caches both.
 */
package ru.garnetix.beauty.business.model.requirement;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.Item;

public class WorkerGalleryRequirements extends Requirements {

    @Override
    protected ArrayList<Item> createRequirementsArray() {
        // The entries are numbered 1, 2, 3, 5 and 6, so getItems().size() is 5, and indexes 3 and
        // 4 hold the _5 and _6 entries.
        ArrayList<Item> requirements = new ArrayList<>();
        requirements.add(new Item(R.drawable.require_example_1, Beauty.getStr(R.string.message_require_example_1), ""));
        requirements.add(new Item(R.drawable.require_example_2, Beauty.getStr(R.string.message_require_example_2), ""));
        requirements.add(new Item(R.drawable.require_example_3, Beauty.getStr(R.string.message_require_example_3), ""));
        requirements.add(new Item(R.drawable.require_example_5, Beauty.getStr(R.string.message_require_example_5), ""));
        requirements.add(new Item(R.drawable.require_example_6, Beauty.getStr(R.string.message_require_example_6), ""));
        return requirements;
    }

    @Override
    protected int getImageResId() {
        return R.drawable.require_examples;
    }
}
