/*
 * Creates, locates and recursively deletes the per-user folder under the app's internal files
 * directory.
 */
package com.lorrolor.lorrolor.util;

import android.content.Context;
import android.util.Log;

import com.lorrolor.R;

import java.io.File;

public class FileUtils {

    public static void CreateUserDirectory(Context ctx) {
        File dir = GetUserDirectory(ctx);
        if (!dir.exists()) {
            //if the dir already exists, no error, if you can't create, notify
            if (!dir.mkdir()) {
                Log.e("FileUtils", "Unable to create user directory!!");
            }
        }
    }

    public static File GetUserDirectory(Context ctx) {
        // The resource text is appended to the files path with no separator added, so it must
        // start with one to name a subfolder.
        return new File(ctx.getFilesDir() + ctx.getString(R.string.user_dir));
    }

    public static void DeleteUserDirectory(Context ctx) {
        File dir = new File(ctx.getFilesDir() + ctx.getString(R.string.user_dir));
        if (dir.exists()) {
            DeleteDirectory(dir);
        }

    }

    public static void DeleteDirectory(File dir) {
        if (dir.exists() && dir.isDirectory()) {
            // Files are deleted and subfolders emptied first, because a folder can only be deleted
            // once it is empty.
            for (File f : dir.listFiles()) {
                if (f.isFile()) {
                    f.delete();
                }
                else if (f.isDirectory()){
                    DeleteDirectory(f);
                }
            }
            dir.delete();
        }
    }
}
