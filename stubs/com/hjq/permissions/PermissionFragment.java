/* Stand-in for hjq XXPermissions (com.hjq.permissions): a headless support Fragment that asks the
 * system for permissions and hands the answer to an OnPermission, then removes itself. */
package com.hjq.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;

    private OnPermission callback;

    static void request(FragmentActivity activity, ArrayList<String> permissions, OnPermission callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_PERMISSIONS, permissions);
        fragment.setArguments(args);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null || callback == null) {
            // Recreated by the system: the caller's callback is gone, so there is no one to answer.
            detach();
            return;
        }
        List<String> permissions = getArguments().getStringArrayList(KEY_PERMISSIONS);
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || callback == null || getActivity() == null) {
            return;
        }
        List<String> asked = getArguments().getStringArrayList(KEY_PERMISSIONS);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // A permission counts as granted when the answer says so or the system already holds it;
        // an empty answer (an interrupted request) grants nothing new.
        for (String permission : asked) {
            if (isGranted(permission, permissions, grantResults)
                    || ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        OnPermission result = callback;
        callback = null;
        if (denied.isEmpty()) {
            result.hasPermission(granted, true);
        } else {
            if (!granted.isEmpty()) {
                result.hasPermission(granted, false);
            }
            // After a denial the system offers no rationale only when the user chose "don't ask
            // again": that is a permanent denial.
            boolean quick = false;
            for (String permission : denied) {
                if (!shouldShowRequestPermissionRationale(permission)) {
                    quick = true;
                    break;
                }
            }
            result.noPermission(denied, quick);
        }
        detach();
    }

    private static boolean isGranted(String permission, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    private void detach() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
