package ru.garnetix.beauty.business.feature_menu.settings.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.isBottomSheetShown
import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.ListButtonsBottomSheet
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.feature_menu.R
import ru.garnetix.beauty.business.feature_menu.settings.composables.screens.ControlScreenComposables
import ru.garnetix.beauty.business.feature_menu.settings.composables.screens.PromotionScreenComposable
import ru.garnetix.beauty.business.feature_menu.settings.composables.screens.SettingsScreenComposable
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuFactory
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuItemUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.PopupBannerState
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState

@Composable
fun GenericMenuComposables(
    state: SettingsState,
    onIntent: (SettingsIntent) -> Unit
) {
    // This scope is tied to the composition, so a show or hide still running when the screen
    // leaves is cancelled.
    val scope = rememberCoroutineScope()
    // A single sheet state serves the whole screen. Only the settings branch opens it through
    // goToSupport, but the sheet block below runs for every factory.
    val sheetState = rememberModalBottomSheetState()

    when (state.factory) {
        MenuFactory.CONTROL -> {
            // Each list holds one section of the control screen. clientsMenuShow is passed as
            // clientMenuBlock and marketingMenuShow as tipsMenuBlock; the names of the local lists
            // do not match their parameters.
            val mainMenuShow = mutableListOf<MenuItemUi>()
            val clientsMenuShow = mutableListOf<MenuItemUi>()
            val scheduleMenuShow = mutableListOf<MenuItemUi>()
            val financialMenuShow = mutableListOf<MenuItemUi>()
            val fullCabinetShow = mutableListOf<MenuItemUi>()
            val marketingMenuShow = mutableListOf<MenuItemUi>()
            // If access is null, every check below compares null with true and fails, so each list
            // gets only its unconditional items. The lists are rebuilt on every recomposition, and
            // the order of the add calls is the order the items appear within each section.
            val access = state.project.access
            // Показываем дашбоард только, если есть доступ к нему
            if (access?.dashboard?.show == true) mainMenuShow.add(state.menuItemList.first { it.id == 55 })
            //Показываем список клиентов, если есть доступ к клиентам
            if (access?.clients?.show == true) clientsMenuShow.add(state.menuItemList.first { it.id == 3 })
            //Показываем Маркетинг, если есть доступ к шарам или к дикидиПрем или к яндекс бизнесу
            if (access?.shares?.show == true
                || access?.premium?.show == true
                || access?.yandex?.show == true
            ) clientsMenuShow.add(state.menuItemList.first { it.id == 1112 })
            // Показываем рассылки если есть доступ
            if (access?.mailing?.show == true) clientsMenuShow.add(state.menuItemList.first { it.id == 88 })
            //Показываем окна, если есть доступ к окнам
            if (access?.windows?.show == true) {
                // Only this item goes into scheduleMenuShow. Without access to windows,
                // windowsMenuBlock is passed as an empty list.
                scheduleMenuShow.add(state.menuItemList.first { it.id == 882 })
            }
            // Показываем продажи и расходы, если есть доступ
            if (access?.sales?.show == true) financialMenuShow.add(state.menuItemList.first { it.id == 101 })
            // Finance appears after sales, and salary follows, in the same order as these checks.
            if (access?.finance?.show == true) financialMenuShow.add(state.menuItemList.first { it.id == 100 })
            if (access?.salary?.show == true) financialMenuShow.add(state.menuItemList.first { it.id == 31231 })
            //Полный функциы кабинета
            //Показываем список сертификатов, если у пользователя есть доступ к сертификатам
            if (access?.certificates?.show == true) fullCabinetShow.add(state.menuItemList.first { it.id == 25 })
            //Показываем список бонусов, если у пользователя есть доступ к бонусам
            if (access?.bonuses?.show == true) fullCabinetShow.add(state.menuItemList.first { it.id == 66 })
            // если есть доступ к юп акции
            if (access?.referralOffer?.show == true) fullCabinetShow.add(state.menuItemList.first { it.id == 661 })
            //Показываем список чаевых, если у пользователя есть доступ к чаевым
            if (access?.tips?.show == true) marketingMenuShow.add(state.menuItemList.first { it.id == 50 })
            //Показываем список отзывов, если у пользователя есть доступ к отзывам
            if (access?.reviews?.show == true) marketingMenuShow.add(state.menuItemList.first { it.id == 16 })
            //Показываем Штраф, если у пользователя есть к нему доступ
            if (access?.fines?.show == true) marketingMenuShow.add(state.menuItemList.first { it.id == 712 })

            ControlScreenComposables(
                bannerList = state.bannerList,
                project = state.project,
                onIntent = onIntent,
                dashboardMenuBlock = mainMenuShow,
                clientMenuBlock = clientsMenuShow,
                windowsMenuBlock = scheduleMenuShow,
                financeMenuBlock = financialMenuShow,
                bonusMenuBlock = fullCabinetShow,
                tipsMenuBlock = marketingMenuShow
            )
        }

        MenuFactory.PROMOTION -> {
            //Продвижение
            val mainFunctionShow = mutableListOf<MenuItemUi>()
            // Both Yandex items depend on separate flags, so either can appear without the other.
            val yandexMenuShow = mutableListOf<MenuItemUi>()
            val access = state.project.access
            //Показываем акции, если у пользователя есть доступ к акциям
            if (access?.shares?.show == true) mainFunctionShow.add(state.menuItemList.first { it.id == 77 })
            //И если есть доступ к GarnetixPrem
            if (access?.premium?.show == true) mainFunctionShow.add(state.menuItemList.first { it.id == 99 })
            //Показываем яндекс МЕНЮ, если у пользователя есть доступ к яндекс услугам
            if (access?.yandex?.show == true) yandexMenuShow.add(state.menuItemList.first { it.id == 827 })
            //И если есть доступ к рекламе в яндексе
            if (access?.yandexDirect?.show == true) yandexMenuShow.add(state.menuItemList.first { it.id == 4412 })

            PromotionScreenComposable(
                promoBlock = mainFunctionShow,
                partnersBlock = yandexMenuShow,
                onIntent = onIntent
            )
        }

        MenuFactory.SETTINGS -> {
            val profileItemsShow = mutableListOf<MenuItemUi>()
            // The profile flag gates two items in different sections: 20 goes in profileItemsShow
            // and 15 goes in mainSettingsShow.
            val mainSettingsShow = mutableListOf<MenuItemUi>()
            val paymentsShow = mutableListOf<MenuItemUi>()
            val tariffShow = mutableListOf<MenuItemUi>()
            val infoSystem = mutableListOf<MenuItemUi>()
            // first { } throws NoSuchElementException when no item has the id. So menuItemList
            // must contain every id whose access flag is true, and in this branch it must always
            // contain 1337 and 1707, which are added without any access check.
            val access = state.project.access
            //Профиль онлайн-записи
            if (access?.profile?.show == true) profileItemsShow.add(state.menuItemList.first { it.id == 20 })
            //Шаблоны смс
            if (access?.sms?.show == true) profileItemsShow.add(state.menuItemList.first { it.id == 18 })
            // Преферанции про профиль
            if (access?.profile?.show == true) mainSettingsShow.add(state.menuItemList.first { it.id == 15 })
            //Сотрудники
            if (access?.masters?.show == true) mainSettingsShow.add(state.menuItemList.first { it.id == 12 })
            //Услуги
            if (access?.services?.show == true) mainSettingsShow.add(state.menuItemList.first { it.id == 8 })
            //ресурсы
            if (access?.resources?.show == true) mainSettingsShow.add(state.menuItemList.first { it.id == 23 })
            // Доступы и роли
            if (access?.permissions?.show == true) mainSettingsShow.add(state.menuItemList.first { it.id == 17 })
            //Интернет-эквайринг
            if (access?.acquiring?.show == true) paymentsShow.add(state.menuItemList.first { it.id == 1113 })
            // Интеграция
            if (access?.integration?.show == true) paymentsShow.add(state.menuItemList.first { it.id == 935 })
            // Without access to the tariff, tariffShow stays empty.
            if (access?.tariff?.show == true) tariffShow.add(state.menuItemList.first { it.id == 823 })
            //Уведомления
            if (access?.alerts?.show == true) infoSystem.add(state.menuItemList.first { it.id == 10 })
            // Остальное без доступов
            infoSystem.add(state.menuItemList.first { it.id == 1337 })
            //тех. Поддержка
            infoSystem.add(state.menuItemList.first { it.id == 1707 })

            SettingsScreenComposable(
                bannerList = state.bannerList,
                project = state.project,
                onIntent = onIntent,
                onlineMenuBlock = profileItemsShow,
                projectMenuBlock = mainSettingsShow,
                integrationMenuBlock = paymentsShow,
                tariffMenuBlock = tariffShow,
                utilsMenuBlock = infoSystem,
                helpCallback = {
                    scope.launch {
                        // show() is a suspend function, so it runs in the composition's scope
                        // rather than directly in the click callback.
                        sheetState.show()
                    }
                }
            )
        }

        // Nothing is drawn for this factory, but the sheet check below still runs.
        MenuFactory.NO_FACTORY -> {}
    }

    // The bottom sheet is composed only while the state reports it as shown. After hide()
    // finishes, it leaves the composition.
    if (isBottomSheetShown(sheetState)) {
        // buttonList and onClicks are matched by index. The first entry opens the chat
        // and the second opens support, so both lists must keep the same order and length.
        ListButtonsBottomSheet(
            sheetState = sheetState,
            onDismiss = {
                scope.launch {
                    // hide() is also a suspend function. It animates the sheet closed, and then
                    // the isBottomSheetShown check above drops the sheet.
                    sheetState.hide()
                }
            },
            title = stringResource(R.string.choose_action),
            buttonList = listOf<@Composable (() -> Unit) -> Unit>(
                { onClick -> BottomSheetListItem(R.drawable.ic_chat_white, R.string.go_to_chat, onClick) },
                { onClick -> BottomSheetListItem(R.drawable.ic_call, R.string.go_to_support, onClick) }
            ),
            onClicks = listOf(
                { onIntent.invoke(SettingsIntent.OnGoToChatClicked) },
                { onIntent.invoke(SettingsIntent.OnGoToSupport) }
            ))
    }
}


@Composable
@UiModePreviews
fun SettingsComposablesPreview() {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        GenericMenuComposables(
            state = SettingsState(
                factory = MenuFactory.SETTINGS,
                menuItemList = emptyList(),
                bannerList = emptyList(),
                project = Project(),
                popupBanner = PopupBannerState(show = false, banner = null)
            ),
            onIntent = { }
        )
    }
}
