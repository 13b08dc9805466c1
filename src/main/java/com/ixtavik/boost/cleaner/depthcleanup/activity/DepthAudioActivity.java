/*
 * Lists the device's audio files, lets the user check some, and deletes the checked ones after a
 * confirmation dialog. onCreate loads the list on a background thread and posts LOAD_AUDIO_OVER.
 * The handler then attaches the adapter, the select-all checkbox and the adapter's selection
 * listener, which all read and change the check flags of the shared audios list. The remove button
 * opens the dialog, whose positive button starts RemoveAudio on another thread. That thread posts
 * REMOVE_AUDIO_OVER, and the handler drops the checked rows, reports the freed size and closes the
 * screen once nothing is left.
 */
package com.ixtavik.boost.cleaner.depthcleanup.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavilio.minicleaner.Firebase;
import com.quavilio.minicleaner.ad.AdFullControl;
import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.depthcleanup.depthnewadapter.DepthNewAudioAdapter;
import com.ixtavik.boost.cleaner.depthcleanup.entity.DepthAudio;
import com.ixtavik.boost.cleaner.depthcleanup.utils.GetThemeFileUtils;
import com.ixtavik.boost.cleaner.whatsappclean.interfacemy.MyListener;

import java.io.File;
import java.util.List;

/**
 * 深度清理audio界面
 */

public class DepthAudioActivity extends AppCompatActivity {
    public RecyclerView mRlvTypeShow;
    public CheckBox mCbBox;
    public Button mBtnRemove;
    /**
     * Filled by the loading thread and read by the deleting thread and the handler. It stays null
     * until loading ends, and each entry's check flag marks it for deletion.
     */
    public List<DepthAudio> audios;
    public DepthNewAudioAdapter adapterAudio;
    /**
     * These are the msg.what codes that let the handler tell the load result from the delete
     * result.
     */
    public final int LOAD_AUDIO_OVER = 100121;
    public final int REMOVE_AUDIO_OVER = 101211;
    public AlertDialog dialog;

    /**
     * 在后台线程删除选中的audio
     */
    private void RemoveAudio() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Adds up the sizes of checked entries so the toast can report how much space was
                // freed.
                long size = 0;
                //循环删除选中的音频
                for (int i = 0; i < audios.size(); i++) {
                    DepthAudio audio = audios.get(i);
                    if (audio.isCheck()) {
                        size += audio.getSize();
                        //删除
                        deleteAudio(DepthAudioActivity.this, audio.getPath());
                        File file = new File(audio.getPath());
                        file.delete();
                    }
                }
                Message msg = Message.obtain();
                msg.what = REMOVE_AUDIO_OVER;
                // The size is formatted on this worker thread and sent as msg.obj, and the handler
                // casts it back to String.
                msg.obj = Formatter.formatFileSize(DepthAudioActivity.this, size);
                handler.sendMessage(msg);
            }
        }).start();
    }


    public boolean deleteAudio(Context context, String file) {

        // Deletes rows of the external MediaStore files table whose DATA column equals the path.
        // Returns true only if at least one row was removed.
        return context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.Files.FileColumns.DATA + " = ?",
                new String[]{file}) > 0;
    }

    /**
     * 创建确认删除的对话框
     */
    private AlertDialog getDialog(Context context) {
        // Both buttons share one listener, which tells them apart by the button code. The dialog
        // is built once in init and reused for every removal.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.confirm_to_delete_audios)
                .setNegativeButton(android.R.string.cancel, mDialogOnClickListener)
                .setPositiveButton(android.R.string.yes, mDialogOnClickListener);
        return builder.create();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depth_default);
        init();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is read off the main thread. The message hands the result back so views
                // are only touched by the handler.
                audios = GetThemeFileUtils
                        .getAudio(PhotoClearApplication.getApplication());
                handler.sendEmptyMessage(LOAD_AUDIO_OVER);
            }
        }).start();

    }

    private void init() {
        initToobar();
        // The dialog is created before the views are looked up. The remove button starts disabled
        // until something is checked.
        dialog = getDialog(this);
        mRlvTypeShow = (RecyclerView) findViewById(R.id.rlv_depth_new_show);
        mBtnRemove = (Button) findViewById(R.id.bt_depth_new_type_remove);
        mCbBox = (CheckBox) findViewById(R.id.cb_check_depth_new_all);
        mBtnRemove.setOnClickListener(viewListenr);
        setRemoveButton();
    }

    /**
     * 处理页面点击后的对应操作
     */
    public View.OnClickListener viewListenr = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_depth_new_type_remove:
                    // This only shows the confirmation. Nothing is deleted until the dialog's
                    // positive button is pressed.
                    dialog.show();
                    AdFullControl.AdvancedCleanAudioActivityRemoveButton.showAd();
                    Firebase.getInstance(view.getContext()).logEvent(
                            "advancedclean_audio_界面_点击_删除");
                    break;
            }
        }
    };

    /**
     * Created with the no-argument constructor while the activity is built, so it binds to the
     * main thread's looper and every case runs there.
     */
    public android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_AUDIO_OVER:
                    // With a null or empty list, no adapter or listeners are attached. The button
                    // then stays disabled and the checkbox does nothing.
                    if (audios != null && !audios.isEmpty()) {
                        LinearLayoutManager manager = new LinearLayoutManager(DepthAudioActivity.this);
                        mRlvTypeShow.setHasFixedSize(true);
                        mRlvTypeShow.setNestedScrollingEnabled(false);
                        mRlvTypeShow.setLayoutManager(manager);
                        adapterAudio = new DepthNewAudioAdapter(audios, DepthAudioActivity.this);

                        mRlvTypeShow.setAdapter(adapterAudio);
                        /**
                         * 加入CheckBox的click事件
                         */
                        mCbBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Checking selects every row and puts the total count and size on
                                // the button. Unchecking clears every flag and resets the button.
                                if (((CheckBox) view).isChecked()) {
                                    for (int i = 0; i < audios.size(); i++) {
                                        audios.get(i).setCheck(true);
                                    }
                                    adapterAudio.notifyDataSetChanged();
                                    long size = 0;
                                    int count = 0;
                                    for (int i = 0; i < audios.size(); i++) {
                                        DepthAudio audio = audios.get(i);
                                        if (audio.isCheck()) {
                                            size += audio.getSize();
                                            count++;
                                        }
                                    }
                                    setRemoveButtons(count, size);
                                } else {
                                    for (int i = 0; i < audios.size(); i++) {
                                        audios.get(i).setCheck(false);
                                    }
                                    adapterAudio.notifyDataSetChanged();
                                    setRemoveButtons(0, 0);
                                }
                            }
                        });
                        // Runs when the adapter reports a selection change. It recounts every row,
                        // keeps the select-all box checked only while all rows are checked, and
                        // updates the button; for example, 2 of 5 checked gives count 2 and an
                        // unchecked box.
                        adapterAudio.setListener(new MyListener() {
                            @Override
                            public void setList() {
                                long size = 0;
                                int count = 0;
                                for (int i = 0; i < audios.size(); i++) {
                                    DepthAudio audio = audios.get(i);
                                    if (audio.isCheck()) {
                                        size += audio.getSize();
                                        count++;
                                    }
                                }
                                if (count == audios.size()) {
                                    mCbBox.setChecked(true);
                                } else {
                                    mCbBox.setChecked(false);
                                }
                                if (count == 0) {
                                    setRemoveButtons(0,0);
                                } else {
                                    setRemoveButtons(count, size);
                                }
                            }
                        });
                    }
                    break;
                case REMOVE_AUDIO_OVER:
                    // Asks the media scanner to rescan external storage after the deletions.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(Environment.getExternalStorageDirectory())));
                    String size = (String) msg.obj;
                    // Walks backwards so that removing an entry does not shift the positions still
                    // to be visited.
                    for (int i = audios.size() - 1; i >= 0; i--) {
                        DepthAudio audio = audios.get(i);
                        if (audio.isCheck()) {
                            audios.remove(audio);
                        }
                    }
                    adapterAudio.notifyDataSetChanged();
                    Toast.makeText(DepthAudioActivity.this, getString(R.string.get_num_storage, size), Toast.LENGTH_SHORT).show();
                    // When every row has been deleted there is nothing left to show, so the
                    // activity closes.
                    if (audios.isEmpty()) {
                        finish();
                    }
                    break;
            }
        }
    };


    /**
     * 初始化ToolBar
     */
    private void initToobar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_depth_new);
        toolbar.setTitle(R.string.audio);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        // View elevation exists only from Lollipop onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * 调用remove默认按钮设置
     */
    private void setRemoveButton() {
        mBtnRemove.setEnabled(false);
        mBtnRemove.setText(getResources().getString(R.string.whats_remove_default));
    }

    /**
     * 按选中的数量和大小设置remove按钮
     */
    private void setRemoveButtons(int count, long size) {
        // Zero selected disables the button and shows the default text. Otherwise the text gets
        // the count and a readable size, such as 3 and 4.2 MB.
        String txt = null;
        if (count == 0) {
            mBtnRemove.setEnabled(false);
            txt = getResources().getString(R.string.whats_remove_default);
        } else {
            mBtnRemove.setEnabled(true);
            txt = String.format(getResources().getString(R.string.whats_remove_nodefault),
                    String.valueOf(count), Formatter.formatFileSize(this, size));
        }
        mBtnRemove.setText(txt);
    }


    public DialogInterface.OnClickListener mDialogOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            switch (i) {
                // Cancel has no case and only dismisses the dialog.
                case DialogInterface.BUTTON_POSITIVE:
                    // Disables the button before deletion starts, then runs the removal off the
                    // main thread.
                    setRemoveButton();
                    RemoveAudio();
                    Firebase.getInstance(((Dialog) dialogInterface).getContext()).logEvent(
                            "advancedclean_audio_界面_确定_删除");
                    break;
            }
        }
    };
}
