/*
 * Shows one fragment of a fixed list in a single container: it adds that fragment on first use and
 * hides every other added one, all in one transaction. One static instance is shared until release
 * clears it, so getInstance and release must bracket the life of the activity whose fragment
 * manager it holds.
 */
package tech.galrera.yikao.home.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 在同一个容器里切换 Fragment：选中的显示（第一次时添加），其余隐藏。
 */
public class FragmentSwitcher {
    private static FragmentSwitcher instance;

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final boolean allowStateLoss;
    private final ArrayList<Fragment> fragments;

    private FragmentSwitcher(FragmentActivity activity, int containerId, boolean allowStateLoss, ArrayList<Fragment> fragments) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
        this.allowStateLoss = allowStateLoss;
        this.fragments = fragments;
    }

    /**
     * The switcher made by the first call since the last release; later arguments are ignored.
     */
    public static FragmentSwitcher getInstance(FragmentActivity activity, @IdRes int containerId, boolean allowStateLoss, ArrayList<Fragment> fragments) {
        if (instance == null) {
            instance = new FragmentSwitcher(activity, containerId, allowStateLoss, fragments);
        }
        return instance;
    }

    public void switchTo(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // For position 2 of three fragments, fragment 2 is added if new and shown, and 0 and 1
            // are hidden if added; a position outside the list hides every added one and shows
            // none.
            if (i == position) {
                if (!fragment.isAdded()) {
                    transaction.add(containerId, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // A plain commit throws once the activity's state is saved; the flag picks the variant
        // that goes ahead anyway.
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    public static void release() {
        instance = null;
    }
}
