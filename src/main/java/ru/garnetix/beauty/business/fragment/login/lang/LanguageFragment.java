/*
 * Lets the user pick the app language from a list and apply it from a toolbar menu item. The list
 * starts from the saved app language, and the choice lives only in the adapter until the menu item
 * is tapped. Applying stores the id in preferences and sets it as the default Locale and on the
 * application resources. It then refreshes date and query locale settings, finishes the hosting
 * activity and starts it again so its screens are built in the new language.
 */
package ru.garnetix.beauty.business.fragment.login.lang;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.DateUtil;

public class LanguageFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener {
    private LangAdapter langAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the language menu item would
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.language));
        getContext().getToolbar().setVisibility(View.VISIBLE);
        ((BeautyActivity) getContext()).disableDrawer();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getContext() != null) {
            // Inflates the menu straight into the activity toolbar rather than the passed menu,
            // and sends its clicks to onMenuItemClick here.
            getContext().getToolbar().inflateMenu(R.menu.change_lang_menu);
            getContext().getToolbar().setOnMenuItemClickListener(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_language, container, false);
        langAdapter = new LangAdapter(Preferences.getInstance().getAppLang());
        ((RecyclerView) root.findViewById(R.id.rvLang)).setAdapter(langAdapter);
        return root;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // langAdapter stays null until onCreateView runs, and getContext is null once the fragment
        // is detached; either case makes the click do nothing.
        if (menuItem.getItemId() == R.id.menu_change_lang && langAdapter != null && getContext() != null) {
            changeAppLang(langAdapter.getCurrentLangId());
            DateUtil.updateResources();
            Queries.updateLocale();
            // The intent is read before the activity finishes, then started again, so the same
            // activity is rebuilt with the updated resources.
            Intent intent = getContext().getIntent();
            getContext().finish();
            startActivity(intent);
        }
        // Returns true for every item, marking the click as handled even when it was not the
        // language item.
        return true;
    }

    private void changeAppLang(String newLang) {
        Preferences.getInstance().setAppLang(newLang);
        // Built from the bare language code, for example "pt", so the Locale has no country part.
        Locale newLocale = new Locale(newLang);
        Locale.setDefault(newLocale);

        Resources res = Beauty.getAppContext().getResources();
        // Copies the current configuration so only the locale changes. updateConfiguration then
        // applies it to the application-wide resources.
        Configuration cfg = new Configuration(res.getConfiguration());
        cfg.setLocale(newLocale);

        res.updateConfiguration(cfg, res.getDisplayMetrics());
    }
}
