/*
 * Shows the device's videos in a three-column grid, lets the user tick them, and deletes the
 * ticked ones from both the media database and the file system. onCreate loads the list on a
 * background thread and posts LOAD_VIDEO_OVER, on which the handler builds the grid and wires up
 * the select-all box and the listener given to the adapter. The shared videos list holds each
 * item's check flag, and the handler, the select-all box, the adapter listener and the removal
 * thread all read it. Confirming the dialog starts a removal thread that posts REMOVE_VIDEO_OVER
 * with the freed size. The handler then drops the ticked items from the list and closes the screen
 * if none remain.
 */
package com.ixtavik.boost.cleaner.depthcleanup.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavilio.minicleaner.Firebase;
import com.quavilio.minicleaner.ad.AdFullControl;
import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.depthcleanup.depthnewadapter.DepthNewVideoAdapter;
import com.ixtavik.boost.cleaner.depthcleanup.entity.DepthVideo;
import com.ixtavik.boost.cleaner.depthcleanup.utils.GetThemeFileUtils;
import com.ixtavik.boost.cleaner.whatsappclean.interfacemy.MyListener;

import java.io.File;
import java.util.List;

public class DepthVideoActivity extends AppCompatActivity {

    /**
     * Message codes that handleMessage switches on to tell a finished load from a finished
     * deletion.
     */
    public final int LOAD_VIDEO_OVER = 10012;
    public final int REMOVE_VIDEO_OVER = 10121;
    /**
     * Assigned by the loading thread started in onCreate and null until then, which is why the
     * handler checks it before building the grid. The check flag on each item is the only record
     * of what is selected.
     */
    public List<DepthVideo> videos;
    public RecyclerView mRlvTypeShow;
    public DepthNewVideoAdapter adapterVideo;
    public Button mBtnRemove;
    public CheckBox mCbBox;
    /**
     * Built once in init and shown again on each press of the remove button.
     */
    public AlertDialog dialog;

    /**
     * Shared by both dialog buttons; cancel and any other button do nothing.
     */
    public DialogInterface.OnClickListener mDialogOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:
                    // 删除选中的视频
                    setRemoveButton();
                    RemoveVideo();
                    // The context comes from the dialog because the listener only receives a
                    // DialogInterface.
                    Firebase.getInstance(((Dialog) dialog).getContext()).logEvent("advancedclean_video_界面_确定_删除");
                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Runs the deletion off the main thread and adds up the sizes of the checked items. For
     * example, two checked videos of 10 MB and 5 MB give 15 MB, which is formatted into the
     * message for the toast.
     */
    private void RemoveVideo() {
        // delete the checked videos on the sd card
        new Thread(new Runnable() {
            @Override
            public void run() {
                long whatsRemoveSize = 0;
                for (int i = 0; i < videos.size() ; i++) {
                    DepthVideo video = videos.get(i);
                    if (video.isCheck()) {
                        whatsRemoveSize += video.getSize();
                        // 删除存储器视频， 更新数据库
                        deleteVideo(DepthVideoActivity.this, video.getPath());
                        File tmpFile = new File(video.getPath());
                        tmpFile.delete();
                    }
                }
                // The result is passed back through the handler so that the list and the views are
                // changed in handleMessage rather than on this thread.
                Message message = Message.obtain();
                message.what = REMOVE_VIDEO_OVER;
                message.obj = Formatter.formatFileSize(DepthVideoActivity.this, whatsRemoveSize);
                handler.sendMessage(message);
            }
        }).start();
    }

    public View.OnClickListener viewListenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_depth_new_type_remove:
                    // Only shows the confirmation; deletion starts from the dialog's positive
                    // button.
                    dialog.show();
                    AdFullControl.AdvancedCleanVideoActivityRemoveButton.showAd();
                    Firebase.getInstance(v.getContext()).logEvent("advancedclean_video_界面_点击_删除");
                    break;
            }
        }
    };

    /**
     * Both buttons share mDialogOnClickListener, which tells them apart by the button constant it
     * receives.
     */
    private AlertDialog getDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.confirm_to_delete_videos).setNegativeButton(android.R.string.cancel,
                mDialogOnClickListener).setPositiveButton(android.R.string.yes, mDialogOnClickListener);
        return builder.create();
    }
    /**
     * Must run after setContentView because every view is looked up here; the remove button starts
     * disabled until something is checked.
     */
    private void init() {
        initToobar();
        dialog = getDialog(this);
        mRlvTypeShow = (RecyclerView) findViewById(R.id.rlv_depth_new_show);
        mBtnRemove = (Button) findViewById(R.id.bt_depth_new_type_remove);
        mCbBox = (CheckBox) findViewById(R.id.cb_check_depth_new_all);
        mBtnRemove.setOnClickListener(viewListenr);
        setRemoveButton();
    }

    private void initToobar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_depth_new);
        toolbar.setTitle(R.string.video);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        // The toolbar's setElevation exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }

    /**
     * Deletes the MediaStore Files rows whose DATA column equals the given path and returns true
     * if at least one row was removed. It does not touch the file on disk.
     */
    public boolean deleteVideo(Context context, String path) {
        ContentResolver resolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Files.FileColumns.DATA + "=?";
        String[] selectionArgs = new String[] { path };
        int deleteCount = resolver.delete(filesUri, selection, selectionArgs);
        if (deleteCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Disabled state with the default label, used whenever nothing is selected.
     */
    private void setRemoveButton(){
        mBtnRemove.setEnabled(false);
        String btnMessage = getResources().getString(R.string.whats_remove_default);
        mBtnRemove.setText(btnMessage);
    }

    /**
     * A count of 0 gives the same disabled default state as setRemoveButton. Otherwise the button
     * is enabled and the count and formatted size fill the two placeholders, for example 3 and
     * 4.00 MB.
     */
    private void setRemoveButtons(int count,long size){
        String btnMessage;
        if(count==0){
            mBtnRemove.setEnabled(false);
            btnMessage = getResources().getString(R.string.whats_remove_default);
        }else{
            mBtnRemove.setEnabled(true);
            btnMessage = String.format(getResources().getString(R.string.whats_remove_nodefault),
                    String.valueOf(count), Formatter.formatFileSize(this, size));
        }
        mBtnRemove.setText(btnMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depth_default);
        init();
        // Loading runs off the main thread, and the handler is told once videos has been assigned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                videos = GetThemeFileUtils.getVideo(PhotoClearApplication.getApplication());
                handler.sendEmptyMessage(LOAD_VIDEO_OVER);
            }
        }).start();
    }

    /**
     * Bound to the thread that creates the activity, so everything in handleMessage, including all
     * view updates, runs there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_VIDEO_OVER:
                    // A null or empty result leaves the grid without an adapter and the select-all
                    // box without a listener.
                    if(videos!=null && videos.size()>0) {
                        final GridLayoutManager layoutManager = new GridLayoutManager(DepthVideoActivity.this, 3);
                        layoutManager.setAutoMeasureEnabled(true);
                        layoutManager.setSmoothScrollbarEnabled(true);
                        // Position 0 spans all three columns, so the first cell takes a full row
                        // and the rest sit three to a row.
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                           @Override
                            public int getSpanSize(int position) {
                                if (position == 0) {
                                    return 3;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        mRlvTypeShow.setHasFixedSize(true);
                        mRlvTypeShow.setNestedScrollingEnabled(false);
                        mRlvTypeShow.setLayoutManager(layoutManager);
                        adapterVideo = new DepthNewVideoAdapter(videos, DepthVideoActivity.this, DepthVideoActivity.this);
                        mRlvTypeShow.setAdapter(adapterVideo);
                        mCbBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // At click time isChecked already holds the new state, so true
                                // means select all.
                                boolean isClick = ((CheckBox) view).isChecked();
                                if (isClick) {
                                    for (int i = 0; i < videos.size(); i++) {
                                        videos.get(i).setCheck(true);
                                    }
                                    adapterVideo.notifyDataSetChanged();
                                    long size = 0;
                                    int num = 0;
                                    // Recounts after ticking; with every item checked, num equals
                                    // videos.size() and size is the total of all the sizes.
                                    for (int i = 0; i < videos.size(); i++) {
                                        DepthVideo what = videos.get(i);
                                        if (what.isCheck()) {
                                            num = num + 1;
                                            size += what.getSize();
                                        }
                                    }
                                    setRemoveButtons(num, size);
                                } else {
                                    for (int i = 0; i < videos.size(); i++) {
                                        videos.get(i).setCheck(false);
                                    }
                                    adapterVideo.notifyDataSetChanged();
                                    setRemoveButtons(0, 0);
                                }
                            }
                        });
                        adapterVideo.setListener(new MyListener() {
                            @Override
                            public void setList() {
                                long size = 0;
                                int num = 0;
                                for (int i = 0; i < videos.size(); i++) {
                                    DepthVideo what = videos.get(i);
                                    if (what.isCheck()) {
                                        num = num + 1;
                                        size += what.getSize();
                                    }
                                }
                                if (num == videos.size()) {
                                    mCbBox.setChecked(true);
                                } else {
                                    mCbBox.setChecked(false);
                                }
                                if (num == 0) {
                                    setRemoveButton();
                                } else {
                                    setRemoveButtons(num, size);
                                }
                            }
                        });
                    }
                    break;
                case REMOVE_VIDEO_OVER:
                    // Notify the mediacore to scan again, The notify will refresh
                    // the file content in sd card
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(Environment.getExternalStorageDirectory())));
                    // remove the deleted videos and refresh the list
                    String size = (String) msg.obj;
                    // Walks backwards so that removing an item does not shift the indices still to
                    // be visited.
                    for (int i = videos.size() -1; i >=0; i--) {
                        DepthVideo foot = videos.get(i);
                        if (foot.isCheck()) {
                            videos.remove(foot);
                        }
                    }
                    adapterVideo.notifyDataSetChanged();
                    Toast.makeText(DepthVideoActivity.this,
                            getString(R.string.get_num_storage, size),
                            Toast.LENGTH_SHORT).show();
                    // Closes the screen once every video has been deleted.
                    if (videos.isEmpty()) {
                        finish();
                    }
                break;
            }
        }
    };
}
