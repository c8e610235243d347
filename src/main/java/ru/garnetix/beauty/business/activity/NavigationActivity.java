/*
 * Base activity for the app's screens: it installs the layout's toolbar as the action bar, asks
 * for the password when the app returns from background, swaps fragments in R.id.container, and
 * forwards activity and permission results to every active fragment, nested children included.
 * Fragments are listed through getFragments, which reflectively calls the fragment manager's
 * getActiveFragments, and both lookups and forwarding walk child managers depth-first. The
 * customActivityStarted flag is shared between onResume, the setter and saved state: once set, the
 * next resume skips the password check and clears it. Subclasses supply getLayoutId, which must
 * include R.id.toolbar_actionbar.
 */
package ru.garnetix.beauty.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.BaseFragment;
import ru.garnetix.beauty.business.fragment.journal.JournalFragment;
import ru.garnetix.beauty.business.fragment.login.PasswordFragment;
import ru.garnetix.beauty.business.fragment.schedule.ScheduleFragment;
import ru.garnetix.beauty.business.preferences.Preferences;

public abstract class NavigationActivity extends AppCompatActivity {

    /**
     * Bundle key for customActivityStarted, stored as a byte because onSaveInstanceState writes 1
     * or 0.
     */
    private static final String KEY_ACTIVITY = "activity";
    protected CharSequence currentTitle;
    protected ActionBar actionBar;
    protected Toolbar toolbar;
    private boolean customActivityStarted = false;


    @Override
    public void onResume() {
        super.onResume();
        // The password is asked only when the application reports a return from background and no
        // custom activity was flagged; a flagged resume takes the else branch and clears the flag,
        // so it skips exactly one check.
        if (((Beauty) getApplication()).fromBackground() && !customActivityStarted) {
            // A nonzero "push" extra skips the prompt once and is reset to 0, so the following
            // background return with the same intent prompts again.
            final int push = getIntent().getIntExtra("push", 0);
            if (push == 0) {
                showPassword();
            } else {
                getIntent().putExtra("push", 0);
            }
        } else {
            customActivityStarted = false;
        }
    }

    public void removeSplash() {
        // Only BeautyActivity hides R.id.splash; for other subclasses this call does nothing.
        if (this instanceof BeautyActivity) {
            findViewById(R.id.splash).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolbar, because the toolbar is looked up in it.
        setContentView(getLayoutId());
        initToolbar();
        if (savedInstanceState != null) {
            // A saved state restores the title and the one-shot custom-activity flag.
            onRestoreState(savedInstanceState);
        }
    }

    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        // actionBar is assigned before setupActionBar, which dereferences it; setCurrentTitle and
        // getBar also depend on this having run.
        actionBar = getSupportActionBar();
        setupActionBar();
        toolbar.setNavigationOnClickListener(createDrawerClick());
    }

    protected abstract int getLayoutId();

    /**
     * By default the toolbar's navigation button behaves like Back; subclasses can override this
     * to open a drawer or do something else.
     */
    protected View.OnClickListener createDrawerClick() {
        return view -> onBackPressed();
    }

    public void clearBackStack() {
        if (getSupportFragmentManager() == null || getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return;
        }
        // Popping inclusively down to the bottom entry's id empties the whole back stack. An
        // empty stack returns early.
        int fromId = getSupportFragmentManager().getBackStackEntryAt(0).getId();
        getSupportFragmentManager().popBackStack(fromId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void onRestoreState(Bundle state) {
        currentTitle = state.getCharSequence("title");
        // A missing key reads as 0, which leaves the flag false.
        Byte activity = state.getByte(KEY_ACTIVITY, (byte) 0);
        customActivityStarted = activity != 0;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putCharSequence("title", currentTitle);
        state.putByte(KEY_ACTIVITY, (byte) (customActivityStarted ? 1 : 0));
    }

    /**
     * Set to true before starting another activity so that returning from it does not trigger the
     * password screen.
     */
    public void setCustomActivityStart(boolean customActivityStarted) {
        this.customActivityStarted = customActivityStarted;
    }

    /**
     * Needs actionBar, so it only works after onCreate has run initToolbar; the title is also kept
     * for saved state.
     */
    public void setCurrentTitle(String currentTitle) {
        actionBar.setTitle(currentTitle);
        this.currentTitle = currentTitle;
    }

    // Костыль для получения всех фрагментов.
    public List<Fragment> getFragments(FragmentManager fm) {
        // If reflection fails, the empty list created here is returned; callers still check for
        // null because invoke may return it.
        List<Fragment> combinedFragments = new ArrayList<Fragment>();
        try {
            Method activeFragmentsMethod = fm.getClass().getDeclaredMethod("getActiveFragments");
            activeFragmentsMethod.setAccessible(true);

            combinedFragments = (List<Fragment>) activeFragmentsMethod.invoke(fm);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return combinedFragments;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results reach only the default handling and are not forwarded to fragments.
        if (resultCode != RESULT_CANCELED) {
            sendResultToFragments(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sendPermissionToFragment(requestCode, permissions, grantResults);
    }

    // Отправка результатов у фрагментам.
    private void sendPermissionToFragment(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Top-level fragments get the callback whether or not they are added; their children are
        // visited only when added.
        List<Fragment> fragments = getFragments(getSupportFragmentManager());
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment == null) continue;
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            sendRequestPermissionToChildes(fragment, requestCode, permissions, grantResults);
        }
    }

    private void sendResultToFragments(final int requestCode, final int resultCode, final Intent data) {
        List<Fragment> fragments = getFragments(getSupportFragmentManager());
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment == null) continue;
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
                // Journal and schedule fragments receive the result themselves, but their child
                // fragments are not visited.
                if (fragment instanceof JournalFragment || fragment instanceof ScheduleFragment) {
                    continue;
                }
                sendResultToFragments(fragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Depth-first walk of one fragment's child manager; each added child gets the result before
     * its own children do.
     */
    private void sendResultToFragments(Fragment fragment, final int requestCode, final int resultCode, final Intent data) {
        if (!fragment.isAdded()) return;
        List<Fragment> fragments = getFragments(fragment.getChildFragmentManager());
        if (fragments == null) return;
        for (Fragment f : fragments) {
            if (f == null) continue;
            if (f.isAdded()) {
                f.onActivityResult(requestCode, resultCode, data);
                sendResultToFragments(f, requestCode, resultCode, data);
            }
        }
    }

    public void sendRequestPermissionToChildes(Fragment fragment, final int requestCode, final String[] permissions, final int[] grantResults) {
        List<Fragment> fragments = getFragments(fragment.getChildFragmentManager());
        if (fragments == null) return;
        for (Fragment f : fragments) {
            if (f == null) continue;
            if (f.isAdded()) {
                f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                sendRequestPermissionToChildes(f, requestCode, permissions, grantResults);
            }
        }
    }

    public Fragment findFragment(Class clazz) {
        return findFragment(clazz.getSimpleName());
    }

    // Поиск фрагмента по классу.
    public Fragment findFragment(String name) {
        if (getSupportFragmentManager() == null) return null;
        List<Fragment> fragments = getFragments(getSupportFragmentManager());
        if (fragments == null) return null;
        for (Fragment fragment : fragments) {
            if (fragment == null) continue;
            if (fragment.getClass().getSimpleName().equals(name)) {
                return fragment;
            }
            if (!fragment.isAdded()) continue;
            Fragment o = findInFragmentManager(fragment.getChildFragmentManager(), name);
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    /**
     * Recursive helper for findFragment with the same matching rules, searching one manager and
     * then the children of each added fragment.
     */
    private Fragment findInFragmentManager(FragmentManager fm, String name) {
        List<Fragment> fragments = getFragments(fm);
        if (fragments == null) return null;
        for (Fragment fragment : fragments) {
            if (fragment == null) continue;
            if (fragment.getClass().getSimpleName().equals(name)) {
                return fragment;
            } else {
                if (!fragment.isAdded()) continue;
                Fragment o = findInFragmentManager(fragment.getChildFragmentManager(), name);
                if (o != null && o.getClass().getSimpleName().equals(name))
                    return o;
            }
        }
        return null;
    }

    /**
     * Arguments are set before the isFinishing check, so on a finishing activity the fragment gets
     * its bundle but the transaction is dropped without commit. The simple class name serves as
     * both the back-stack name and the fragment tag.
     */
    public void setFragmentWithoutTransition(Fragment fragment, Bundle bundle, boolean to_back_stack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (to_back_stack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        if (isFinishing()) return;
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing; the
        // change may be lost if the state is restored later.
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    public void setFragment(Fragment fragment, Bundle bundle, boolean to_back_stack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (to_back_stack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
            // Animations are attached only when the transaction goes onto the back stack, in the
            // order enter, exit, pop-enter, pop-exit.
            transaction.setCustomAnimations(R.anim.tr_child_up,
                    R.anim.transition_exit_left,
                    R.anim.tr_parent_back, R.anim.tr_child_back);
        }
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        if (isFinishing()) return;
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }


    public void dropPassword() {
        // Pops only the top back-stack entry, so it removes the password screen only while
        // commitPassword's transaction is on top.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        // While the password screen is up, Back is swallowed; otherwise the current fragments may
        // consume it through BaseFragment before the default handling.
        if (isPasswordVisible()) {
            return;
        }
        if (BaseFragment.handleBackPressed(getSupportFragmentManager()))
            return;
        super.onBackPressed();
    }

    public boolean isPasswordVisible() {
        // A PasswordFragment counts as visible unless its arguments hold BACK=true; the fragment
        // from commitPassword carries only "change_password", so it counts as visible.
        Fragment fragment = findFragment(PasswordFragment.class.getSimpleName());
        if (fragment == null || fragment.getArguments() != null && fragment.getArguments().getBoolean("BACK"))
            return false;
        return true;
    }

    public void showPassword() {
        if (isPasswordVisible()) {
            return;
        }
        // A BeautyActivity that has not finished initializing never shows the password.
        if (this instanceof BeautyActivity && !((BeautyActivity) this).isInit())
            return;
        if (Preferences.getInstance().isPasswordEnabled()) {
            // With the password enabled, a zero length always prompts, while a non-zero length
            // prompts only when isShowPassword is true; either way the query time is recorded
            // before the fragment is committed.
            if (Preferences.getInstance().getPasswordLength() == 0) {
                Preferences.getInstance().setLastPasswordQuery(System.currentTimeMillis());
                commitPassword();
            } else if (Preferences.getInstance().isShowPassword()) {
                Preferences.getInstance().setLastPasswordQuery(System.currentTimeMillis());
                commitPassword();
            }
        }
    }

    /**
     * With f null the search starts from the activity's manager. Matching is exact class equality,
     * so subclasses do not match. A match receives the result and ends the loop at that level
     * only, while enclosing loops keep scanning. Fragments that are not added are not searched
     * into.
     */
    private void sendResultToTarget(Class targetClass, Fragment f, final int requestCode, final int resultCode, final Intent data) {
        if (f != null && !f.isAdded()) return;
        List<Fragment> fragments = getFragments(f == null ? getSupportFragmentManager() : f.getChildFragmentManager());
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment == null) continue;
            if (fragment.getClass().equals(targetClass)) {
                fragment.onActivityResult(requestCode, resultCode, data);
                return;
            }
            sendResultToTarget(targetClass, fragment, requestCode, resultCode, data);
        }
    }

    public void sendResultToTarget(Class targetClass, final int requestCode, final int resultCode, final Intent data) {
        sendResultToTarget(targetClass, null, requestCode, resultCode, data);
    }

    private void commitPassword() {
        // The password fragment is added to the back stack without an animation so that
        // dropPassword can pop it.
        Bundle bundle = new Bundle();
        bundle.putInt("change_password", 1);
        setFragmentWithoutTransition(new PasswordFragment(), bundle, true);
    }

    protected void setupActionBar() {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // Subclasses can override this to change the home indicator or the title display.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_up);
    }

    public ActionBar getBar() {
        return actionBar;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
