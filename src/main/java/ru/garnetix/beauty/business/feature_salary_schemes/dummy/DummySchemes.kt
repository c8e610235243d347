/*
 * Holds fixed sample lists of category, exception and filter-chip UI models in one singleton
 * object, with no logic of its own. Each list is built once, when the object is first accessed,
 * and is read-only; code that takes these lists gets the same instances on every access.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.dummy

import ru.garnetix.beauty.business.common.compose.chip.CategoryChipModel
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi

object DummySchemes {
    /**
     * Seven category entries with first arguments 1 to 7. Only the entry with first argument 2 has
     * its last flag set to true. Entries 3 to 7 share the same text and count.
     */
    val categories = listOf(
        CategoryCountedUi(1, "Все сотрудники", "", 0, false),
        CategoryCountedUi(2, "Администратор", "", 5, true),
        CategoryCountedUi(3, "Парикмахер", "", 8, false),
        CategoryCountedUi(4, "Парикмахер", "", 8, false),
        CategoryCountedUi(5, "Парикмахер", "", 8, false),
        CategoryCountedUi(6, "Парикмахер", "", 8, false),
        CategoryCountedUi(7, "Парикмахер", "", 8, false)
    )

    /**
     * Nineteen exception rows. The first has first argument 3006, and only the last one, 8036, has
     * its flag set to true. The seventeen rows in between carry identical arguments, so anything
     * that compares or keys these rows by value cannot tell them apart.
     */
    val exceptions = listOf(
        SchemeSelectableExceptionUi(3006, "Jane Sample", "consectetur", 24, 26.27f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(4073, "Jane Sample", "delicata", 32, 34.35f, false),
        SchemeSelectableExceptionUi(8036, "Jane Sample", "ancillae", 40, 42.43f, true),
    )

    /**
     * Eight chip models with identical arguments except the flag. Only the second chip is true, so
     * exactly one chip starts selected.
     */
    val exceptionsFilter = listOf(
        CategoryChipModel(4171, "Mary Example", 4378, false),
        CategoryChipModel(4171, "Mary Example", 4378, true),
        CategoryChipModel(4171, "Mary Example", 4378, false),
        CategoryChipModel(4171, "Mary Example", 4378, false),
        CategoryChipModel(4171, "Mary Example", 4378, false),
        CategoryChipModel(4171, "Mary Example", 4378, false),
        CategoryChipModel(4171, "Mary Example", 4378, false),
        CategoryChipModel(4171, "Mary Example", 4378, false)
    )
}
