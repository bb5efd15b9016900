/*
 * Writes bitmaps as PNG files and can register them with the media scanner. It also builds the
 * app's working folder path from the external downloads directory, falling back to internal
 * storage.
 */
package app.fax.util;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.FaxApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {
    /**
     * Subfolder appended by getEditVideoDir; it is set in the static initializer.
     */
    public static String editVideoDir;

    static {
        getEditVideoDir();
        editVideoDir = "/editVideo/";
    }

    /**
     * Falls back to the internal files directory when external storage is unavailable or gives an
     * empty path; the result ends with editVideoDir.
     */
    public static String getEditVideoDir() {
        File filesDir = FaxApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (filesDir == null || TextUtils.isEmpty(filesDir.getAbsolutePath())) {
            filesDir = FaxApplication.getContext().getFilesDir();
        }
        return filesDir.getAbsoluteFile() + editVideoDir;
    }

    /**
     * Returns true once the PNG bytes are written, after creating any missing parent folders and
     * deleting an existing file of the same name. Any exception, such as a fileName with no parent
     * folder, is logged and gives false.
     */
    public static boolean saveBitmap(Bitmap bitmap, String fileName, boolean scanPath) {
        FileOutputStream fileOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] data = byteArrayOutputStream.toByteArray();
            if (data != null) {
                File file = new File(fileName);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                    file.getParentFile().exists();
                }
                if (file.exists()) {
                    file.delete();
                }
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(data);
                fileOutputStream.close();
                // The scan runs asynchronously, and its callback only logs.
                if (scanPath) {
                    MediaScannerConnection.scanFile(FaxApplication.getContext(), new String[]{fileName}, new String[]{"image/*"}, (path, uri) -> Log.i("TAG", "onScanCompleted" + fileName));

                }
                return true;
            }
        } catch (Exception e) {
            Log.e("TAG", "save: ", e);
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                Log.e("TAG", "save: ", e);
            }
        }
        return false;
    }
}
