package com.dramerex.lib_coremodel.tracking;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.dramerex.lib_common.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Pictures into the gallery, and the user's downloaded files (kept as name.type in the app's media
 * directory) found and opened.
 */
public class ImageSaver {

    /** saves the picture into the gallery's Pictures folder and tells the user */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "dramerex_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        boolean saved = false;
        if (uri != null) {
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                saved = out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException ignored) {
            }
        }
        ToastUtil.show(saved ? "图片已保存到相册" : "图片保存失败");
    }

    /** the downloaded file name.type, or "" when it is not there */
    public static String getLocalFilePath(Activity activity, String name, String fileType) {
        if (activity == null || name == null || fileType == null) {
            return "";
        }
        File baseDir = activity.getExternalMediaDirs()[0];
        File file = new File(baseDir, name + "." + fileType.toLowerCase(Locale.ROOT));
        return file.exists() ? file.getAbsolutePath() : "";
    }

    /** opens the file with an app that shows its type */
    public static void openFile(Activity activity, String fileType, String path) {
        if (activity == null || path == null) {
            return;
        }
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".coreview.fileprovider", file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileType == null ? "" : fileType.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可以打开该文件的应用");
        }
    }
}
