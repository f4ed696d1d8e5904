/*
 * Keeps the user out of AdSplashActivity until every runtime permission requested in the manifest
 * is granted. missing builds the list of ungranted permissions afresh on each call, so isGranted
 * and show always see the current state. show requests the list with request code 1. error shows a
 * blocking dialog whose button calls show again. ok and startNext open AdSplashActivity and finish
 * this activity.
 */
package de.pelnerex.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import de.pelnerex.AdSplashActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions that the manifest requests and that are not granted yet, then
 * opens AdSplashActivity.
 */
public class PermissionController {
    private final Activity activity;

    public PermissionController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Normal permissions such as INTERNET are granted at install, so only runtime ones are left.
     */
    private List<String> missing() {
        List<String> list = new ArrayList<>();
        try {
            // requestedPermissions is null when the manifest declares no permissions, hence the
            // null check.
            String[] requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                for (String p : requested) {
                    // Each permission still denied is kept, in manifest order.
                    if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED)
                        list.add(p);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the list stays empty, so isGranted reports true and the
            // flow goes straight on.
            e.printStackTrace();
        }
        return list;
    }

    public boolean isGranted() {
        // For example, with CAMERA requested and denied, the list holds one entry and this returns
        // false.
        return missing().isEmpty();
    }

    public void show() {
        // The list is rebuilt here, so a permission granted since isGranted was called is not
        // requested again.
        activity.requestPermissions(missing().toArray(new String[0]), 1);
    }

    public void startNext() {
        activity.startActivity(new Intent(activity, AdSplashActivity.class));
        // Finishing removes this activity from the back stack, so going back from the splash does
        // not return here.
        activity.finish();
    }

    public void ok() {
        startNext();
    }

    /**
     * Like XiaomiSDK's login dialog: it cannot be cancelled, and its only button asks again.
     */
    public void error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Back and outside touches cannot dismiss the dialog, so its positive button is the only
        // way out of it.
        builder.setCancelable(false);
        builder.setMessage("进入游戏前，请先授予所需权限！");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                // Requests whatever is still missing at that moment, which can bring this dialog
                // back if the user denies again.
                show();
            }
        });
        builder.create().show();
    }
}
