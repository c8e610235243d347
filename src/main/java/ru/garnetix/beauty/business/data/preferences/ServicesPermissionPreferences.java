package ru.garnetix.beauty.business.data.preferences;

/**
 * Интерфейс настроек, хранящих доступ работник к услугам для редактирования
 */
public interface ServicesPermissionPreferences {

    /**
     * Until this is first called, the implementation reports read-only as true.
     */
    void setReadOnly(boolean readOnly);

    boolean isReadOnly();

}
