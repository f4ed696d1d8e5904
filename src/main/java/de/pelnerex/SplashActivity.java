/*
 * First screen: shows a plain black layout and hands permission handling to PermissionController,
 * showing it when permissions are missing and otherwise telling it to continue. The permission
 * result calls ok only if every returned result is granted, and error otherwise.
 */
package de.pelnerex;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import de.pelnerex.tools.PermissionController;

public class SplashActivity extends Activity {

    private PermissionController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //输出空白
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);
        controller = new PermissionController(this);
        if (!controller.isGranted())
            controller.show();
        else
            controller.startNext();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts as true, so a null or empty permissions array counts as granted and leads to ok.
        boolean granted = true;
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (!granted)
                    break;
            }
        }
        if (!granted) {
            controller.error();
        } else {
            controller.ok();
        }
    }

}
