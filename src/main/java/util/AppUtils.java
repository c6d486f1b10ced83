/*
 * Stateless helpers shared by the screens: font application over a view tree, toasts and dialogs,
 * orientation lookup, folder creation, gallery visibility, storage root search and digit
 * normalisation. configureGallery reads G.smartSahifePath, so it must only run after that path is
 * set.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import ir.drararia.SmartSahife.G;

import java.io.File;
import java.io.IOException;

public class AppUtils {

    // Sets the typeface on every TextView in the tree below view, buttons and edit boxes included
    public static void applyFont(Activity activity, View view, Typeface typeface) {
        // TextView is tested first because buttons and edit boxes extend it. Any other ViewGroup
        // is walked child by child to any depth.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(activity, group.getChildAt(i), typeface);
            }
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    // One of Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static void createFolder(String path) {
        // mkdirs creates missing parents as well. It returns false without throwing when the
        // folder already exists, so repeated calls change nothing.
        new File(path).mkdirs();
    }

    /**
     * Shows the images under G.smartSahifePath in the gallery, or hides them with a .nomedia file
     * that the media scanner honours.
     */
    public static void configureGallery(Boolean show) {
        // delete on an absent file and createNewFile on an existing one both just return false, so
        // either branch can run repeatedly with the same result.
        File noMedia = new File(G.smartSahifePath, ".nomedia");
        if (show) {
            noMedia.delete();
        } else {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Index of the first path that holds the sub-folder, or -1 when none does or paths is null
    public static int indexOfPath(String[] paths, String subFolder) {
        // The null check sits in the loop condition, so a null array returns -1 without a separate
        // branch. subFolder is appended as is, so roots "/a" and "/b" with "/x" test "/a/x", then
        // "/b/x".
        for (int i = 0; paths != null && i < paths.length; i++) {
            if (new File(paths[i] + subFolder).exists()) {
                return i;
            }
        }
        return -1;
    }

    public static void showDialog(Activity activity, String message, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // Turns Persian and Arabic-Indic digits into ASCII ones, e.g. "۱۲٬۰۰۰" into "12٬000"
    public static String normalizeText(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u06f0' && c <= '\u06f9') {
                c = (char) ('0' + c - '\u06f0');
            } else if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + c - '\u0660');
            }
            builder.append(c);
        }
        return builder.toString();
    }
}
