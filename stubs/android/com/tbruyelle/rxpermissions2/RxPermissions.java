// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.RxPermissions: request(...) emits true
// when every permission is granted, false otherwise. Permissions already granted answer at once;
// the rest are asked for through a headless fragment and answered from its result.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The request starts at this call, not on subscribe as in the library, so a late subscriber
     * can miss the one answer; no permissions gives true here, where the library throws
     * IllegalArgumentException.
     */
    public Observable<Boolean> request(final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !missing.contains(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        // This stub answers false here, while the library counts every permission as granted
        // before 6.0 and emits true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before 6.0 a permission not granted at install cannot be asked for.
            return Observable.just(false);
        }
        PublishSubject<Boolean> result = PublishSubject.create();
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.ask(missing.toArray(new String[0]), result);
        return result;
    }

    /** Headless fragment that asks the system and passes the answer on. */
    public static class PermissionFragment extends Fragment {
        private final SparseArray<PublishSubject<Boolean>> waiting = new SparseArray<>();
        private int nextRequestCode = 1;

        public PermissionFragment() {
            setRetainInstance(true);
        }

        void ask(String[] permissions, PublishSubject<Boolean> subject) {
            // Request codes of support fragments must fit in the lower 8 bits.
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode % 255 + 1;
            waiting.put(requestCode, subject);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PublishSubject<Boolean> subject = waiting.get(requestCode);
            if (subject == null) {
                return;
            }
            waiting.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
