package govt.pgs.bastar.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked or captured file's Uri into a path the uploads can open as a File.
 */
public class FileUtils {

    /** A file Uri gives its path; a content Uri gives the MediaStore DATA column of its row. */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already names a path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // Only the first row is read, since a content Uri names a single item.
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
        // The cursor is closed before returning, so the provider's resources are not held.
        cursor.close();
        return path;
    }
}
