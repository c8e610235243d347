/*
 * Describes one entry that ties a phone number and name to a status id, role id, master id and
 * nested params. It can be built by Gson from the annotated keys, by hand from the project's JSON
 * wrapper, from a Parcel, or as a copy of another entry. Params, Clients and Fields mirror the
 * nested params.clients.fields object, and each has its own JSON and Parcel paths. The formatter
 * held in phoneFormat is what getNumber uses to present the stored digits.
 */
package ru.garnetix.beauty.business.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.utils.phoneformat.PhoneFormat;

public class Permission implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("status_id")
    private int statusId;
    @SerializedName("roles_id")
    private int rolesId;
    @SerializedName("master_id")
    private int masterId;
    @SerializedName("number")
    private String number;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("source_visited")
    private String sourceVisited;
    @SerializedName("time_visited")
    private long timeVisited;
    @SerializedName("params")
    private Params params;
    /**
     * role, roles, phoneFormat and worker have no SerializedName, so Gson would match them only by
     * field name. Of these four, the JSON constructor sets only phoneFormat.
     */
    private Role role;
    private List<Role> roles;
    private PhoneFormat phoneFormat;
    private Worker worker;

    /**
     * Gson builds instances through this no-argument constructor, which is why phoneFormat is set
     * here. getNumber dereferences it whenever number is non-empty.
     */
    public Permission() {
        phoneFormat = PhoneFormat.getInstance();
    }

    /**
     * Copies field by field. The roles list, role, worker, params and formatter are shared by
     * reference, so a change to the list or to params through one object shows through the other.
     */
    public Permission(Permission service) {
        this.id = service.id;
        this.statusId = service.statusId;
        this.rolesId = service.rolesId;
        this.masterId = service.masterId;
        this.number = service.number;
        this.name = service.name;
        this.icon = service.icon;
        this.sourceVisited = service.sourceVisited;
        this.timeVisited = service.timeVisited;
        this.roles = service.roles;
        this.role = service.role;
        this.phoneFormat = service.phoneFormat;
        this.worker = service.worker;
        this.params = service.params;
    }

    /**
     * Reads in the same order that writeToParcel writes. Role and worker are not in the parcel and
     * stay null. phoneFormat is fetched again from PhoneFormat.getInstance() rather than read.
     */
    protected Permission(Parcel in) {
        id = in.readInt();
        statusId = in.readInt();
        rolesId = in.readInt();
        masterId = in.readInt();
        number = in.readString();
        name = in.readString();
        icon = in.readString();
        sourceVisited = in.readString();
        timeVisited = in.readLong();
        roles = in.createTypedArrayList(Role.CREATOR);
        params = in.readParcelable(Params.class.getClassLoader());
        phoneFormat = PhoneFormat.getInstance();
    }

    /**
     * Fills the annotated fields from the project's JSON wrapper, while roles, role and worker
     * stay null. Params is always constructed, and it copes with a null object by leaving clients
     * null.
     */
    public Permission(JSON json) {
        id = json.getInt("id");
        statusId = json.getInt("status_id");
        rolesId = json.getInt("roles_id");
        masterId = json.getInt("master_id");
        number = json.getString("number");
        name = json.getString("name");
        icon = json.getString("icon");
        sourceVisited = json.getString("source_visited");
        timeVisited = json.getLong("time_visited");
        params = new Params(json.getJSONObject("params"));
        phoneFormat = PhoneFormat.getInstance();
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel in) {
            return new Permission(in);
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getRolesId() {
        return rolesId;
    }

    public void setRolesId(int rolesId) {
        this.rolesId = rolesId;
    }

    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    /**
     * Returns "" for a null or empty number. Otherwise it puts "+" in front of the stored digits
     * and passes the result to the shared formatter, so a stored 12345 is formatted from "+12345".
     */
    public String getNumber() {
        if (TextUtils.isEmpty(number)) {
            return "";
        } else {
            return phoneFormat.format("+" + number);
        }
    }

    /**
     * Adds the "+" prefix without the empty check or the formatter, so the stored digits come back
     * unchanged apart from the prefix.
     */
    public String getSimpleNumber() {
        return "+" + number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSourceVisited() {
        return sourceVisited;
    }

    public void setSourceVisited(String sourceVisited) {
        this.sourceVisited = sourceVisited;
    }

    /**
     * Returns the stored value times 1000, so 1700 becomes 1700000. The setter, the constructors
     * and the parcel all hold the unscaled value, so passing this getter's result back to
     * setTimeVisited scales it twice.
     */
    public long getTimeVisited() {
        return timeVisited * 1000L;
    }

    public void setTimeVisited(long timeVisited) {
        this.timeVisited = timeVisited;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public Role getRole() {
        return role;
    }

    public Worker getWorker() {
        return worker;
    }

    public void setWorker(Worker worker) {
        this.worker = worker;
    }

    public Params getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(statusId);
        dest.writeInt(rolesId);
        dest.writeInt(masterId);
        dest.writeString(number);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(sourceVisited);
        dest.writeLong(timeVisited);
        dest.writeTypedList(roles);
        dest.writeParcelable(params, flags);
    }

    /**
     * Mirrors the params object. Its JSON constructor returns early on a null object and leaves
     * clients null, and that null passes through the parcel unchanged.
     */
    public static class Params implements Parcelable {
        @SerializedName("clients")
        private Clients clients;

        Params(Parcel in) {
            clients = in.readParcelable(Clients.class.getClassLoader());
        }

        public Params(JSON json) {
            if (json == null) {
                return;
            }
            clients = new Clients(json.getJSONObject("clients"));
        }

        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel in) {
                return new Params(in);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };

        public Clients getClients() {
            return clients;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(clients, flags);
        }
    }

    /**
     * Mirrors params.clients, which holds a fields object and an otherClients string. A null JSON
     * object leaves both fields null.
     */
    public static class Clients implements Parcelable {

        public static final Creator<Clients> CREATOR = new Creator<Clients>() {
            @Override
            public Clients createFromParcel(Parcel in) {
                return new Clients(in);
            }

            @Override
            public Clients[] newArray(int size) {
                return new Clients[size];
            }
        };

        @SerializedName("fields")
        private Fields fields;
        @SerializedName("otherClients")
        private String otherClients;

        public Clients(JSON json) {
            if (json == null) {
                return;
            }
            fields = new Fields(json.getJSONObject("fields"));
            otherClients = json.getString("otherClients");
        }

        protected Clients(Parcel in) {
            fields = in.readParcelable(Fields.class.getClassLoader());
            otherClients = in.readString();
        }

        public Fields getFields() {
            return fields;
        }

        public String getOtherClients() {
            return otherClients;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(fields, flags);
            dest.writeString(otherClients);
        }
    }

    /**
     * Holds the surname and phone values of params.clients.fields. The parcel order is surname,
     * then phone, in both directions.
     */
    public static class Fields implements Parcelable {
        @SerializedName("surname")
        private String surname;
        @SerializedName("phone")
        private String phone;

        public Fields(JSON json) {
            if (json == null) {
                return;
            }
            surname = json.getString("surname");
            phone = json.getString("phone");
        }

        Fields(Parcel in) {
            surname = in.readString();
            phone = in.readString();
        }

        public static final Creator<Fields> CREATOR = new Creator<Fields>() {
            @Override
            public Fields createFromParcel(Parcel in) {
                return new Fields(in);
            }

            @Override
            public Fields[] newArray(int size) {
                return new Fields[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(surname);
            dest.writeString(phone);
        }

        public String getSurname() {
            return surname;
        }

        public String getPhone() {
            return phone;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
