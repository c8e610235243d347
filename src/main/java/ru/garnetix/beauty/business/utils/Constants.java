/*
 * Collects the app's shared constants in one holder that is never instantiated. Top-level fields
 * hold text fragments, a colour string, platform tokens, numeric limits, web addresses and int
 * codes, and the nested classes group string keys by where they are used. Args values serve as
 * keys for Bundle and Intent entries: CreateDialogUtil uses them to fill the chat bundle, and
 * DateDialog uses one to return a picked date. JSON values name fields that CreateDialogUtil reads
 * from a response object, while State and PUSH hold further key sets. Only AT is computed at run
 * time; every other field is a literal.
 */
package ru.garnetix.beauty.business.utils;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public final class Constants {

    /**
     * Private so the class serves only as a namespace for its static fields.
     */
    private Constants() {
    }

    public static final String NO_ERROR = "";
    public static final String SANS_SERIF_LIGHT = "sans-serif-light";
    /**
     * Separator fragments for building text; SEPARATOR is COMMA followed by SPACE, so joining "a"
     * and "b" with it yields "a, b".
     */
    public static final String COLON = ":";
    public static final String COMMA = ",";
    public static final String SPACE = " ";
    public static final String SEPARATOR = ", ";
    /**
     * Built from the text of R.string.at with a space on each side, so "a" + AT + "b" reads as the
     * two parts joined by that word. Because it calls Beauty.getStr, it is not a compile-time
     * constant. It is evaluated once, when Constants is first initialized, and keeps that value
     * even if the resource would later return different text. Reading it also triggers class
     * initialization, unlike the literal fields, which the compiler inlines at each use.
     */
    public static final String AT = SPACE + Beauty.getStr(R.string.at) + SPACE;
    /**
     * Colour held as a #RRGGBB hex string rather than a packed int, so callers must parse it
     * before using it as a colour value.
     */
    public static final String ACCENT_COLOR = "#02aec4";
    /**
     * Charset name, for APIs that take the encoding by name.
     */
    public static final String UTF8 = "UTF-8";

    /**
     * Uppercase tokens; String.equals is case-sensitive, so "android" would not equal
     * LAST_VISIT_ANDROID.
     */
    public static final String LAST_VISIT_ANDROID = "ANDROID";
    public static final String LAST_VISIT_WEB = "WEB";
    public static final String LAST_VISIT_IOS = "IOS";

    /**
     * Bare int limits; nothing in this class ties them to a unit, so only the reading code fixes
     * what each one counts.
     */
    public static final int PERIOD_MONTHS = 62;
    public static final int MAX_DURATION = 23;
    public static final int MAX_BREAK_DURATION = 3;
    public static final int MAX_ATTACHMENTS = 10;

    /**
     * Two more bare thresholds, 3 and 10, which likewise carry no unit here.
     */
    public static final int DAYS_INSTALL = 3;
    public static final int LAUNCH_COUNT = 10;

    /**
     * Web addresses kept as literal strings; nothing here checks that they still resolve, so a
     * moved page only shows up where one is opened.
     */
    public static final String PREMIUM_REQUIREMENTS = "https://support.example/hc/ru/articles/115003482009";
    public static final String DISCOUNTS_REQUIREMENTS = "https://helpdesk.example/hc/ru/articles/115003480865";
    public static final String PREMIUM_DETAILS = "https://support.example/hc/ru/articles/360008183234";
    public static final String ONLINE_INSTRUCTIONS = "https://support.example/hc/ru/sections/360003181080";
    public static final String DISCOUNT_PUBLICATION = "https://support.example/hc/articles/360000767613";

    /**
     * Int codes with distinct values; code that matches a request or result against one of them
     * relies on that, so a new code must not reuse 4567 or 764523.
     */
    public static final int ADD_WORKER = 4567;
    public static final int ADD_PHONE = 764523;

    /**
     * Each value equals its own constant name in uppercase, which differs from the lowercase Args
     * strings, so ARGUMENT_PHONE and Args.PHONE address different entries in one Bundle.
     */
    public static final String ARGUMENT_ROLE = "ARGUMENT_ROLE";
    public static final String ARGUMENT_CODE = "ARGUMENT_CODE";
    public static final String ARGUMENT_PHONE = "ARGUMENT_PHONE";
    public static final String ARGUMENT_WORKER = "ARGUMENT_WORKER";

    /**
     * Keys for Bundle and Intent entries. Only the string value is stored, so renaming a constant
     * keeps passed or saved data readable, while changing a value does not. Values must stay
     * distinct wherever two keys can land in one Bundle, because putting a second value under the
     * same string replaces the first.
     */
    public static class Args {

        public static final String PROJECT = "project";
        public static final String USER = "user";
        public static final String TITLE = "title";
        /**
         * CreateDialogUtil puts an int under this key; DIALOG_ID, DIALOG, USERS and MESSAGES carry
         * the rest of the chat bundle it builds.
         */
        public static final String MODE = "mode";
        public static final String TEXT = "text";
        public static final String DESCRIPTION = "description";
        public static final String PERMISSION = "permission";
        public static final String WORKER = "worker";
        public static final String SERVICES = "services";
        public static final String NAME = "name";
        public static final String FILE = "file";
        public static final String CITY = "city";
        public static final String STREET = "street";
        public static final String EXCLUDED_WORKERS_IDS = "excluded_workers_ids";
        public static final String WORKER_ID = "worker_id";
        public static final String CATEGORY_ID = "category_id";
        public static final String CLIENT_ID = "client_id";
        public static final String DIALOG_ID = "dialog_id";
        public static final String MESSAGES_ID = "messages_id";
        public static final String POSITION = "position";
        public static final String PACKET_ID = "packet_id";
        public static final String EXTENSION_ID = "extension_id";
        public static final String AVERAGE = "average";
        public static final String COMMENTS = "comments";
        public static final String DISCOUNT_VALUE = "discount_value";
        public static final String END_TIME = "end_time";
        public static final String START_BREAK = "start_break";
        public static final String END_BREAK = "end_break";
        /**
         * Key under which DateDialog stores the picked date, as epoch milliseconds, in its result
         * Intent.
         */
        public static final String DATE = "date";
        public static final String START_TIME = "start_time";
        public static final String COUNT = "count";
        public static final String URL = "url";
        public static final String MESSAGE = "message";
        public static final String COLOR = "color";
        public static final String FIRST_WORKER = "first_worker";
        public static final String HIDE_ADD_BUTTON = "hide_add_button";
        /**
         * The value is plural ("favorites") although the constant name is not, so readers must use
         * the constant rather than a literal spelled after the name.
         */
        public static final String FAVORITE = "favorites";
        public static final String PHONE = "phone";
        public static final String SMS = "sms";
        public static final String FROM_FILE = "from_file";
        public static final String FROM_URL = "from_url";
        public static final String IMAGES = "images";
        public static final String CURRENT = "current";
        public static final String AMOUNT = "amount";
        public static final String DAY_CHARGE = "day_charge";
        public static final String LAST_NAME = "last_name";
        public static final String COUNTRY_ID = "country_id";
        /**
         * Shares the value "category_id" with CATEGORY_ID, so both constants read and write the
         * same Bundle entry.
         */
        public static final String CATEGORY = "category_id";
        public static final String REQUEST_CODE = "request_code";
        public static final String IS_PRIVATE = "is_private";
        public static final String CALLBACK = "callback";
        public static final String RESOURCE = "resource";
        public static final String CODE = "code";
        public static final String GEO_POINT = "geo_point";
        public static final String HINT = "hint";
        /**
         * CASHBOXES holds "cashbox" while CASH_BOXES further down holds "cashboxes"; they are
         * separate keys despite the similar names.
         */
        public static final String CASHBOXES = "cashbox";
        public static final String PROJECTS= "projects";
        public static final String IS_LIST_MODE = "is_list_mode";
        public static final String EXCLUDED_WORKERS = "excluded_workers";
        public static final String PASSWORD = "password";
        public static final String EMAIL = "email";
        public static final String BUNDLE = "bundle";
        public static final String INSTANCE = "instance";
        public static final String DISCOUNT_CHANGED = "discount_changed";
        public static final String END_DISCOUNT = "end_discount";
        public static final String PROFILE = "profile";
        /**
         * The stored key is "online_record", not a form of the constant's name.
         */
        public static final String ONLINE_ENTRY = "online_record";
        /**
         * These two values are camelCase, unlike the snake_case keys around them, and must be
         * matched exactly as written.
         */
        public static final String IS_PAYED = "isPayed";
        public static final String PAY_MODEL = "payModel";
        public static final String ORDER = "order";
        public static final String SCHEDULE = "schedule";
        public static final String ARTICLE = "article";
        public static final String READER = "reader";
        public static final String EVENT = "event";
        /**
         * Value is "change_password", which differs from the name; ADD_PASSWORD below uses
         * "add_password".
         */
        public static final String INPUT_PASSWORD = "change_password";
        public static final String DIALOG = "dialog";
        public static final String ARTICLES = "articles";
        public static final String CUSTOM = "custom";
        public static final String WORKER_LIST = "worker_list";
        public static final String REVIEW = "review";
        public static final String BONUS_PROGRAM = "bonus_program";
        public static final String CURRENCY = "currency";
        public static final String BONUS_OPERATION = "bonus_operation";
        public static final String IMAGE = "image";
        public static final String DISCOUNT = "discount";
        public static final String SETTINGS = "settings";
        public static final String CASH_BOXES = "cashboxes";
        public static final String CREATE_MODE = "create_mode";
        public static final String ENTRY = "entry";
        public static final String ROLES = "roles";
        public static final String SOON = "soon";
        public static final String GENDER = "gender";
        public static final String PUSH = "push";
        public static final String DRAWER_STATE = "drawer_state";
        public static final String CLIENT = "client";
        public static final String USERS = "users";
        public static final String ENTRY_INFO = "entry_info";
        public static final String MESSAGES = "messages";
        public static final String FILTER = "filter";
        public static final String DAY = "day";
        public static final String MONTH = "month";
        public static final String YEAR = "year";
        /**
         * Value is "hourText", not "hour".
         */
        public static final String HOUR = "hourText";
        public static final String NOTIFICATION = "notification";
        public static final String SERVICE = "service";
        public static final String LANG = "lang";
        public static final String CONTACT = "contact";
        public static final String WEEK = "week";
        public static final String HOUSE = "house";
        public static final String STATUS = "status";
        public static final String REASONS = "reasons";
        public static final String SERVICE_ID = "service_id";
        public static final String PROJECT_ID = "project_id";
        public static final String FEATURES = "features";
        public static final String ENTRY_ID = "entry_id";
        public static final String SERVICE_COUNT = "service_count";
        /**
         * Value is "checked", the same string as State.CHECKED.
         */
        public static final String CHECKED_WORKERS = "checked";
        public static final String ADDRESS = "address";
        public static final String MENU = "menu";
        public static final String BADGE = "badge";
        public static final String VALUE = "value";
        public static final String ENTRY_MODE = "entry_mode";
        public static final String SUPER_ENTRY = "super_entry";
        public static final String ADD_PASSWORD = "add_password";
        public static final String COUNTRY_CODE = "country_code";
        public static final String CORRECT_NUMBER = "correct_number";
        public static final String COUNTRY = "country";
        /**
         * The only uppercase value in this class; key lookups are case-sensitive, so "back" would
         * miss it.
         */
        public static final String BACK = "BACK";
        public static final String BEGIN = "begin";
        public static final String PACKET = "packet";
        public static final String ATTACHMENTS = "attachments";
        public static final String BONUS_PROGRAM_ID = "bonus_program_id";
        public static final String CATEGORIES = "categories";
        public static final String CRITICAL = "critical";
        public static final String DISCOUNT_ID = "discount_id";
        public static final String END = "end";
        public static final String ENTRIES = "entries";
        /**
         * Value is "error_phone_number", longer than the constant name.
         */
        public static final String ERROR_PHONE = "error_phone_number";
        public static final String EXTRA = "extra";
        public static final String FROM_PUSH = "from_push";
        public static final String LINK = "link";
        public static final String LISTENER = "listener";
        public static final String OLD_DATE = "old_date";
        public static final String OLD_DAY_CHARGE = "old_day_charge";
        public static final String OLD_WORKER_ID = "old_worker_id";
        public static final String PERMISSION_ID = "permission_id";
        public static final String PHONES = "phones";
        public static final String POST = "post";
        public static final String PRICE = "price";
        public static final String PROFIT = "profit";
        public static final String SENT = "sent";
        public static final String TIME = "time";
        public static final String TYPE = "type";
        public static final String WORKERS = "workers";
    }

    /**
     * A second key set, separate from Args. Several values repeat Args values, such as "worker",
     * "project" and "permission", so an Args key and a State key with the same string put into one
     * Bundle would overwrite each other.
     */
    public static class State {

        public static final String PERMISSION = "permission";
        public static final String DESTROY = "destroy";
        public static final String PROJECT = "project";
        public static final String USERS = "users";
        public static final String ROLES = "roles";
        public static final String TAG = "tag";
        public static final String CUSTOM = "custom";
        public static final String FLOATING = "floating";
        public static final String LOAD = "load";
        public static final String BUNDLE = "bundle";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String KEYS = "keys";
        public static final String EDIT = "edit";
        public static final String SELECTED_DATE = "selected_date";
        public static final String CURRENT_DATE = "current_date";
        public static final String SELECTED_MONTH = "selected_month";
        public static final String CURRENT_MONTH = "current_month";
        public static final String CURRENT_YEAR = "current_year";
        public static final String SELECTED_TIME = "selected_time";
        public static final String POSSIBLE_TIMES = "possible_times";
        public static final String CREATE_SCHEDULE = "create_schedule";
        public static final String START_DATE = "start_date";
        public static final String END_DATE = "end_date";
        public static final String START = "start";
        public static final String FILE = "file";
        public static final String NAME = "name";
        public static final String CODE = "code";
        public static final String EXPAND = "expand";
        public static final String COMMENT = "comment";
        public static final String NEW_CLIENT_ADDED = "new_client_added";
        public static final String CHOOSE_COUNTRY = "choose_country";
        public static final String SERVICE = "service";
        public static final String WORKER = "worker";
        public static final String MODEL = "model";
        public static final String CLIENT = "client";
        public static final String COUNTRY = "country";
        public static final String DIALOG_ID = "dialog_id";
        public static final String REVIEW = "review";
        public static final String FUTURE_SIZE = "future_size";
        public static final String CHANGED = "changed";
        public static final String WORKERS = "workers";
        public static final String POSITION = "position";
        public static final String DATES = "dates";
        public static final String DATE_BEFORE = "date_before";
        public static final String DATE_AFTER = "date_after";
        public static final String ACTION_CLICKED = "action_clicked";
        public static final String COUNT = "count";
        public static final String OFFSET = "offset";
        public static final String LIMIT = "limit";
        public static final String DIALOG = "dialog";
        public static final String HOUSE = "house";
        public static final String CALLS = "calls";
        public static final String MESSAGE = "message";
        public static final String DIALOGS = "dialogs";
        public static final String TYPE = "type";
        public static final String CHECKED = "checked";
        public static final String SELECTED = "selected";
        public static final String SIZE = "size";
        public static final String TIME = "time";
        public static final String ITEMS = "items";
        public static final String CATEGORIES = "categories";
        public static final String DURATION = "duration";
        public static final String TOUCHED = "touched";
        public static final String DISABLE_DESTROY = "disable_destroy";
        public static final String CONTACTS = "contacts";
        public static final String WEEKS = "weeks";
        public static final String NEED_CREATE_RESERVATION = "need_create_reservation";
        public static final String SPECIFY_LOCATION = "specify_location";
        public static final String UPDATE = "update";
        public static final String LOAD_DOWN_FINISHED = "load_down_finished";
        public static final String LOAD_UP_FINISHED = "load_up_finished";
        public static final String REVIEWS = "reviews";
        public static final String GALLERY_COUNTER = "gallery_counter";
        public static final String SERVICES = "services";
        public static final String FEATURES = "features";
        public static final String SELECTION = "selection";
        public static final String ACTIVITY = "activity";
        public static final String FILTER = "filter";
        public static final String TRANSACTION = "transaction";
        public static final String SMS = "sms";
        public static final String EXECUTED = "executed";
        public static final String WORKER_ID = "worker_id";
        public static final String SEARCH = "search";
        public static final String SEARCHED = "searched";
        public static final String STEPS = "steps";
        public static final String INIT = "init";
        public static final String ENABLED = "enabled";
        public static final String MENU_CLICK = "menu_click";
        public static final String CLIENT_ID = "client_id";
        public static final String CLASSES = "classes";
        public static final String PROFILE = "profile";
        public static final String PHONE = "phone";
        public static final String PRIVATE = "private";
        public static final String PROMO_CODE = "promo_code";
        public static final String START_MONTH = "start_month";
        public static final String END_MONTH = "end_month";
        public static final String WEEK = "week";
        public static final String CURRENT = "current";
        public static final String MONTHS = "months";
        public static final String MARKER = "marker";
        /**
         * Value is "project_clicked", which differs from the constant name.
         */
        public static final String CLICKED = "project_clicked";
        public static final String STAT = "stat";
        public static final String STREET = "street";
        public static final String CITY_NAME = "city_name";
        public static final String REPLY = "reply";
        /**
         * Value carries an underscore ("is_public") that the constant name lacks.
         */
        public static final String ISPUBLIC = "is_public";
        /**
         * Value is "deleted_id", not "deleted".
         */
        public static final String DELETED = "deleted_id";
        public static final String CLIENTS = "clients";
        public static final String END = "end";
        /**
         * Singular value "tab" under a plural constant name.
         */
        public static final String TABS = "tab";
        public static final String ENTRIES = "entries";
        public static final String ENTRY = "entry";
        public static final String DRAWER_STATE = "drawer_state";
        public static final String DAYS = "days";
        public static final String END_BREAK = "end_break";
        public static final String MESSAGES = "messages";
        public static final String MODE = "mode";
        public static final String PAGING = "paging";
        public static final String PARTITIONS = "partitions";
        public static final String ROLE_ID = "role_id";
        public static final String SHOW_BREAK = "show_break";
        public static final String STARS = "stars";
        public static final String START_BREAK = "start_break";
        public static final String TEXT = "text";
        public static final String Y_SCROLL = "y_scroll";
    }

    /**
     * Field names looked up in JSON objects. CreateDialogUtil walks a response with DIALOG, USERS,
     * LIST and MESSAGES; under USERS, LIST is an object keyed per user, and under MESSAGES it is
     * an array.
     */
    public static class JSON {

        public static final String ACTIVITIES = "activities";
        public static final String CAPTCHA = "captcha";
        public static final String CLIENTS = "clients";
        public static final String DATA = "data";
        public static final String DESCRIPTION = "description";
        public static final String DIALOG = "dialog";
        public static final String FAVORITES = "favorites";
        public static final String ID = "id";
        public static final String ISO = "iso";
        public static final String LIMIT = "limit";
        public static final String LIST = "list";
        public static final String MASTER = "master";
        public static final String MESSAGE = "message";
        public static final String MESSAGES = "messages";
        public static final String MORE = "more";
        public static final String NOT_EDIT = "not_edit";
        public static final String PARAMS = "params";
        public static final String RECORD = "record";
        public static final String RECORDS = "records";
        public static final String REVIEW = "review";
        public static final String REVIEWS = "reviews";
        public static final String TIME = "time";
        public static final String TITLE = "title";
        public static final String TOKEN = "token";
        public static final String USERS = "users";
    }

    /**
     * A further key set. Several values are only one to three letters, unlike the Args strings for
     * similar names, so PUSH.PROJECT_ID ("p") and Args.PROJECT_ID ("project_id") are different
     * keys.
     */
    public static class PUSH {

        public static final String DIALOG_CHANGE = "dialog_change";
        public static final String DIALOG_CREATE = "dialog_create";
        public static final String DIALOG_EXIT = "dialog_exit";
        public static final String PROJECT_ID = "p";
        public static final String DIALOG = "d";
        public static final String ENTRY_ID = "r";
        public static final String ID = "id";
        public static final String MESSAGE = "msg";
        public static final String TYPE = "t";
        public static final String WRITING = "writing";
        public static final String REVIEW = "rvn";
        public static final String OLD_DATE = "od";
        public static final String NOTIFICATION = "n";
        public static final String OLD_WORKER_ID = "om";
    }
}
