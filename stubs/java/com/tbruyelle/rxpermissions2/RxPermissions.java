// Stand-in for RxPermissions: request(permission).b(consumer) gives the consumer true at once when
// the permission is held, else asks for it through a headless fragment and gives the user's answer.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import h.a.c0.f_2;

public class RxPermissions {
    public static final String TAG = "RxPermissions";
    private final Activity activity;
    private String permission;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * The permission is stored on this object and b uses the latest one; the real request returns
     * a separate Observable for each call.
     */
    public RxPermissions request(String permission) {
        this.permission = permission;
        return this;
    }

    public void b(f_2<Boolean> consumer) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            give(consumer, true);
            return;
        }
        Asker asker = new Asker();
        asker.consumer = consumer;
        activity.getFragmentManager().beginTransaction().add(asker, TAG).commitNow();
        asker.requestPermissions(new String[]{permission}, 42);
    }

    private static void give(f_2<Boolean> consumer, boolean granted) {
        try {
            consumer.accept(granted);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static class Asker extends Fragment {
        f_2<Boolean> consumer;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            getFragmentManager().beginTransaction().remove(this).commit();
            give(consumer, results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
