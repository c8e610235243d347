/*
 * Holds the app's shared constants: int codes, text fragments, colour strings, country ids, web
 * addresses, and long lists of string keys grouped into the nested classes Args, Signal, State,
 * JSON and PUSH. Nearly every field is a compile-time constant that javac copies into each class
 * reading it, so reading one never initializes Constants. The exceptions are AT and the four
 * address fields that call App, Api and Preferences. Reading any of those runs every static
 * initializer in textual order, so those three collaborators must already be usable, and the
 * values they return are kept for as long as the class stays loaded.
 */
package ru.garnetix.beauty.business.common.utils;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.data.Api;
import ru.garnetix.beauty.business.common.preferences.Preferences;

/**
 * constants app
 */

@SuppressWarnings("WeakerAccess")
public final class Constants {

    /**
     * Private and empty, so no code outside the class can create an instance; together with the
     * final class modifier, every member is reached only through the class name.
     */
    private Constants() {
    }

    /**
     * This and the next three fields are four distinct int codes, 3242, 7812, 764523 and 4567.
     * Because no two are equal, an equality test or switch on one of them never matches another,
     * and any new code added beside them has to differ from all four.
     */
    public static final int UPDATE_NOTIFICATION = 3242;
    public static final int UPDATE_SOURCE = 7812;
    public static final int ADD_PHONE = 764523;
    /**
     * Constants.ADD_WORKER is this int, while Constants.Args.ADD_WORKER is the String
     * "add_worker". The simple name alone does not say which one is meant, so callers must qualify
     * it.
     */
    public static final int ADD_WORKER = 4567;
    public static final String NO_ERROR = "";
    /**
     * A literal, and so a compile-time constant: its value is copied into every class that reads
     * it, and reading it does not trigger initialization of Constants.
     */
    public static final String SPACE = " ";
    public static final String COLON = ":";
    /**
     * Not a compile-time constant, because App.getStr(R.string.at) runs when Constants is
     * initialized, so App.getStr must be callable at that point. The string is resolved once and
     * then kept. With a resolved word w, the value is " w ", with exactly one space on each side
     * taken from SPACE.
     */
    public final static String AT = SPACE + App.getStr(R.string.at) + SPACE;
    /**
     * The next field is built from this one, so changing its text also changes SEPARATOR.
     */
    public final static String COMMA = ",";
    /**
     * Concatenates two compile-time constants, so javac folds it into the single constant ", "
     * (comma, then space) and inlines it like a literal, unlike AT above.
     */
    public final static String SEPARATOR = COMMA + SPACE;

    /**
     * Both colour values are written as a hash followed by six hex digits with no alpha byte. Any
     * parser given them receives exactly that seven-character form.
     */
    public static final String ACCENT_COLOR = "#007AFF";
    public static final String ACCENT_COLOR_2 = "#1A73E9";

    /**
     * These four keys repeat their own field names exactly, in upper case. String keys compare
     * case-sensitively, so "argument_code" would not match ARGUMENT_CODE.
     */
    public static final String ARGUMENT_CODE = "ARGUMENT_CODE";
    public static final String ARGUMENT_PHONE = "ARGUMENT_PHONE";
    public static final String ARGUMENT_ROLE = "ARGUMENT_ROLE";
    public static final String ARGUMENT_WORKER = "ARGUMENT_WORKER";

    /**
     * Country ids are kept as decimal strings rather than ints, so matching needs String.equals,
     * and a numeric id must first become text. For example, the int 36 passed through
     * String.valueOf gives "36", which then equals BELORUSSIAN_ID.
     */
    public static final String RUSSIAN_ID = "185";
    public static final String BELORUSSIAN_ID = "36";
    public static final String KAZAKHSTAN_ID = "122";

    /**
     * Bare ints whose type records no unit; the arithmetic in each caller decides what the values
     * 3, 10 and 30 count.
     */
    public static final int DAYS_INSTALL = 3;
    public static final int LAUNCH_COUNT = 10;
    public static final int PERIOD_MONTHS = 30;
    /**
     * Three consecutive distinct codes, 4, 5 and 6, so each value picks out exactly one of the
     * three fields.
     */
    public static final int BANNER_TOP = 4;
    public static final int BANNER_CENTER = 5;
    public static final int BANNER_BOTTOM = 6;
    /**
     * A count of 10. Whether it is reached or exceeded depends on the comparison the caller
     * writes: with "<", ten items fail; with "<=", ten items pass.
     */
    public static final int MAX_ATTACHMENTS = 10;
    /**
     * Two further bounds, 3 and 23, stored without a unit. MAX_DURATION is the larger one, so any
     * value at or below MAX_BREAK_DURATION is also at or below MAX_DURATION.
     */
    public static final int MAX_BREAK_DURATION = 3;
    public static final int MAX_DURATION = 23;

    /**
     * links from site
     **/
    public static final String DISCOUNT_PUBLICATION = "https://support.example/hc/articles/360000767613";
    /**
     * Computed once during class initialization by concatenating Api.INSTANCE.getMain(),
     * Preferences.getInstance().getAppLang() and a fixed path. For a base B and a language L the
     * value is B + L + "/link/dealsconditions/". Being a static final field, it keeps the language
     * read at that moment for as long as the class stays loaded.
     */
    public static final String DISCOUNTS_REQUIREMENTS = Api.INSTANCE.getMain() + Preferences.getInstance().getAppLang() + "/link/dealsconditions/";
    /**
     * Repeats the expression of DISCOUNTS_REQUIREMENTS, path segment included, and is evaluated
     * right after it in the same initializer run.
     */
    public static final String DEAL_PUBLICATION = Api.INSTANCE.getMain() + Preferences.getInstance().getAppLang() + "/link/dealsconditions/";
    /**
     * Same pattern with a different path: base address, then language, then "/link/premium/". The
     * trailing slash is part of the constant, so further segments can be appended without adding a
     * separator.
     */
    public static final String PREMIUM_DETAILS = Api.INSTANCE.getMain() + Preferences.getInstance().getAppLang() + "/link/premium/";
    /**
     * The last initializer-computed address; the calls in AT and in these four fields run in
     * textual order. If any of them throws, the first use of Constants ends in
     * ExceptionInInitializerError, and every later use throws NoClassDefFoundError.
     */
    public static final String ONLINE_INSTRUCTIONS = Api.INSTANCE.getMain() + Preferences.getInstance().getAppLang() + "/link/prepayment/";


    /**
     * Upper-case platform tokens matched exactly; "ios" would not equal LAST_VISIT_IOS.
     */
    public static final String LAST_VISIT_IOS = "IOS";
    public static final String LAST_VISIT_ANDROID = "ANDROID";

    /**
     * Every key here is a literal, so reading it is inlined and does not initialize the outer
     * class. Values do not always mirror their names: most are lower snake case, some are upper
     * case, a few are camelCase, and some use other words. Code should therefore refer to the
     * fields rather than retyping the text.
     */
    public static class Args {
        /**
         * The value "bundle" is also held by State.BUNDLE; the two groups are separate classes,
         * but their strings are equal.
         */
        public static final String BUNDLE = "bundle";
        public static final String CATEGORIES = "categories";
        public static final String COUNT = "count";
        public static final String MENU = "menu";
        public static final String CALLBACK = "callback";
        /**
         * Holds "category_id", the same value as CATEGORY_ID further down. Within this group the
         * two fields are therefore interchangeable, and an entry written under one is found under
         * the other.
         */
        public static final String CATEGORY = "category_id";
        public static final String SOURCE = "source";

        /**
         * One of the upper-case values in a mostly lower-case group; lookups must keep that case.
         */
        public static final String ACTION_CLOSE = "ACTION_CLOSE";

        public static final String ENTRY_ID = "entry_id";

        public static final String ORDER = "order";
        public static final String OPERATION = "OPERATION";

        public static final String IS_PRIVATE = "is_private";
        public static final String CREATE_MODE = "create_mode";

        public static final String AWARDS = "awards";

        public static final String EVENT = "event";

        public static final String COME_BEGIN = "come_begin";
        public static final String DASH_BEGIN = "dash_begin";
        public static final String COME_END = "come_end";
        public static final String DASH_END = "dash_end";
        /**
         * A camelCase value, "isPayed", like PAY_MODEL's "payModel", HOUR's "hourText" and
         * MINUTE's "minuteText". Snake-case spellings of these do not match.
         */
        public static final String IS_PAYED = "isPayed";

        public static final String RESIDUE = "RESIDUE";
        public static final String ZERO = "ZERO";
        public static final String PROJECT = "project";
        public static final String ENTRY_INFO = "entry_info";
        /**
         * The stored text is "reverse_mode", not a form of the field name. Anything that builds
         * this key from raw text must use that exact string.
         */
        public static final String EXCLUDE_MODE = "reverse_mode";
        public static final String WORKER = "worker";
        public static final String WORKER_SERVICES = "WORKER_SERVICES";
        public static final String DATE = "date";
        public static final String DATE_INIT = "date_init";
        public static final String ENTRY = "entry";
        public static final String CLIENT_ID = "client_id";
        /**
         * The value is the bare word "checked", which State.CHECKED also holds; the word "workers"
         * appears only in the field name.
         */
        public static final String CHECKED_WORKERS = "checked";
        public static final String IS_ONLINE_RECORD = "is_online_record";

        public static final String INSTANCE = "instance";
        public static final String FREELANCER = "freelancer";
        public static final String CATEGORY_NAME = "category_name";
        public static final String WORKER_LIST = "worker_list";
        public static final String SOON = "soon";
        public static final String HINT = "hint";
        public static final String BADGE = "badge";
        public static final String CORRECT_NUMBER = "correct_number";

        public static final String ENTRY_MODE = "entry_mode";
        public static final String SERVICES = "services";
        public static final String ARTICLES = "articles";
        public static final String TIME = "time";
        public static final String END_TIME = "end_time";
        public static final String START_TIME = "start_time";
        public static final String LENGTH = "LENGTH";
        public static final String RECORDS = "records";
        public static final String RECORD_COUNT = "record_count";
        public static final String START_BREAK = "start_break";
        public static final String END_BREAK = "end_break";
        public static final String PRICE = "price";
        public static final String COST = "cost";
        public static final String COST_CHANGED = "cost_changed";
        public static final String PERCENT_CHANGED = "percent_changed";
        public static final String DISCOUNT = "discount";
        public static final String PERCENT = "percent";
        public static final String ENTRIES = "entries";
        public static final String SERVICE_CHANGE = "service_change";
        /**
         * The brackets are part of the key text itself, as in MASTERS ("masters[]") and
         * SERVICES_IDS ("services[]"). A lookup without the brackets does not match.
         */
        public static final String BIRTH_MONTH = "birthmonth[]";
        public static final String BIRTH_NOW = "birthnow";
        public static final String WORKERS = "workers";
        public static final String UPDATE_DATE_TIME = "update_date_time";
        public static final String TYPE_COMPANY = "type_company";
        public static final String TYPE_DATA = "type_data";
        public static final String TYPE_ID = "type_id";
        public static final String FIRST_WORKER = "first_worker";
        public static final String REVIEW_ID = "review_id";
        public static final String POSITION = "position";
        public static final String AVERAGE = "average";
        public static final String UPDATE_DATE = "update_date";
        public static final String SMS = "sms";
        public static final String REVIEW = "review";
        public static final String SALE_PAY_DETAILS = "sale_pay_details";
        public static final String SALE_ID = "sale_id";
        public static final String UPDATE_AFTER_SALE = "update_after_sale";
        public static final String SAVE_SETTINGS = "save_settings";
        public static final String CLIENT = "client";
        public static final String APPLY_CHANGES = "apply_changes";
        public static final String IS_LIST_MODE = "is_list_mode";
        public static final String ADD_WORKER = "add_worker";
        public static final String SERVICE = "service";
        public static final String WEEK = "week";
        public static final String DATES = "dates";
        public static final String MONTH = "month";
        public static final String YEAR = "year";
        public static final String MODE = "mode";
        public static final String RESOURCES_SELECTION = "RESOURCES_SELECTION";
        public static final String CHOOSE_MODE = "CHOOSE_MODE";
        public static final String PROJECT_ID = "project_id";
        public static final String MOBILE_ID = "MOBILE_ID";
        public static final String PUSH = "push";
        public static final String CREATE_WORKER = "create_worker";
        public static final String PERMISSION = "permission";

        public static final String CLIENTS = "clients";
        public static final String FILE = "file";
        public static final String ROLES = "roles";
        public static final String POST = "post";
        public static final String FROM_PUSH = "from_push";
        public static final String TIME_DELAY_UPDATE = "TIME_DELAY_UPDATE";
        public static final String END_TIME_UPDATE = "END_TIME_UPDATE";
        public static final String ATTACHMENTS = "attachments";

        /**
         * The values carry a "Text" suffix that the field names lack: "hourText" and "minuteText".
         */
        public static final String HOUR = "hourText";
        public static final String MINUTE = "minuteText";

        public static final String NOTIFICATION = "notification";
        public static final String CODE = "code";
        public static final String ENABLED_REMINDER_TIMES = "enabled_reminder_times";
        public static final String COMPANY = "company";
        public static final String URL = "url";
        public static final String LANG = "lang";
        public static final String DESCRIPTION = "description";
        public static final String TITLE = "title";
        public static final String REGION = "region";
        public static final String CITY = "city";
        public static final String IMAGE = "image";
        /**
         * The name is singular but the value is "favorites", the same string as JSON.FAVORITES.
         */
        public static final String FAVORITE = "favorites";
        public static final String WORKER_ID = "worker_id";

        public static final String EDITING_SERVICE_ID = "editing_service_id";

        public static final String USERS = "users";

        public static final String QR_CODE_LINK = "QR_CODE_LINK";

        public static final String BANNER = "banner";
        public static final String REMIND_TAG = "remind_tag";

        public static final String ROLE = "role";

        public static final String PROFILE = "profile";
        public static final String PACKET = "packet";


        public static final String LINK = "link";

        public static final String IMAGES = "images";

        /**
         * Each of these keys has a twin ending in _RESULT, as do UPDATE_DATA and the ARTICLE_*
         * keys below. The pairs differ only by that suffix, so a lookup by one never finds the
         * other's entry.
         */
        public static final String QR_CODE_VIEW = "QR_CODE_VIEW";
        public static final String QR_CODE_VIEW_RESULT = "QR_CODE_VIEW_RESULT";

        public static final String REASONS = "reasons";

        public static final String SERVICE_ID = "service_id";
        public static final String START_DATE = "start_date";

        public static final String PASSWORD = "password";
        public static final String BACKGROUNDS = "backgrounds";
        public static final String SALE_LEFT_PAY = "sale_left_pay";
        public static final String UPDATE_TEMPLATE = "update_template";
        public static final String BANNER_CONTROLLER = "banner_controller";
        public static final String UPDATE_WEEK_TIME = "update_week_time";

        public static final String METHODS = "METHODS";

        public static final String PAYMENT_DATE = "PAYMENT_DATE";
        public static final String PAYMENT_SUM = "payment_sum";
        public static final String PAYMENT_ID = "payment_id";

        /**
         * The text is "selected_times", not "selected_items", so the name and the value disagree
         * on the noun.
         */
        public static final String SELECTED_ITEMS = "selected_times";
        public static final String FILTER_TAG = "filter_tag";
        public static final String STATUS = "status";
        public static final String PHONES = "phones";

        public static final String MAILING_ID = "mailing_id";
        public static final String UPDATE_MAILING = "update_mailing";
        public static final String REMOVE_MAILING = "remove_mailing";

        public static final String DAY = "day";
        public static final String AMOUNT_SUM = "amount_sum";
        public static final String PAID = "PAID";
        public static final String BONUSES_SUM = "bonuses_sum";
        public static final String SERVICE_COUNT = "service_count";
        public static final String BONUSES = "BONUSES";
        public static final String BONUS_PROGRAM = "bonus_program";
        public static final String MASTERS = "masters[]";
        public static final String USER = "user";

        /**
         * The upper-case "COUNTERPARTIER" is a different string from Signal.COUNTERPARTIER_INSERT
         * and Signal.COUNTERPARTIER_UPDATE, since those carry suffixes.
         */
        public static final String COUNTERPARTIER = "COUNTERPARTIER";
        /**
         * Despite the plural name, the value is the singular "cashbox". CASH_BOXES below holds
         * "cashboxes", so the two keys stay distinct.
         */
        public static final String CASHBOXES = "cashbox";
        public static final String CATEGORY_ID = "category_id";


        public static final String OLD_DATE = "old_date";
        public static final String REMOVE_WEEK = "remove_week";
        /**
         * Paired with OLD_DAY_CHARGE ("old_day_charge") further down, in the same way OLD_DATE
         * pairs with a plain date key. The old_ prefix keeps the two values apart.
         */
        public static final String DAY_CHARGE = "day_charge";
        public static final String END_DATE = "end_date";

        public static final String END = "end";

        public static final String ROLE_INFO = "ROLE_INFO";

        public static final String ZIP_CODE = "zipcode";
        public static final String STREET = "street";
        /**
         * Differs from EXCLUDED_WORKERS_IDS ("excluded_workers_ids") only by the _ids suffix; the
         * two are separate keys.
         */
        public static final String EXCLUDED_WORKERS = "excluded_workers";


        public static final String PROJECT_SPHERE = "PROJECT_SPHERE";
        public static final String AMOUNT = "amount";
        public static final String VALUE = "value";
        public static final String PHONE = "phone";
        public static final String TEXT = "text";

        public static final String ADDRESS = "address";
        public static final String BEGIN = "begin";
        public static final String EXCLUDED_WORKERS_IDS = "excluded_workers_ids";
        public static final String SEX = "sex";
        public static final String EMAIL = "email";
        public static final String GENDER = "gender";
        public static final String PROFIT = "profit";
        public static final String PAY_MODEL = "payModel";
        public static final String NAME = "name";

        public static final String FEATURES = "features";
        public static final String OUT_OF_MAIN_SCREEN = "OUT_OF_MAIN_SCREEN";
        public static final String ROLE_PARAMS = "ROLE_PARAMS";
        public static final String OLD_WORKER_ID = "old_worker_id";
        public static final String PERIOD = "period";

        public static final String MAX_SUM = "MAX_SUM";
        public static final String NO_SAVE = "no_save";
        public static final String REQUEST_CODE = "request_code";

        public static final String TYPE = "type";

        public static final String ARTICLE = "article";
        public static final String SELECTED_PAYMENT_LIST = "SELECTED_PAYMENT_LIST";
        public static final String CURRENCY = "currency";
        public static final String MESSAGE = "message";

        /**
         * "SALE" in upper case is a different string from the lower-case keys SALE_ID ("sale_id")
         * and SALE_LEFT_PAY.
         */
        public static final String SALE = "SALE";
        public static final String CERTIFICATE_TEMPLATES = "certificate_templates";
        public static final String CERTIFICATE_ID = "certificate_id";
        public static final String CERTIFICATE = "certificate";

        public static final String PREPAYMENT_RULE = "prepayment_rule";
        public static final String SUPER_ENTRY = "super_entry";
        public static final String SUM_FOR_PAYMENT = "SUM_FOR_PAYMENT";
        public static final String PREPAY_RULE_ID = "prepay_rule_id";
        /**
         * Holds "online_record", while IS_ONLINE_RECORD holds "is_online_record". The shared word
         * does not make them equal.
         */
        public static final String ONLINE_ENTRY = "online_record";
        public static final String TOTAL_PAY = "TOTAL_PAY";
        public static final String EXTENSION_ID = "extension_id";
        public static final String UPDATE_STRING_VALUE = "UPDATE_STRING_VALUE";
        public static final String CHECKED_BACKGROUNDS = "checked_backgrounds";
        public static final String HIDE_ADD_BUTTON = "hide_add_button";
        public static final String PAYMENTS = "payments";
        public static final String COMMENTS = "comments";
        public static final String MESSAGES = "messages";
        public static final String CONTACT = "contact";
        public static final String BONUS_OPERATION = "bonus_operation";
        public static final String BONUS_PROGRAM_ID = "bonus_program_id";
        /**
         * A plural name with a singular value, "checked_resource".
         */
        public static final String CHECKED_RESOURCES = "checked_resource";
        public static final String RESOURCE_SERVICES = "resource_services";

        public static final String RESOURCE = "resource";
        public static final String CERTIFICATE_TEMPLATE = "certificate_template";
        public static final String SERVICES_IDS = "services[]";
        public static final String CASH_BOXES = "cashboxes";
        public static final String PAYMENT_INFO = "PAYMENT_INFO";
        public static final String FILTERS = "filters";
        public static final String PACKET_ID = "packet_id";
        public static final String DURATION_TIME = "duration_time";
        public static final String BREAK_DURATION_TIME = "break_duration_time";
        public static final String PREPAY_SCHEME_TYPE = "prepay_scheme_type";
        public static final String CERTIFICATE_APPLICATION_DATE = "certificate_application_date";

        public static final String FILTER = "filter";
        public static final String UPDATE_LIST = "update_list";
        public static final String UPDATE_DATA = "UPDATE_DATA";
        public static final String UPDATE_DATA_RESULT = "UPDATE_DATA_RESULT";
        public static final String UPDATE_VALUTE_VALUE = "UPDATE_VALUTE_VALUE";
        public static final String HISTORY_VERSION = "history_version";
        public static final String QR_CODE_STATUS = "QR_CODE_STATUS";

        public static final String PROLONG_INFO = "prolong_info";
        public static final String CLEAR_DATE_SETTINGS = "clear_date_settings";
        public static final String FROM_URL = "from_url";
        public static final String GROUP_ID = "group_id";
        public static final String GROUP_EDIT_MODE = "group_edit_mode";
        public static final String ONLINE_ENTRY_DESIGN = "online_entry_design";
        public static final String DIALOG_ID = "dialog_id";

        public static final String CERTIFICATE_TEMPLATE_FORM = "certificate_template_form";
        public static final String HOUSE = "house";
        public static final String DIALOG = "dialog";

        /**
         * Holds "open_manual", with a verb prefix that the field name leaves out.
         */
        public static final String MANUAL = "open_manual";
        public static final String SCHEDULE = "schedule";
        public static final String SETTINGS = "settings";

        public static final String THREE_BUTTONS_DIALOG_RESULT = "THREE_BUTTONS_DIALOG_RESULT";

        /**
         * Upper-case action keys, each followed by a _RESULT partner. ARTICLE_EDIT_MODE and
         * ARTICLES_FILTER have no partner among these fields.
         */
        public static final String ARTICLE_DELETED = "ARTICLE_DELETED";
        public static final String ARTICLE_DELETED_RESULT = "ARTICLE_DELETED_RESULT";
        public static final String ARTICLE_SAVED = "ARTICLE_SAVED";
        public static final String ARTICLE_SAVED_RESULT = "ARTICLE_SAVED_RESULT";
        public static final String ARTICLE_EDIT_MODE = "ARTICLE_EDIT_MODE";
        public static final String ARTICLE_FILTER_RESULT = "ARTICLE_FILTER_RESULT";
        public static final String ARTICLE_FILTER_ITEMS_RESULT = "ARTICLE_FILTER_ITEMS_RESULT";
        public static final String ARTICLES_FILTER = "ARTICLES_FILTER";
        public static final String CRITICAL = "critical";

        public static final String REQUEST_KEY = "request_key";
        /**
         * The value adds "_number" to what the name suggests: "error_phone_number".
         */
        public static final String ERROR_PHONE = "error_phone_number";
        public static final String FROM_FILE = "from_file";

        public static final String GEO_POINT = "geo_point";

        public static final String SHOW_ONLY_NOT_FREE_SERVICES = "SHOW_ONLY_NOT_FREE_SERVICES";

        public static final String MESSAGES_ID = "messages_id";

        public static final String AVG = "avg";
        public static final String CITY_MODEL = "city_model";
        public static final String COUNTRY = "country";
        public static final String COUNTRY_CODE = "country_code";
        public static final String COUNTRY_ID = "country_id";
        public static final String DEAL_ID = "deal_id";
        public static final String DISCOUNT_CHANGED = "discount_changed";
        public static final String DISCOUNT_VALUE = "discount_value";
        public static final String DRAWER_STATE = "drawer_state";
        public static final String END_DISCOUNT = "end_discount";
        public static final String FILES = "files";
        public static final String GROUPS = "groups";
        public static final String LAST_NAME = "last_name";
        public static final String OLD_DAY_CHARGE = "old_day_charge";
        public static final String PAYMENT = "payment";
        public static final String PERIOD_TYPE = "period_type";
        public static final String PROJECT_DETAILS = "PROJECT_DETAILS";
        public static final String READER = "reader";
        public static final String REMOVE_UNAVAILABLE_TIME = "remove_unavailable_time";
        public static final String SELECTOR_MODE = "SELECTOR_MODE";
        public static final String SELECT_CLIENT = "select_client";
        public static final String START_TIME_UPDATE = "START_TIME_UPDATE";
        public static final String UNAVAILABLE_TIME = "unavailable_time";
        /**
         * Last key of the group, "update_worker"; it is distinct from UPDATE_WORKER_… forms
         * elsewhere only if those exist, since none appear in this group.
         */
        public static final String UPDATE_WORKER = "update_worker";

    }

    /**
     * Upper-case tokens, all distinct from one another within this group. Several values are
     * shorter than their names: OPEN_CHAT is "CHAT", CANCEL_ALL is "ALL" and CANCEL_JUST_ONE is
     * "JUST_ONE". Args.ARTICLE ("article") and Signal.ARTICLE ("ARTICLE") differ only by case, so
     * they never compare equal.
     */
    public static class Signal {
        public static final String COUNTERPARTIER_INSERT = "COUNTERPARTIER_INSERT";
        public static final String COUNTERPARTIER_UPDATE = "COUNTERPARTIER_UPDATE";
        public static final String OPERATION_INSERT_FINANCE = "OPERATION_INSERT_FINANCE";
        public static final String OPERATION_INSERT_OPERATIONS = "OPERATION_INSERT_OPERATIONS";

        public static final String DATE = "DATE";
        public static final String PERIOD = "PERIOD";
        public static final String CASHBOX = "CASHBOX";
        public static final String CUSTOM_PERIOD = "CUSTOM_PERIOD";
        public static final String OPEN_GRAPHICS = "OPEN_GRAPHICS";
        public static final String WORKER = "WORKER";
        public static final String TYPE = "TYPE";
        public static final String OPEN_CHAT = "CHAT";
        public static final String PHONE = "PHONE";
        public static final String ROLE = "ROLE";
        public static final String PAYER = "PAYER";
        public static final String ARTICLE = "ARTICLE";
        public static final String HINT_SHOWN = "HINT_SHOWN";
        public static final String DELAY_CHECKED = "DELAY_CHECKED";
        public static final String BOOKING_WARNING = "BOOKING_WARNING";
        public static final String DELAY_TIME_CHECKED = "DELAY_TIME_CHECKED";
        public static final String PHONE_CHECKED = "PHONE_CHECKED";
        /**
         * The two cancel tokens differ, so equals on one of them always rejects the other.
         */
        public static final String CANCEL_ALL = "ALL";
        public static final String CANCEL_JUST_ONE = "JUST_ONE";
        public static final String CONFIRM_MESSAGE = "CONFIRM_MESSAGE";
    }

    /**
     * Lower-case keys, apart from BREAK_DURATION. No two fields in this group hold the same
     * string, although many values repeat ones in Args, such as "client_id", "phone" and "worker".
     */
    public static class State {
        /**
         * Written as "is_public", with an underscore that the field name ISPUBLIC lacks.
         */
        public static final String ISPUBLIC = "is_public";
        public static final String EDIT = "edit";
        public static final String SHOW_BREAK = "show_break";
        public static final String IS_EDIT_CLIENT = "is_edit_client";
        public static final String DIALOG_ID = "dialog_id";
        public static final String PROFILE = "profile";
        public static final String ENTRY = "entry";
        public static final String MESSAGES = "messages";
        public static final String CLIENTS = "clients";
        public static final String PAYMENTS = "payments";
        public static final String UPDATE_CERTIFICATE_FORM = "update_certificate_form";
        public static final String UPDATE_BACKGROUNDS = "update_backgrounds";
        public static final String UPDATE_SALE = "update_sale";

        public static final String BUNDLE = "bundle";
        public static final String STAT = "stat";
        public static final String FILTER = "filter";
        public static final String COUNTRY = "country";

        public static final String CLIENT_ID = "client_id";
        public static final String PHONE = "phone";
        public static final String CLIENT = "client";
        public static final String SMS = "sms";

        public static final String MESSAGE = "message";
        public static final String END_DATE = "end_date";
        public static final String START_DATE = "start_date";

        public static final String ACTIVITY = "activity";

        public static final String DIALOGS = "dialogs";

        public static final String ENABLED = "enabled";

        public static final String CHANGED = "changed";

        public static final String MODEL = "model";
        public static final String COUNT = "count";
        public static final String REVIEW = "review";

        public static final String TRANSACTION = "transaction";
        public static final String REVIEWS = "reviews";

        public static final String SELECTED = "selected";
        public static final String SIZE = "size";

        public static final String USERS = "users";

        public static final String MARKER = "marker";
        public static final String ENTRIES = "entries";

        public static final String LOAD_UP_FINISHED = "load_up_finished";
        public static final String LOAD_DOWN_FINISHED = "load_down_finished";

        /**
         * The value is "project_clicked", more specific than the field name CLICKED.
         */
        public static final String CLICKED = "project_clicked";

        public static final String CURRENT_DATE = "current_date";

        public static final String DATES = "dates";

        public static final String MODE = "mode";

        public static final String SELECTION = "selection";
        public static final String END = "end";


        public static final String DURATION = "duration";
        public static final String SELECTED_SERVICES = "selected_services";
        public static final String UPDATE = "update";

        public static final String SELECTED_TIME = "selected_time";
        public static final String CHECKED = "checked";
        public static final String SERVICES = "services";
        public static final String DIALOG = "dialog";
        public static final String PROMO_CODE = "promo_code";


        public static final String TITLE = "title";

        /**
         * A plural name with the singular value "tab".
         */
        public static final String TABS = "tab";
        public static final String CONTACTS = "contacts";
        /**
         * Holds "deleted_id", so the stored key names an id, not a flag.
         */
        public static final String DELETED = "deleted_id";
        public static final String WORKERS = "workers";
        public static final String ROLES = "roles";

        public static final String CITY_NAME = "city_name";
        public static final String CHOOSE_COUNTRY = "choose_country";
        public static final String DESTROY = "destroy";
        public static final String ACTION_CLICKED = "action_clicked";
        public static final String MENU_CLICK = "menu_click";
        public static final String FUTURE_SIZE = "future_size";
        public static final String Y_SCROLL = "y_scroll";
        public static final String TOUCHED = "touched";

        public static final String CATEGORIES = "categories";

        public static final String CURRENT = "current";

        public static final String CURRENT_YEAR = "current_year";
        public static final String SELECTED_MONTH = "selected_month";
        public static final String NEED_CREATE_RESERVATION = "need_create_reservation";

        public static final String BANNER = "banner";
        public static final String HOUSE = "house";

        public static final String NAME = "name";
        public static final String DRAWER_STATE = "drawer_state";
        public static final String REPLY = "reply";

        public static final String STARS = "stars";
        public static final String DESCRIPTION = "description";
        public static final String TEXT = "text";
        public static final String FILE = "file";

        public static final String INIT = "init";

        public static final String FLOATING = "floating";
        public static final String DISABLE_DESTROY = "disable_destroy";

        public static final String PROJECT = "project";

        public static final String CODE = "code";
        public static final String SEARCHED = "searched";
        public static final String TIME = "time";
        public static final String SERVICE = "service";
        public static final String POSSIBLE_TIMES = "possible_times";
        public static final String OLD_ENTRY = "old_entry";
        public static final String CREATE_SCHEDULE = "create_schedule";
        public static final String WORKER_FIX_TIME = "worker_fix_time";
        public static final String START_MONTH = "start_month";
        public static final String END_MONTH = "end_month";

        /**
         * The only upper-case value in this group; "break_duration" would not match it.
         */
        public static final String BREAK_DURATION = "BREAK_DURATION";
        public static final String GALLERY_COUNTER = "gallery_counter";

        public static final String PRIVATE = "private";
        public static final String CURRENT_MONTH = "current_month";
        public static final String WORKER_ID = "worker_id";
        public static final String STREET = "street";
        public static final String DAYS = "days";
        public static final String MONTHS = "months";
        public static final String WEEKS = "weeks";

        public static final String COMMENT = "comment";
        public static final String DATE_AFTER = "date_after";
        public static final String DATE_BEFORE = "date_before";
        public static final String END_BREAK = "end_break";
        public static final String EXECUTED = "executed";
        public static final String EXPAND = "expand";
        public static final String ITEMS = "items";
        public static final String LOAD = "load";
        public static final String PAGING = "paging";
        public static final String SEARCH = "search";
        public static final String SELECTED_DATE = "selected_date";
        public static final String SPECIFY_LOCATION = "specify_location";
        public static final String START = "start";
        public static final String START_BREAK = "start_break";
        public static final String TAG = "tag";
        public static final String TYPE = "type";
        public static final String WEEK = "week";
        public static final String WORKER = "worker";
    }

    /**
     * Lower-case field names, each unique within the group. Several equal strings from other
     * groups, such as "records" (Args.RECORDS) and "favorites" (Args.FAVORITE), so one literal may
     * be reached through either field.
     */
    public static class JSON {
        public static final String ID = "id";
        public static final String DATA = "data";
        public static final String RECORDS = "records";
        public static final String TIME = "time";
        public static final String PARAMS = "params";
        public static final String TOKEN = "token";
        public static final String MESSAGE = "message";
        public static final String CAPTCHA = "captcha";
        public static final String LIST = "list";
        public static final String MORE = "more";
        public static final String USERS = "users";
        public static final String ACTIVITIES = "activities";
        public static final String MESSAGES = "messages";
        public static final String TITLE = "title";
        public static final String MASTER = "master";
        public static final String REVIEWS = "reviews";
        public static final String CLIENTS = "clients";
        public static final String NOT_EDIT = "not_edit";
        public static final String DESCRIPTION = "description";
        public static final String RECORD = "record";
        public static final String DIALOG = "dialog";
        public static final String ISO = "iso";
        public static final String FAVORITES = "favorites";
    }

    /**
     * Short literals, many only one to three characters long, that bear little resemblance to
     * their field names. Matching is by exact text. Every value in the group is unique, and ID
     * equals JSON.ID.
     */
    public static class PUSH {
        public static final String MESSAGE = "msg";
        public static final String DIALOG_CHANGE = "dialog_change";
        public static final String DIALOG_EXIT = "dialog_exit";
        public static final String DIALOG_CREATE = "dialog_create";
        public static final String ENTRY_ID = "r";
        /**
         * The only value here that contains a dot; the dot is part of the key text.
         */
        public static final String FEEDBACK = "im.feedback";
        public static final String STATUS_NAME = "name";
        public static final String STATUS_VALUE = "value";
        /**
         * "s" is also the start of SALE_ID's "s_i", just as PROJECT_ID's "p" starts PAYMENT_ID's
         * "p_i". Only whole-string equality tells each pair apart, and prefix tests would confuse
         * them.
         */
        public static final String STATUS_OBJECT = "s";
        public static final String DIALOG = "d";
        public static final String REVIEW = "rvn";
        public static final String TYPE = "t";
        public static final String LINK = "l";
        public static final String NOTIFICATION = "n";
        public static final String ID = "id";
        public static final String PROJECT_ID = "p";
        public static final String MANUAL_NOTIFICATION = "mn";
        public static final String OFFLINE_PAYMENT_ID = "i";
        /**
         * The two o-prefixed values, "om" and "od", mirror Args.OLD_WORKER_ID and Args.OLD_DATE by
         * name only; the strings themselves differ.
         */
        public static final String OLD_WORKER_ID = "om";
        public static final String OLD_DATE = "od";
        public static final String SALE_ID = "s_i";
        public static final String PAYMENT_ID = "p_i";
    }

}
