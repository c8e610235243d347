package unnamed

import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback

/**
 * Extends FileUploadingCallback, so the same model also receives file upload results.
 */
interface ProfileViewModelInterface : FileUploadingCallback {

    // region Действия над профилем
    fun onProfileClicked()

    fun onDeleteAccountClicked()
    fun changePassword()
    // endregion

    // region Выбор и редактирование фото
    fun onLogoClicked()
    // endregion

    // region события кликов
    fun onStartOfWeekClicked()
    // endregion
}
