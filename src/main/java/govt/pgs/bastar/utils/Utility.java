/*
 * Static helpers with no shared state. The two player helpers are pure arithmetic on milliseconds.
 * shareApp writes a drawable to the cache as a JPEG and offers it with the share text through a
 * FileProvider Uri and a chooser. showUpdateDialog builds a modal dialog whose only button opens
 * the store listing and finishes the calling activity.
 */
package govt.pgs.bastar.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import govt.pgs.bastar.R;

/**
 * Helpers for the recording player (the seek bar's 0..99 progress and the "mm:ss" timer) and for
 * both home screens (sharing the app, the update dialog).
 */
public class Utility {

    /** Position as a percent of the length, capped at 99 (the seek bars' max); 0 before the length is known. */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        // Multiplying before dividing keeps integer precision. For example, 45000 of 180000 ms
        // gives 4500000 / 180000 = 25, and 180000 of 180000 gives 100, which is capped to 99.
        return (int) Math.min(99, currentDuration * 100 / totalDuration);
    }

    public static String milliSecondsToTimer(long milliseconds) {
        long seconds = milliseconds / 1000;
        // Minutes are not wrapped into hours: 125400 ms is 125 s, giving "02:05", and 3725000 ms
        // gives "62:05". Locale.US keeps ASCII digits whatever the device language.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void shareApp(Activity activity) {
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.shareimgae);
        try {
            // The image goes into a subfolder of the cache directory, and that path must be
            // covered by the FileProvider for getUriForFile below to succeed.
            File file = new File(activity.getCacheDir(), "Guhaarimages");
            file.mkdirs();
            FileOutputStream fOut = new FileOutputStream(file + "/image.jpg");
            // Quality 100 is the highest JPEG setting, and the same file is overwritten on every
            // share.
            icon.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.close();
        } catch (IOException e) {
            // After a write failure the stack trace is printed and sharing still goes ahead with
            // whatever file is already there.
            e.printStackTrace();
        }
        File file = new File(activity.getCacheDir(), "Guhaarimages");
        Uri contentUri = null;

        final File photoFile = new File(file, "image.jpg");
        // The authority must equal the one declared for the app's FileProvider.
        contentUri = FileProvider.getUriForFile(activity, "govt.pgs.bastar.fileprovider", photoFile);
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Lets the receiving app read the cached image through the content Uri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, activity.getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share));
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Share");
            activity.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share));
            shareIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(shareIntent, null));
        }
    }

    /** The update dialog of both home screens; Update opens the store page and closes the screen. */
    public static void showUpdateDialog(final Activity activity) {
        AlertDialog.Builder builder= new AlertDialog.Builder(activity);
        builder.setMessage("Please update app to latest version from play store");
        builder.setTitle("Update Available!");

        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog , int id) {
                final String appPackageName =
                        activity.getPackageName(); // package name of the app
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + appPackageName));
                intent.setPackage("com.android.vending");
                activity.startActivity(intent);
                // Finishing the calling activity means this screen is gone when the user comes
                // back from the store.
                activity.finish();
            }
        });

        AlertDialog ad= builder.create();
        // With both calls set to false, Back and outside taps do nothing, so the dialog ends only
        // through Update.
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }
}
