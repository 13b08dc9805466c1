/*
 * Persists download records as JSON strings in one private SharedPreferences file, one entry per
 * task id. Writes use commit, so they finish before the call returns. The synchronized methods
 * serialize writers on this instance, which DownloadHelper shares across all tasks. A missing,
 * empty or unparsable entry is read back as null.
 */
package com.welvelio.adsplugin.downloader.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welvelio.adsplugin.downloader.bean.DownloadTaskInfo;

import org.json.JSONObject;

public class DatabaseHelper {

    public Context context;
    public String SHARE_SP_NAME = "adsplugin_downloader";

    public DatabaseHelper(Context context) {
        this.context = context;


    }

    public synchronized void deleteTask(String taskId) {
        SharedPreferences preferences = context
                .getSharedPreferences(SHARE_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(taskId);
        edit.commit();

    }

    /**
     * A missing field or bad JSON throws inside the try and falls through to null, the same result
     * as having no record.
     */
    public DownloadTaskInfo getTaskInfo(String taskId) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(SHARE_SP_NAME, Context.MODE_PRIVATE);
            String taskInfoString = preferences.getString(taskId, "");
            if (!TextUtils.isEmpty(taskInfoString)) {
                JSONObject jsonObject = new JSONObject(taskInfoString);
                DownloadTaskInfo taskInfo = new DownloadTaskInfo();
                taskInfo.setId(jsonObject.getString("id"));
                taskInfo.setDownloadUrl(jsonObject.getString("download_url"));
                taskInfo.setFilePath(jsonObject.getString("file_path"));
                taskInfo.setSize(jsonObject.getLong("size"));
                taskInfo.setDownloadLocation(jsonObject.getLong("download_location"));
                taskInfo.setDownloadStatus(jsonObject.getInt("download_status"));
                return taskInfo;
            }
        } catch (Exception e) {
        }

        return null;
    }

    public synchronized void saveTask(DownloadTaskInfo task) {
        if (task == null) {
            return;
        }
        SharedPreferences preferences = context
                .getSharedPreferences(SHARE_SP_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = preferences.edit();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", task.getId());
            jsonObject.put("download_url", task.getDownloadUrl());
            jsonObject.put("file_path", task.getFilePath());
            jsonObject.put("size", task.getSize());
            jsonObject.put("download_location", task.getDownloadLocation());
            jsonObject.put("download_status", task.getDownloadStatus());
            // The whole record is replaced under its id, so a later save for the same task
            // overwrites it rather than merging.
            edit.putString(task.getId(), jsonObject.toString());
            edit.commit();
        } catch (Exception e) {
        }

    }

    /**
     * Read-modify-write of the status alone. It does nothing for an empty id or an unsaved id, and
     * holding the lock keeps a concurrent save from landing between the read and the write.
     */
    public synchronized void updateTask(String taskId, int downloadStatus) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        DownloadTaskInfo taskInfo = getTaskInfo(taskId);
        if (taskInfo != null) {
            taskInfo.setDownloadStatus(downloadStatus);
            saveTask(taskInfo);
        }
    }
}
