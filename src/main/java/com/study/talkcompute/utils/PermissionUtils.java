package com.study.talkcompute.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. When everything asked for is granted already, success runs at once;
 * otherwise the system asks the user, and success runs once all are granted. No screen forwards
 * onRequestPermissionsResult, so the answer is taken by a small fragment without a view that is
 * added to the screen for the request.
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    public interface IPermission {
        void success(int requestCode);
    }

    public static PermissionUtils newIntence() {
        return new PermissionUtils();
    }

    public void requestPerssion(Activity activity, String[] permissions, int requestCode, IPermission iPermission) {
        List<String> missing = new ArrayList<>();
        // Below API 23, permissions are granted at install, so nothing is missing and success runs
        // at once.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String p : permissions) {
                if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
        }
        // Also reached with an empty permissions array.
        if (missing.isEmpty()) {
            if (iPermission != null) {
                iPermission.success(requestCode);
            }
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.iPermission = iPermission;
        // Allowing state loss lets the fragment be added even after the activity has saved its
        // state.
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        // Runs the add now. A fragment not yet attached to its activity cannot call
        // requestPermissions.
        manager.executePendingTransactions();
        // Only the missing permissions are asked for. requestCode comes back unchanged in
        // onRequestPermissionsResult and on to success.
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    /**
     * The phone state is asked for in the same way.
     */
    public void requestPhoneStatePerssion(Activity activity, String[] permissions, int requestCode, IPermission iPermission) {
        requestPerssion(activity, permissions, requestCode, iPermission);
    }

    /**
     * Receives the user's answer and removes itself.
     */
    public static class PermissionFragment extends Fragment {

        IPermission iPermission;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            Activity activity = getActivity();
            if (activity != null) {
                // Removed only while still attached, since the fragment manager is gone once the
                // fragment is detached.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (granted) {
                if (iPermission != null) {
                    iPermission.success(requestCode);
                }
            } else if (activity != null) {
                ToastUtils.showShort(activity, "请允许所需权限后再试");
            }
        }
    }
}
