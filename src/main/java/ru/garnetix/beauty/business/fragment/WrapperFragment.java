/*
 * Base class for fragments that host a stack of child fragments in R.id.container. It remembers
 * whether the host drawer should be enabled, taken from the arguments or saved state, and
 * reapplies that setting whenever the child back stack becomes empty. It saves the child fragments
 * into the outgoing state under their simple class names. Results are routed through the child
 * hierarchy either to every fragment or to the first match by class, searching depth first.
 * Children are swapped with replace, and each fragment's simple class name serves as both tag and
 * back-stack name, which popBackStackInclusive relies on.
 */
package ru.garnetix.beauty.business.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.DrawerActivity;

public abstract class WrapperFragment extends BaseFragment {

    protected Toolbar toolbar;
    protected ActionBar actionBar;

    /**
     * Defaults to true when the arguments lack "drawer_state"; it stays false when there are no
     * arguments and no saved state.
     */
    private boolean drawerEnabled;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments() != null) {
            drawerEnabled = getArguments().getBoolean("drawer_state", true);
        }
        return inflater.inflate(R.layout.fragment_wrapper, container, false);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Logs the saved state keys to Crashlytics for diagnosing restore issues
        try {
            // Logs the saved keys as a list. For example, keys a and b produce "a, b, ;". The try
            // block keeps a logging failure from stopping onCreate.
            StringBuilder keys = new StringBuilder("");
            if(savedInstanceState == null) keys = new StringBuilder("savedState = null;");
            else if(savedInstanceState.keySet().isEmpty()) keys = new StringBuilder("savedState = empty;");
            else {
                for (String key : savedInstanceState.keySet()) {
                    keys.append(key).append(", ");
                }
                keys.append(";");
            }
            FirebaseCrashlytics.getInstance().log("Wrapper: " + this.getClass().getName() + "; savedState.keySet: " + keys.toString());
        } catch (Exception e){
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);

        // Saved state is applied first, and the arguments then override it whenever they exist, so
        // the value from the arguments wins.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        if(getArguments() != null) {
            drawerEnabled = getArguments().getBoolean("drawer_state", true);
        }
        
        // When the child back stack becomes empty, the host drawer is set to the stored
        // preference. This undoes a disableDrawer call made by a child, such as the web view
        // screen.
        getChildFragmentManager().addOnBackStackChangedListener(() -> {
            if(getChildFragmentManager().getBackStackEntryCount() == 0 && getContext() instanceof DrawerActivity) {
                if(drawerEnabled) {
                    ((DrawerActivity)getContext()).enableDrawer();
                } else {
                    ((DrawerActivity)getContext()).disableDrawer();
                }
            }
        });
    }

    public Fragment findFragment(String tag) {
        return getContext().findFragment(tag);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("drawer_state", drawerEnabled);

        if (getContext() != null) {
            List<Fragment> fList = getContext().getFragments(getChildFragmentManager());
            if(fList == null) return;
            // Each child is stored under its simple class name, so two children of the same class
            // share one key and the later one wins.
            for (Fragment f : fList) {
                if(f == null) continue;
                getChildFragmentManager().putFragment(outState, f.getClass().getSimpleName(), f);
            }
        }
    }

    public void sendResultToChilds(int requestCode, int resultCode, Intent data) {
        sendResultToChilds(null, requestCode, resultCode, data);
    }

    /**
     * Walks the tree depth first. Each non-null child first receives onActivityResult, then its
     * own children are visited, so every descendant gets the result once.
     */
    private void sendResultToChilds(Fragment parent, int requestCode, int resultCode, Intent data) {
        if (getContext() != null) {
            FragmentManager fragmentManager = parent == null ? getChildFragmentManager() : parent.getChildFragmentManager();
            List<Fragment> fList = getContext().getFragments(fragmentManager);
            if(fList == null) return;
            for (Fragment f1 : fList) {
                if(f1 == null) continue;
                f1.onActivityResult(requestCode, resultCode, data);
                sendResultToChilds(f1, requestCode, resultCode, data);
            }
        }
    }

    public void sendResultToTarget(Class targetClass, int requestCode, int resultCode, Intent data) {
        sendResultToTarget(targetClass, null, requestCode, resultCode, data);
    }

    /**
     * Matching uses the exact class, so subclasses are skipped. A matched fragment's children are
     * not searched. The break stops only the current level; outer levels keep iterating, so a
     * match in a later branch can also receive the result.
     */
    private void sendResultToTarget(Class targetClass, Fragment parent, int requestCode, int resultCode, Intent data) {
        if (getContext() != null) {
            FragmentManager fragmentManager = parent == null ? getChildFragmentManager() : parent.getChildFragmentManager();
            List<Fragment> fList = getContext().getFragments(fragmentManager);
            if(fList == null) return;
            for (Fragment f1 : fList) {
                if(f1 == null) continue;
                if(f1.getClass().equals(targetClass)){
                    f1.onActivityResult(requestCode, resultCode, data);
                    break;
                }
                sendResultToTarget(targetClass, f1, requestCode, resultCode, data);
            }
        }
    }

    public void sendResultToTarget(String targetClassName, int requestCode, int resultCode, Intent data) {
        sendResultToTarget(targetClassName, null, requestCode, resultCode, data);
    }

    /**
     * Same walk as the Class overload, but it compares simple names, so classes with the same
     * simple name in different packages all match.
     */
    private void sendResultToTarget(String targetClassName, Fragment parent, int requestCode, int resultCode, Intent data) {
        if (getContext() != null) {
            FragmentManager fragmentManager = parent == null ? getChildFragmentManager() : parent.getChildFragmentManager();
            List<Fragment> fList = getContext().getFragments(fragmentManager);
            if(fList == null) return;
            for (Fragment f1 : fList) {
                if(f1 == null) continue;
                if(f1.getClass().getSimpleName().equals(targetClassName)){
                    f1.onActivityResult(requestCode, resultCode, data);
                    break;
                }
                sendResultToTarget(targetClassName, f1, requestCode, resultCode, data);
            }
        }
    }

    public void onRestoreState(Bundle savedInstanceState) {
        // Falls back to false when the key is missing, unlike the true default used for the
        // arguments.
        drawerEnabled = savedInstanceState.getBoolean("drawer_state");
    }

    public void popBackStackInclusive(String fragmentName){
        // Pops immediately, down to and including the entry named fragmentName, which setFragment
        // records as the simple class name. A null name becomes the string "null".
        getChildFragmentManager().popBackStackImmediate(String.valueOf(fragmentName), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void setFragmentWithoutTransition(Fragment fragment, Bundle args, boolean backStack) {

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        if(backStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }

        if(args != null) {
            fragment.setArguments(args);
        }

        // When the wrapper is being removed, nothing is committed, although the arguments have
        // already been attached to the fragment.
        if(isRemoving()) {
            return;
        }

        // commitAllowingStateLoss lets this run after the state is saved, but such a change may be
        // missing after a restore.
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    public void setFragment(Fragment fragment, Bundle args, boolean backStack) {

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        if(backStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
            // The animations are set only for back-stack transitions, so a plain replace without
            // back stack has no animation.
            fragmentTransaction.setCustomAnimations(R.anim.tr_child_up,
                    R.anim.transition_exit_left,
                    R.anim.tr_parent_back,
                    R.anim.tr_child_back);
        }

        if(args != null) {
            fragment.setArguments(args);
        }

        if(isRemoving()) {
            return;
        }

        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Returns a protected field that this class never assigns; it is null unless set outside this
     * class.
     */
    public ActionBar getBar() {
        return actionBar;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public boolean isDrawerEnabled() {
        return drawerEnabled;
    }

    public void clearBackStack()
    {
        if(getChildFragmentManager() == null || getChildFragmentManager().getBackStackEntryCount() == 0)
            return;

        // Popping the first entry inclusively removes every entry. The pop is asynchronous, and
        // the back-stack listener then sees a count of 0 and reapplies the drawer setting.
        FragmentManager.BackStackEntry first = getChildFragmentManager().getBackStackEntryAt(0);
        getChildFragmentManager().popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
