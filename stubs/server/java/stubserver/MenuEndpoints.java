// Stand-in for the company's backend (not the real server): the company's web pages that the
// settings menu's rows open (SettingsViewModel.processOnMenuClick).
package stubserver;

import com.google.gson.JsonPrimitive;

/**
 * The pages on the main host (Api.getMain(), outside /api/) that the menu opens in WebFragment or through
 * GoogleTabsUtils: each names the page and the company the link's parameters name, for the
 * user whose token the link carries.
 */
final class MenuEndpoints {

    private MenuEndpoints() {
    }

    private static void page(Routes routes, String path, String title) {
        routes.get(Routes.WEB, path, r -> {
            Store.Company company = r.company();
            return new JsonPrimitive("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1><p>" + company.name + "</p></body></html>");
        });
    }

    static void register(Routes routes) {
        // 50: Api.getMain() + lang + "/owner/view/tips/"
        page(routes, "{lang}/owner/view/tips", "Чаевые");
        // 1707: Api.getMain() + "owner/view/info/business/"
        page(routes, "owner/view/info/business", "База знаний для бизнеса");
        // 712, 612, 935: Api.getMain() + lang + "/owner/view/{fines,companyrecordrules,integration/type}/"
        page(routes, "{lang}/owner/view/fines", "Штрафы");
        page(routes, "{lang}/owner/view/companyrecordrules", "Правила записи");
        page(routes, "{lang}/owner/view/integration/type", "Интеграции");
        // 823: Api.getMain() + lang + "/business/tariff/"
        page(routes, "{lang}/business/tariff", "Тариф");
        // 1113: acquiringUrl (common/utils/AppConstants.kt)
        page(routes, "owner/view/acquiring/settings", "Эквайринг");
        // 827: Api.getMain() + "ru/owner/view/yaBusiness/"
        page(routes, "{lang}/owner/view/yaBusiness", "Яндекс Бизнес");
    }
}
