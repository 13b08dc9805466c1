/*
 * Shows a dialog for permissions the user has denied for good. Its settings button opens the app's
 * permission settings screen through AndPermission. When the user comes back from that screen, the
 * same permission list is checked again and the CallBackSetting hears success or failure. The
 * dialog cannot be dismissed by back press, and pressing cancel closes it without calling the
 * listener.
 */
package com.bs.antivirus.permission_rationale;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.ixtavik.boost.cleaner.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.List;

public class DialogUtils {


    /**
     * Only forwards to setPermission; the dialog's settings button enters here.
     */
    public static void grantPermissionSetting(Context context, List<String> permission, CallBackSetting listenerSetting) {
        setPermission(context, permission, listenerSetting);
    }

    public static void setPermission(final Context context, final List<String> permission, final CallBackSetting listener) {
        // Converted once so the comeback callback can pass the permissions in the array form
        // hasPermissions takes.
        final String[] arrPermission = permission.toArray(new String[permission.size()]);
        AndPermission.with(context)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        // Runs each time the user returns from the settings screen, so the
                        // listener is told once per visit.
                        if (AndPermission.hasPermissions(context, arrPermission)) {
                            listener.callScuess();
                        } else {
                            listener.callFail();
                        }
                    }
                })
                .start();
    }

    public static void showAlwayDineSettingDialog(final Context context, final List<String> permission, final CallBackSetting listener) {
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", Permission.transformText(context, permission)));
        new AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.title_dialog).setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogLooper, int which) {
                        grantPermissionSetting(context, permission, listener);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Left empty: on cancel neither callScuess nor callFail is called, so callers
                    // waiting on the listener get no answer.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                // 显示
                .show();
    }

    public interface CallBackSetting {
        void callScuess();

        void callFail();
    }
}
