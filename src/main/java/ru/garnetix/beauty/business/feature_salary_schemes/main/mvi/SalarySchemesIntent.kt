/*
 * Defines every action the salary schemes screen can send, as one sealed hierarchy so that a when
 * over it can be exhaustive. Actions without a payload are data objects, while the rest carry a
 * worker id, categories, a chip, a filter, a scheme or a config.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main.mvi

import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.Config
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemesListResponse
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi

sealed class SalarySchemesIntent {
   /**
    * A null workerId is a valid payload here, so whatever handles this intent must accept it.
    */
   data class InitParams(val workerId: Int?) : SalarySchemesIntent()
   data object LoadAccuralState : SalarySchemesIntent()
   data class UpdateCategories(val categories: List<SalarySchemesListResponse.SalarySchemeCategory>) :
      SalarySchemesIntent()

   data object OnGoToWikiClick : SalarySchemesIntent()
   data object OnInfoClick : SalarySchemesIntent()
   data class OnCategoryClick(val chip: CategoryCountedUi) : SalarySchemesIntent()
   data object OnCloseTooltip : SalarySchemesIntent()

   data object OnFilterClick : SalarySchemesIntent()
   data object OnFilterClose : SalarySchemesIntent()

   data class OnFilterSelect(val filter: FilterSalarySchemes) : SalarySchemesIntent()

   data object OnAddClick : SalarySchemesIntent()

   /**
    * Copy, open and delete each carry the SchemeUi the user acted on.
    */
   data class OnCopyClick(val scheme: SchemeUi) : SalarySchemesIntent()

   data class OnSchemeClick(val scheme: SchemeUi) : SalarySchemesIntent()

   data object OnSchemeSaved : SalarySchemesIntent()

   data class OnDeleteClick(val scheme: SchemeUi) : SalarySchemesIntent()

   /**
    * Both config intents accept a null Config, so receivers must handle its absence.
    */
   data class OpenAutoAccuralConfig(val config: Config?) : SalarySchemesIntent()
   data class UpdateConfig(val config: Config?) : SalarySchemesIntent()
}
