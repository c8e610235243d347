package ru.garnetix.beauty.business.data.preferences;

import io.reactivex.Observable;

import java.util.List;

import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.data.model.MobileCodeResponse;

/**
 * Интерфейс настроек
 */
public interface Preferences {

    /**
     * Сохранить список кодов мобильных операторов
     *
     * @param mobileCodes список кодов мобильных операторов
     */
    Observable<MobileCodeResponse> setMobileCodes(MobileCodeResponse mobileCodes);

    /**
     * @return список кодов мобильных операторов
     */
    List<MobileCode> getMobileCodes();
}
