/*
 * Every screen that extends this class gets two plain AlertDialogs built on itself: an exit
 * confirmation, and a titled message with a single OK button.
 */
package com.syvotix.fruitswallpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

/**
 * Dialogs shared by the app's screens.
 */
public class WallpaperBaseActivity extends AppCompatActivity {

    public void showExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes finishes only the activity that showed the dialog; No has a null
                        // listener, so pressing it just dismisses the dialog.
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public void showDialogCustomMessage(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
