/*
 * Presenter contract for the role screen: take the list, record a choice by position, and handle
 * save.
 */
package ru.garnetix.beauty.business.ui.permission.roles;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Role;
import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface RolesMvpPresenter<V extends RolesMvpView> extends MvpPresenter<V> {
    void init(List<Role> roles);
    void setRole(int position);
    void onSaveClick();
}
