/*
 * Holds one mailing channel that is read through Gson and passed between Android components as a
 * Parcelable, together with a mutable list of setting items keyed by string id. The item getters
 * look a setting up by a ChannelSettingName id and fall back to a new empty MailingTypeItem when
 * it is absent, while the speed and sender getters return null instead. applySettings either fills
 * an empty list or merges a saved draft into the full list of channel settings, changing the
 * passed-in items in place.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class MailingChannel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("value") val value: String = "",
    @SerializedName("icon") val icon: String = "",
    @SerializedName("url") val url: String = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("description_list") val descriptionList: String? = "",
    @SerializedName("details_url") val detailsURL: String? = "",
    var settings: ArrayList<MailingTypeItem> = arrayListOf(),
    var isSelected: Boolean = false,
    var isAvailable: Boolean = false
) : Parcelable {

    /**
     * Returns the value strings of the "speed" setting's values list, or null when no setting has
     * that id.
     */
    fun getSpeedValues(): List<String>? = settings.find { it.id == ChannelSettingName.SPEED.settingName }
        ?.values
        ?.map { it.value }

    fun getSendersValues(): List<String>? = settings.find { it.id == ChannelSettingName.EMPLOYEE_ID.settingName }
        ?.values
        ?.map { it.value }

    /**
     * The fallback is a new item on each call, so changes made to it never reach settings.
     */
    fun getItemById(id: String) = settings.find { it.id == id } ?: MailingTypeItem()

    val endDateItem get() = settings.find { it.id == ChannelSettingName.END_DATE.settingName } ?: MailingTypeItem()

    val weekDaysItem get() = settings.find { it.id == ChannelSettingName.WEEK_DAYS.settingName } ?: MailingTypeItem()

    val sendTimeItem get() = settings.find { it.id == ChannelSettingName.SEND_TIME.settingName } ?: MailingTypeItem()

    val speedItem get() = settings.find { it.id == ChannelSettingName.SPEED.settingName } ?: MailingTypeItem()

    val safeSendItem get() = settings.find { it.id == ChannelSettingName.SAFE_SEND.settingName } ?: MailingTypeItem()

    val employeeIDItem get() = settings.find { it.id == ChannelSettingName.EMPLOYEE_ID.settingName } ?: MailingTypeItem()

    /**
     * Применение настроек
     * @param allSettings полный список настроек по каналу, или из сохраненного черновика
     */
    fun applySettings(allSettings: ArrayList<MailingTypeItem>) {
        // The empty list is filled with the same objects as allSettings. For "bool" items,
        // selection depends on singleItem.id being "true".
        if (settings.isEmpty()) {
            allSettings.forEach { t ->
                if (t.type == "bool") t.isSelected = t.singleItem.id == "true"
                settings.add(t)
            }
        } else {
            // The merged list follows the order of allSettings, and draft settings whose id is not
            // in allSettings are dropped.
            val updatedSettings: ArrayList<MailingTypeItem> = arrayListOf()
            // allSettings - дефолтный список настроек по каналу
            allSettings.forEach { defaultTypeItem ->
                if (settings.none { it.id == defaultTypeItem.id }) {
                    //если в сохраненном черновике нет данной настройки
                    //добавляем ее из дефолтного списка
                    updatedSettings.add(defaultTypeItem)
                }
                //добавляем настройки сохраненного черновика
                settings.forEach { draftTypeItem ->
                    //у дефолтной настройки найти такую же в сохраненном черновике
                    if (draftTypeItem.id == defaultTypeItem.id) {
                        //если настройка флаг типа Checkbox
                        if (defaultTypeItem.type == "bool")
                            //draftTypeItem.value.id = "1" означает активный Checkbox
                            defaultTypeItem.isSelected = draftTypeItem.value.id == "1"
                        else
                            defaultTypeItem.isSelected = true
                        //для простой настройки вида value=1 и без списков
                        if (draftTypeItem.values.isEmpty()) {
                            //оригинальному списку defaultValues присвоить
                            //только один value из сохраненного черновика
                            defaultTypeItem.defaultValues.clear()
                            // Any setting found in the draft that is not "bool" is marked
                            // selected, whatever its value.
                            defaultTypeItem.defaultValues.add(draftTypeItem.value)
                        } else {
                            //если настройки имеют списки по каналу
                            draftTypeItem.values.forEach { savedValue ->
                                defaultTypeItem.defaultValues.forEach { defaultValue ->
                                    if (defaultValue.id == savedValue.id)
                                        // Only saved values whose id matches a default value are
                                        // copied. Other saved values are ignored.
                                        defaultValue.value = savedValue.value
                                }
                            }
                        }
                        // If the draft holds the same id twice, this default item is added once
                        // for each copy.
                        updatedSettings.add(defaultTypeItem)
                    }
                }
            }
            // The list's contents are replaced instead of assigning a new list, so code holding
            // this list sees the merged settings.
            settings.clear()
            settings.addAll(updatedSettings)
        }
    }

    /**
     * Each settingName is compared with MailingTypeItem.id by the getters above.
     */
    enum class ChannelSettingName(val settingName: String) {
        EMPLOYEE_ID("employee_id"),
        END_DATE("end_date"),
        WEEK_DAYS("week_days"),
        SEND_TIME("send_time"),
        SPEED("speed"),
        SAFE_SEND("safe_send")
    }
}
