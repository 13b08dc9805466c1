/*
 * Persists lists of ProcessInfo as Java-serialized ArrayLists, one file per name in the app's
 * internal files directory. add2SDCardList reads the stored list, deletes the file, puts the new
 * entry first and writes the whole list back. Reading never returns null: a missing or unreadable
 * file yields an empty list.
 */
package com.bs.antivirus.util.boost;

import android.content.Context;

import com.bs.antivirus.model.bean.boost.ProcessInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ListSaveUtils {
    //获取白名单
    public static String ignoreList = "addIngoreList";


    public static void add2SDCardList(Context context, ProcessInfo info, String list) {
        // If reading fails this list is empty, and the rewrite then replaces the old file with
        // just the new entry.
        ArrayList<ProcessInfo> storageEntities = getStorageEntities(context, list);
        new File(context.getFilesDir().getAbsoluteFile(), list).delete();
        // Index 0 keeps the list newest-first; there is no duplicate check, so adding the same
        // entry again stores a second copy.
        storageEntities.add(0, info);
        saveStorage2SDCard(context, storageEntities, list);
    }

    public static ArrayList<ProcessInfo> getStorageEntities(Context context, String list) {
        ArrayList<ProcessInfo> arrayList = new ArrayList<>();
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            File file = new File(context.getFilesDir().getAbsoluteFile(), list);
            if (!file.exists())
                return arrayList;
            fileInputStream = new FileInputStream(file.toString());
            objectInputStream = new ObjectInputStream(fileInputStream);
            // Unchecked cast: the file must hold an ArrayList written by saveStorage2SDCard, or
            // the cast fails and the exception is caught.
            arrayList = (ArrayList<ProcessInfo>) objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the file stream beneath it; the second close
            // is harmless.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return arrayList;
    }

    //保存列表到应用内部文件
    public static void saveStorage2SDCard(Context context, List list, String saveName) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            File file = new File(context.getFilesDir().getAbsoluteFile(), saveName);
            file.getAbsolutePath();
            // Creates the file or truncates an existing one, so each save replaces the whole
            // stored list.
            fileOutputStream = new FileOutputStream(file.toString());
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            // Every element must be Serializable; a NotSerializableException or I/O error is only
            // printed, and the caller is not told the save failed.
            objectOutputStream.writeObject(list);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
