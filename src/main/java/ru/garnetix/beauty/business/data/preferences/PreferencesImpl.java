/*
 * Stores the mobile operator code response as a JSON string in the app's default SharedPreferences
 * and reads the list of codes back from it. A single lazily created instance holds the preferences
 * handle, which it gets from the application context. setMobileCodes serialises with
 * GsonMarshaller inside a deferred Observable. getMobileCodes parses the stored string with
 * GsonUnmarshaller and returns the codes nested in the response's data.
 */
package ru.garnetix.beauty.business.data.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.data.model.MobileCodeResponse;
import ru.garnetix.beauty.business.utils.GsonMarshaller;
import ru.garnetix.beauty.business.utils.GsonUnmarshaller;

public class PreferencesImpl implements Preferences {

    /**
     * The whole serialised response is kept under this key, not only the list, so reading it back
     * needs the full MobileCodeResponse type.
     */
    private final static String PREF_KEY_MOBILE_CODES = "PREF_KEY_MOBILE_CODES";

    private final SharedPreferences mPrefs;
    private static PreferencesImpl INSTANCE;

    /**
     * The first call builds the instance, and the constructor reads Beauty.getAppContext(), so
     * that context must already be available then.
     */
    public static PreferencesImpl getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new PreferencesImpl();
        }

        return INSTANCE;
    }

    private PreferencesImpl() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(Beauty.getAppContext());
    }

    @Override
    public Observable<MobileCodeResponse> setMobileCodes(MobileCodeResponse mobileCodes) {
        // fromCallable writes nothing until something subscribes; the subscriber then gets back
        // the same object it passed in. apply() updates memory at once and writes to disk in the
        // background.
        return Observable.fromCallable(() -> {
            mPrefs.edit().putString(PREF_KEY_MOBILE_CODES, GsonMarshaller.marshal(mobileCodes)).apply();
            return mobileCodes;
        });
    }

    @Override
    public List<MobileCode> getMobileCodes() {
        String mobileCodes = mPrefs.getString(PREF_KEY_MOBILE_CODES, "");
        // The empty default catches a key that was never saved, so a first launch returns an
        // immutable empty list instead of parsing.
        if (TextUtils.isEmpty(mobileCodes)) return Collections.emptyList();
        return GsonUnmarshaller.unmarshal(MobileCodeResponse.class, mobileCodes)
                .getData()
                .getMobileCodes();
    }
}
