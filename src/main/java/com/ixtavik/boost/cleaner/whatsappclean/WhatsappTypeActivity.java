/*
 * Shows one category of scanned WhatsApp files from the application's shared GroupEnity, lets the
 * user tick items and deletes the ticked files. onCreate picks the list, adapter and full-screen
 * ad from the type extra. From then on, items drives everything else: the select-all box writes
 * every item's check flag, setRemoveButton recounts the ticked items and their bytes, and
 * removeFiles deletes them. The four entity classes share no common type, so isCheck, setCheck,
 * getSize and getFile dispatch with instanceof. Deletion runs on a worker thread, while list
 * changes and view updates go back to the UI thread.
 */
package com.ixtavik.boost.cleaner.whatsappclean;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.whatsappclean.adapter.AudioVoiceAdapter;
import com.ixtavik.boost.cleaner.whatsappclean.adapter.DocumentAdapter;
import com.ixtavik.boost.cleaner.whatsappclean.adapter.ImagesAdapter;
import com.ixtavik.boost.cleaner.whatsappclean.adapter.VideoAdapter;
import com.ixtavik.boost.cleaner.whatsappclean.config.Config;
import com.ixtavik.boost.cleaner.whatsappclean.entity.AudioVoice;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Document;
import com.ixtavik.boost.cleaner.whatsappclean.entity.GroupEnity;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Images;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Video;
import com.ixtavik.boost.cleaner.whatsappclean.interfacemy.MyListener;
import com.quavilio.minicleaner.ad.AdFullControl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * WhatsApp 单类文件列表（图片、视频、音频+语音、文档，按 Config 类型），选中后确认删除文件，
 * 并从 PhotoClearApplication.groupEnity 里去掉，WhatsAppActivity 返回时显示新的大小。
 */
public class WhatsappTypeActivity extends AppCompatActivity {
    /**
     * Intent extra key read in onCreate; a caller puts one of the Config type constants under it.
     */
    public static final String TYPE = "type";
    public int type;
    public GroupEnity groupEnity;
    /**
     * 当前类型的列表，和适配器用的是同一个
     */
    public List<?> items;
    /**
     * Raw type so one field can hold any of the four adapters; only notifyDataSetChanged is called
     * through it.
     */
    public RecyclerView.Adapter adapter;
    /**
     * Full-screen ad placement that matches the type, shown each time a delete is confirmed.
     */
    public AdFullControl removeAd;
    public RecyclerView mRlvTypeShow;
    public Button mBtnRemove;
    public CheckBox mCbBox;
    public AlertDialog dialog;

    /**
     * Given to each adapter through setListener; whenever setList is called, the button text and
     * the select-all box are recomputed from items.
     */
    public MyListener listener = new MyListener() {
        @Override
        public void setList() {
            setRemoveButton();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depth_default);
        // A missing extra means images; any value other than IMAGE, VIDEO or AUDIO_VOICE falls
        // through to the document branch.
        type = getIntent().getIntExtra(TYPE, Config.IMAGE);
        groupEnity = PhotoClearApplication.getApplication().groupEnity;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_depth_new);
        mRlvTypeShow = (RecyclerView) findViewById(R.id.rlv_depth_new_show);
        mBtnRemove = (Button) findViewById(R.id.bt_depth_new_type_remove);
        mCbBox = (CheckBox) findViewById(R.id.cb_check_depth_new_all);
        switch (type) {
            case Config.IMAGE:
                toolbar.setTitle(R.string.image);
                items = groupEnity.getImages();
                ImagesAdapter imagesAdapter = new ImagesAdapter(this, groupEnity.getImages(), this);
                imagesAdapter.setListener(listener);
                adapter = imagesAdapter;
                removeAd = AdFullControl.WhatsappTypeActivityImageFullAd;
                break;
            case Config.VIDEO:
                toolbar.setTitle(R.string.video);
                items = groupEnity.getVideos();
                VideoAdapter videoAdapter = new VideoAdapter(groupEnity.getVideos(), this, this);
                videoAdapter.setListener(listener);
                adapter = videoAdapter;
                removeAd = AdFullControl.WhatsappTypeActivityVideoFullAd;
                break;
            case Config.AUDIO_VOICE:
                toolbar.setTitle(R.string.audio);
                // setAudioVoice merges the audio and voice lists into the adapter's own
                // audioVoices list, so items points at that merged list rather than at either list
                // in groupEnity.
                AudioVoiceAdapter audioVoiceAdapter = new AudioVoiceAdapter(new ArrayList<>(), this);
                audioVoiceAdapter.setAudioVoice(groupEnity.getAudios(), groupEnity.getVoices());
                audioVoiceAdapter.setListener(listener);
                items = audioVoiceAdapter.audioVoices;
                adapter = audioVoiceAdapter;
                removeAd = AdFullControl.WhatsappTypeActivityAudioFullAd;
                break;
            default:
                toolbar.setTitle(R.string.document);
                items = groupEnity.getDocuments();
                DocumentAdapter documentAdapter = new DocumentAdapter(groupEnity.getDocuments(), this);
                documentAdapter.setListener(listener);
                adapter = documentAdapter;
                removeAd = AdFullControl.WhatsappTypeActivityDocumentFullAd;
                break;
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Images and videos use a 3-column grid; audio and documents use a single column.
        if (type == Config.IMAGE || type == Config.VIDEO) {
            // 第 0 行是广告，占满 3 列
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 takes all 3 spans, so positions 1 to 3 fill the next row and 4 to
                    // 6 the one after.
                    return position == 0 ? 3 : 1;
                }
            });
            mRlvTypeShow.setLayoutManager(layoutManager);
        } else {
            mRlvTypeShow.setLayoutManager(new LinearLayoutManager(this));
        }
        mRlvTypeShow.setAdapter(adapter);

        // The box has already toggled when the click arrives, so its new state is copied to every
        // item; setRemoveButton then sets it again from the counts, which keeps it unchecked for
        // an empty list.
        mCbBox.setOnClickListener(v -> {
            for (Object item : items) {
                setCheck(item, mCbBox.isChecked());
            }
            adapter.notifyDataSetChanged();
            setRemoveButton();
        });
        // Built once and reused on every tap; only the positive button starts removeFiles, while
        // cancel just dismisses.
        dialog = new AlertDialog.Builder(this).setTitle(R.string.whats_confirm_delete)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.yes, (d, which) -> removeFiles()).create();
        mBtnRemove.setOnClickListener(v -> dialog.show());
        // The initial text and enabled state match whatever check flags the items already carry.
        setRemoveButton();
    }

    /**
     * 按选中的数量和大小设置全选框和 remove 按钮
     */
    private void setRemoveButton() {
        // Both counters fill in one pass; for example, two ticked files of 1 MB and 3 MB give num
        // 2 and size 4 MB, and the size is shown through Formatter.formatFileSize.
        int num = 0;
        long size = 0;
        for (Object item : items) {
            if (isCheck(item)) {
                num++;
                size += getSize(item);
            }
        }
        // Checked only when every item is ticked and there is at least one item, so an empty list
        // leaves it unchecked.
        mCbBox.setChecked(num > 0 && num == items.size());
        mBtnRemove.setEnabled(num > 0);
        mBtnRemove.setText(num == 0 ? getString(R.string.whats_remove_default)
                : getString(R.string.whats_remove_nodefault, String.valueOf(num), Formatter.formatFileSize(this, size)));
    }

    /**
     * 在后台线程删除选中的文件，完成后从列表里去掉
     */
    private void removeFiles() {
        removeAd.showAd();
        // Disabled so the button cannot start a second delete while this one runs; setRemoveButton
        // sets it again afterwards.
        mBtnRemove.setEnabled(false);
        // The ticked items and their total are collected on the UI thread before the worker
        // starts, so the worker never reads check flags or items.
        final List<Object> removed = new ArrayList<>();
        long size = 0;
        for (Object item : items) {
            if (isCheck(item)) {
                removed.add(item);
                size += getSize(item);
            }
        }
        // Formatted now so the toast reports the bytes that were selected when the delete was
        // confirmed.
        final String removeSize = Formatter.formatFileSize(this, size);
        // Only the file deletions run off the UI thread.
        new Thread(() -> {
            for (Object item : removed) {
                getFile(item).delete();
            }
            // List changes go back to the UI thread because the adapter reads items while laying
            // out rows.
            runOnUiThread(() -> {
                items.removeAll(removed);
                // 音频和语音合在一个列表里，也要从扫描结果的两个列表里去掉
                if (type == Config.AUDIO_VOICE) {
                    groupEnity.getAudios().removeAll(removed);
                    groupEnity.getVoices().removeAll(removed);
                }
                adapter.notifyDataSetChanged();
                setRemoveButton();
                Toast.makeText(this, getString(R.string.get_num_storage, removeSize), Toast.LENGTH_SHORT).show();
                // When the last item is gone, the screen closes instead of showing an empty list.
                if (items.isEmpty()) {
                    finish();
                }
            });
        }).start();
    }

    /**
     * Any item that is not Images, Video or Document is cast to AudioVoice, so any other type
     * would throw ClassCastException.
     */
    private boolean isCheck(Object item) {
        if (item instanceof Images) return ((Images) item).isCheck();
        if (item instanceof Video) return ((Video) item).isCheck();
        if (item instanceof Document) return ((Document) item).ischeck();
        return ((AudioVoice) item).isCheck();
    }

    /**
     * Same dispatch order as isCheck; note that Document's setter is named setIscheck.
     */
    private void setCheck(Object item, boolean check) {
        if (item instanceof Images) ((Images) item).setCheck(check);
        else if (item instanceof Video) ((Video) item).setCheck(check);
        else if (item instanceof Document) ((Document) item).setIscheck(check);
        else ((AudioVoice) item).setCheck(check);
    }

    /**
     * Returns the size stored on the entity, not the file's current length on disk.
     */
    private long getSize(Object item) {
        if (item instanceof Images) return ((Images) item).getSize();
        if (item instanceof Video) return ((Video) item).getSize();
        if (item instanceof Document) return ((Document) item).getSize();
        return ((AudioVoice) item).getSize();
    }

    /**
     * File handed to the delete worker, found with the same instanceof order as the other helpers.
     */
    private File getFile(Object item) {
        if (item instanceof Images) return ((Images) item).getFile();
        if (item instanceof Video) return ((Video) item).getFile();
        if (item instanceof Document) return ((Document) item).getFile();
        return ((AudioVoice) item).getFile();
    }
}
