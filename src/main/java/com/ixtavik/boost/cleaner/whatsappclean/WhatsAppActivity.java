/*
 * Gates everything on storage permission in onResume, then runs GetWhatsMedia.getWhatsMedia once
 * on a background thread and publishes the GroupEnity on the UI thread before drawing sizes and
 * previews. The category cards get click handlers only after that first scan. Each click goes
 * through showTypeAd: an empty category gives a toast, and otherwise a full-screen ad is shown,
 * passing this activity, which implements OnAdShowResultListener. onAdShowResult then opens
 * WhatsappTypeActivity with the matching Config type. Leaving, by the toolbar arrow or the back
 * key, also goes through an ad and finishes in its callback.
 */
package com.ixtavik.boost.cleaner.whatsappclean;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.whatsappclean.adapter.WhatsAppImageItemAdapter;
import com.ixtavik.boost.cleaner.whatsappclean.adapter.WhatsAppVideoItemAdapter;
import com.ixtavik.boost.cleaner.whatsappclean.config.Config;
import com.ixtavik.boost.cleaner.whatsappclean.entity.GroupEnity;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Images;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Video;
import com.ixtavik.boost.cleaner.whatsappclean.utils.GetTypeSize;
import com.ixtavik.boost.cleaner.whatsappclean.utils.GetWhatsMedia;
import com.quavilio.minicleaner.PermissionUtil;
import com.quavilio.minicleaner.ad.AdFullControl;
import com.quavilio.minicleaner.ad.AdNativeControl;

import java.util.ArrayList;
import java.util.List;

/**
 * WhatsApp 清理界面：扫描 WhatsApp/Media，显示总大小和各类大小，点击一类打开 WhatsappTypeActivity。
 * 扫描结果放在 PhotoClearApplication.groupEnity，类型界面删除后更新它，返回时 onResume 重新显示大小。
 */
public class WhatsAppActivity extends AppCompatActivity implements AdFullControl.OnAdShowResultListener {
    /**
     * Set before the first scan and never cleared, so each instance scans once; later resumes only
     * redraw from the stored result.
     */
    public boolean isScan;
    public TextView mTvTotal, mTvImageSize, mTvVideoSize, mTvAudioSize, mTvVoiceSize, mTvDocSize, mTvJunkSize;
    public ProgressBar mPbScan;
    public GridView mGvImage, mGvVideo;

    /**
     * Reads the shared GroupEnity at click time, so counts reflect deletions made on the type
     * screen. The audio card counts audio and voice files together.
     */
    public View.OnClickListener viewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GroupEnity groupEnity = PhotoClearApplication.getApplication().groupEnity;
            switch (v.getId()) {
                case R.id.ll_whats_image:
                    showTypeAd(groupEnity.getImages().size(), AdFullControl.WhatsappActivityImageFullAd);
                    break;
                case R.id.ll_whats_video:
                    showTypeAd(groupEnity.getVideos().size(), AdFullControl.WhatsappActivityVideoFullAd);
                    break;
                case R.id.ll_whats_audio:
                    showTypeAd(groupEnity.getAudios().size() + groupEnity.getVoices().size(), AdFullControl.WhatsappActivityAudioFullAd);
                    break;
                case R.id.ll_whats_document:
                    showTypeAd(groupEnity.getDocuments().size(), AdFullControl.WhatsappActivityDocumentFullAd);
                    break;
            }
        }
    };

    /**
     * A zero count stops with a toast, with no ad and no navigation.
     */
    private void showTypeAd(int count, AdFullControl adFullControl) {
        if (count == 0) {
            Toast.makeText(this, "No files", Toast.LENGTH_SHORT).show();
        } else {
            adFullControl.showFullAd(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_app);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_whats);
        toolbar.setTitle(R.string.whats_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Routing the arrow through onBackPressed makes it show the exit ad too.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        mTvTotal = (TextView) findViewById(R.id.tv_whats_total);
        mPbScan = (ProgressBar) findViewById(R.id.pb_whats_scan);
        mTvImageSize = (TextView) findViewById(R.id.tv_whats_image_size);
        mTvVideoSize = (TextView) findViewById(R.id.tv_whats_video_size);
        mTvAudioSize = (TextView) findViewById(R.id.tv_whats_audio_size);
        mTvVoiceSize = (TextView) findViewById(R.id.tv_whats_voice_size);
        mTvDocSize = (TextView) findViewById(R.id.tv_whats_document_size);
        mTvJunkSize = (TextView) findViewById(R.id.tv_whats_junk_size);
        mGvImage = (GridView) findViewById(R.id.gv_whats_image);
        mGvVideo = (GridView) findViewById(R.id.gv_whats_video);
        // 预览图点击和所在卡片一样
        mGvImage.setOnItemClickListener((parent, view, position, id) -> findViewById(R.id.ll_whats_image).performClick());
        mGvVideo.setOnItemClickListener((parent, view, position, id) -> findViewById(R.id.ll_whats_video).performClick());
        // The native ad is placed in fl_whats_native as soon as the layout is set, independent of
        // the scan.
        AdNativeControl.WhatsAppClean.showAd(findViewById(R.id.fl_whats_native), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without permission it asks with request code 1 and returns before any scan starts.
        if (!PermissionUtil.checkExternalStoragePermission(this)) {
            PermissionUtil.requestExternalStoragePermission(this, 1);
            return;
        }
        final PhotoClearApplication app = PhotoClearApplication.getApplication();
        // Clearing groupEnity before scanning marks the result as pending; while it is null, a
        // resume that lands in the else branch draws nothing.
        if (!isScan) {
            isScan = true;
            app.groupEnity = null;
            new Thread(() -> {
                // The scan runs off the main thread, and groupEnity is assigned on the UI thread
                // right before showSizes reads it.
                GroupEnity groupEnity = GetWhatsMedia.getWhatsMedia(app);
                runOnUiThread(() -> {
                    app.groupEnity = groupEnity;
                    showSizes();
                    findViewById(R.id.ll_whats_image).setOnClickListener(viewListener);
                    findViewById(R.id.ll_whats_video).setOnClickListener(viewListener);
                    findViewById(R.id.ll_whats_audio).setOnClickListener(viewListener);
                    findViewById(R.id.ll_whats_document).setOnClickListener(viewListener);
                    // The scan-finish ad is requested only after the sizes and card handlers are
                    // in place.
                    AdFullControl.WhatsappActivityScanFinishFullAd.showAd();
                });
            }).start();
        } else if (app.groupEnity != null) {
            // 从类型界面返回：显示删除后的大小
            showSizes();
        }
    }

    /**
     * Needs a non-null groupEnity; both callers assign or check it first. Each size is formatted
     * from bytes, and the progress bar is hidden for good.
     */
    private void showSizes() {
        GroupEnity groupEnity = PhotoClearApplication.getApplication().groupEnity;
        mPbScan.setVisibility(View.GONE);
        mTvTotal.setText(getString(R.string.whats_total, GetTypeSize.TotalSize(this, groupEnity)));
        mTvImageSize.setText(Formatter.formatFileSize(this, GetTypeSize.getImageSize(groupEnity)));
        mTvVideoSize.setText(Formatter.formatFileSize(this, GetTypeSize.getVideoSize(groupEnity)));
        mTvAudioSize.setText(Formatter.formatFileSize(this, GetTypeSize.getAudioSize(groupEnity)));
        mTvVoiceSize.setText(Formatter.formatFileSize(this, GetTypeSize.getVoiceSize(groupEnity)));
        mTvDocSize.setText(Formatter.formatFileSize(this, GetTypeSize.getDocumentSize(groupEnity)));
        mTvJunkSize.setText(Formatter.formatFileSize(this, GetTypeSize.getJunkSize(groupEnity)));
        // 预览最多 5 个
        List<Images> images = groupEnity.getImages();
        List<Video> videos = groupEnity.getVideos();
        // Math.min keeps the end in range: 3 images preview all 3, and 12 preview the first 5. The
        // copy keeps the adapter off a view backed by the shared list.
        mGvImage.setAdapter(new WhatsAppImageItemAdapter(new ArrayList<>(images.subList(0, Math.min(5, images.size())))));
        // An empty list hides its preview grid instead of showing an empty one.
        mGvImage.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        mGvVideo.setAdapter(new WhatsAppVideoItemAdapter(new ArrayList<>(videos.subList(0, Math.min(5, videos.size())))));
        mGvVideo.setVisibility(videos.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 拒绝存储权限就关闭；允许时下一次 onResume 开始扫描
        if (requestCode == 1 && !PermissionUtil.checkRequestExternalStoragePermissionResult(permissions, grantResults)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The exit ad's callback finishes the activity whatever result it reports.
        AdFullControl.WhatsappActivityExitFullAd.showFullAd(result -> finish());
    }

    @Override
    public void onAdShowResult(AdFullControl adControl, boolean isSuccess) {
        // isSuccess is not checked, so the type screen opens whether or not the ad was shown;
        // other ad controls fall through.
        switch (adControl) {
            case WhatsappActivityImageFullAd:
                startType(Config.IMAGE);
                break;
            case WhatsappActivityVideoFullAd:
                startType(Config.VIDEO);
                break;
            case WhatsappActivityAudioFullAd:
                startType(Config.AUDIO_VOICE);
                break;
            case WhatsappActivityDocumentFullAd:
                startType(Config.DOCUMENT);
                break;
        }
    }

    /**
     * Audio and voice share one type screen through Config.AUDIO_VOICE.
     */
    private void startType(int type) {
        Intent intent = new Intent(this, WhatsappTypeActivity.class);
        intent.putExtra(WhatsappTypeActivity.TYPE, type);
        startActivity(intent);
    }
}
