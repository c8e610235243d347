/*
 * Collects the values of a request that adds a permission and turns them into form parameters. The
 * values come from the constructor or the setters. getRequestParams then builds a fresh map on
 * each call.
 */
package ru.garnetix.beauty.business.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PermissionAddRequest {

    @SerializedName("role_id")
    private int roleId;

    @SerializedName("worker_id")
    private int workerId;

    @SerializedName("number")
    private String number;
    @SerializedName("name")
    private String name;

    /**
     * surname, phone and otherClients have no SerializedName. They reach the request only through
     * the bracketed keys in getRequestParams.
     */
    private String surname;
    private String phone;

    private String otherClients;

    public PermissionAddRequest(int rolesId, int workerId, String number, String name) {
        this.roleId = rolesId;
        this.workerId = workerId;
        this.number = number;
        this.name = name;
    }

    public PermissionAddRequest() {
    }

    public void setRolesId(int rolesId) {
        this.roleId = rolesId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOtherClients(String otherClients) {
        this.otherClients = otherClients;
    }

    /**
     * role_id, worker_id, number and name are always put, with the ints as decimal strings that
     * read "0" when unset. The three optional values are added only when they are non-null and
     * non-empty, under bracketed keys that follow the params.clients.fields nesting that
     * Permission reads back. For example, surname "" adds nothing, while surname "A" adds
     * params[clients][fields][surname]=A.
     */
    public Map<String, String> getRequestParams() {
        Map<String, String> formParams = new HashMap<>();
        formParams.put("role_id", String.valueOf(roleId));
        formParams.put("worker_id", String.valueOf(workerId));
        formParams.put("number", number);
        formParams.put("name", name);
        if (surname != null && !surname.equals("")) {
            formParams.put("params[clients][fields][surname]", surname);
        }
        if (phone != null && !phone.equals("")) {
            formParams.put("params[clients][fields][phone]", phone);
        }
        if (otherClients != null && !otherClients.equals("")) {
            formParams.put("params[clients][otherClients]", otherClients);
        }
        return formParams;
    }
}
