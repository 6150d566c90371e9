/*
 * Builds an ACTION_SEND intent from a ShareContent and opens the system chooser. Text shares carry
 * the text and title. Image shares add a stream URI for an existing local file, preferring a
 * gallery entry and falling back to a file-based URI.
 */
package org.ixrotor.app.funny.domain.others;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.util.log.ErrorLogger;

import java.io.File;

import org.ixrotor.app.funny.R;

public class ShareHelper {

    private static Uri toFileUri(Context context, File file) {
        // From Android 7.0 (API 24), passing a plain file URI to another app throws, so a
        // FileProvider content URI is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "org.ixrotor.app.funny.fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    private static String insertImageToGallery(Context context, String imagePath) {
        String time = String.valueOf(System.currentTimeMillis());
        String uri = null;
        try {
            // Copies the image into the media store, titled with the current time; any failure is
            // logged and yields null.
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, time, context.getString(R.string.app_name) + ":" + time);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return uri;
    }

    public static boolean share(Activity activity, ShareContent shareContent) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (ShareContent.ShareType.TEXT == shareContent.type) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareContent.text);
            intent.putExtra(Intent.EXTRA_TITLE, shareContent.title);
        } else if (ShareContent.ShareType.IMAGE == shareContent.type || ShareContent.ShareType.TEXT_AND_IMAGE == shareContent.type) {
            // The type stays text/plain unless a local file is found below, so a missing image
            // still shares the text.
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TITLE, shareContent.title);
            intent.putExtra(Intent.EXTRA_TEXT, shareContent.text);
            intent.putExtra("Kdescription", shareContent.text);
            if (ShareContent.ShareImageSource.LOCAL_URL == shareContent.imageSource) {
                if (!TextUtils.isEmpty(shareContent.imagePath)) {
                    File file = new File(shareContent.imagePath);
                    if (file.exists() && file.isFile()) {
                        intent.setType("image/*");
                        String uri = null;
                        Uri streamUri;
                        // Images flagged isGif skip the gallery copy. If the copy fails or returns
                        // an empty URI, the file URI is shared instead.
                        if(!shareContent.extras.getBoolean("isGif") && !TextUtils.isEmpty(uri = insertImageToGallery(activity.getApplicationContext(), shareContent.imagePath))) {
                            streamUri = Uri.parse(uri);
                        }else {
                            streamUri = toFileUri(activity.getApplication(), file);
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, streamUri);
                    }
                }
            } else {
                // Non-local image sources are only logged; the chooser still opens with the text
                // extras.
                ErrorLogger.error("local share only support local image url");
            }
        } else {
            // Reached for WEB or a null type; no chooser is shown.
            return false;
        }
        activity.startActivity(Intent.createChooser(intent, "分享到"));
        return true;
    }
}
