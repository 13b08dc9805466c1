/*
 * Shows device storage usage and five categories of cleanable content: images, videos, audio,
 * documents and apps. onCreate binds the views and measures storage on a background thread. After
 * the storage permission check, onResume starts one loader per category; each loader stores its
 * list in a field and posts its message code to the main-thread handler, which enables the card
 * and fills in sizes and previews. Tapping a card or a preview grid shows a full-screen ad with
 * this activity as listener, and onAdShowResult opens the matching detail screen. The app category
 * is loaded and shown only below Android P.
 */
package com.ixtavik.boost.cleaner.depthcleanup.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.quavilio.minicleaner.AppCacheUtils;
import com.quavilio.minicleaner.Firebase;
import com.quavilio.minicleaner.PermissionUtil;
import com.quavilio.minicleaner.ad.AdFullControl;
import com.quavilio.minicleaner.ad.AdNativeControl;
import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.ReadSystemMemory;
import com.ixtavik.boost.cleaner.clean.entity.Appli;
import com.ixtavik.boost.cleaner.clean.sdutils.SDCardInfo;
import com.ixtavik.boost.cleaner.clean.sdutils.StorageUtil;
import com.ixtavik.boost.cleaner.clean.view.ProgressBarCircularIndeterminate;
import com.ixtavik.boost.cleaner.cleanphoto.entry.ChildPhoto;
import com.ixtavik.boost.cleaner.depthcleanup.adapter.DepthPhotoAdapter;
import com.ixtavik.boost.cleaner.depthcleanup.adapter.DepthVideoAdapter;
import com.ixtavik.boost.cleaner.depthcleanup.depthnewadapter.DepthNewAppAdapter;
import com.ixtavik.boost.cleaner.depthcleanup.entity.DepthAudio;
import com.ixtavik.boost.cleaner.depthcleanup.entity.DepthDocument;
import com.ixtavik.boost.cleaner.depthcleanup.entity.DepthVideo;
import com.ixtavik.boost.cleaner.depthcleanup.utils.GetThemeFileUtils;
import com.bs.antivirus.ui.applock.activity.AppManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class DepthcleanupActivityNew extends AppCompatActivity implements AdFullControl.OnAdShowResultListener {
    /**
     * Message codes posted to handler; each loader sends only its own code, so the values must
     * stay distinct from each other and from LOAD_CACHE for handleMessage to tell them apart.
     */
    public final int LOAD_IMAGE = 101;
    public final int LOAD_VIDEO = 202;
    public final int LOAD_AUDIO = 303;
    public final int LOAD_APP = 404;
    public final int LOAD_DOC = 505;
    public final static int LOAD_CACHE = 1;
    /**
     * Storage figures are written by the LoadCache worker thread and read by handler only after
     * LOAD_CACHE arrives.
     */
    public long totalStorageSize;
    public long freeStorageSize;
    public long mUsed;
    public int percent;
    public ProgressBar spProgress;
    public ReadSystemMemory readSystemMemory;
    public AppCacheUtils appUtils;
    /**
     * applis holds the full list delivered in the LOAD_APP message; previewApps holds at most its
     * first five entries, for the grid.
     */
    public List<Appli> applis;
    public List<Appli> previewApps;
    public TextView tvShow, tvSizeFormat;
    public ProgressBarCircularIndeterminate mPbi;

    /**
     * Each list stays null until its loader thread assigns it, so the click listener checks for
     * null as well as for empty.
     */
    public List<ChildPhoto> childPhotos;
    public List<DepthVideo> depthVideos;
    public List<DepthDocument> depthDocuments;
    public List<DepthAudio> depthAudios;


    public Toolbar mToolbar;
    public CardView mCdDepthImages;
    public TextView mTvDepthImgSize;
    public GridView mImageGridView;
    public GridView mVideoGridView;
    public CardView mCdDepthVideo;
    public TextView mTvDepthVideoSize;
    public CardView mCdDepthAudio;
    public TextView mTvDepthAudioSize;
    public CardView mCdDepthDoc;
    public TextView mTvDepthDocSize;
    public CardView mCdDepthApp;
    public TextView mTvDepthAppSize;
    /**
     * Despite its name this is the GridView that previews apps, not a TextView.
     */
    public GridView mTvDepthAppGrid;

    public ImageView mIvDepthAppArrow;
    public ImageView mIvDepthAudioArrow;
    public ImageView mIvDepthDocArrow;
    public FrameLayout mNativeBottomSheet;


    /**
     * Computes total and used storage on a background thread and posts the result.
     */
    private void LoadCache() {
        // Worker thread, so the storage queries stay off the UI thread; results go back to the
        // main thread through handler.
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {

                SDCardInfo sDCardInfo = StorageUtil.getSDCardInfo();
                SDCardInfo systemSpaceInfo = StorageUtil.getSystemSpaceInfo(PhotoClearApplication.getApplication());
                // With no SD card, only internal storage is counted; otherwise free and total are
                // summed across both. Example: SD 10 GB free of 32, internal 6 GB free of 32 gives
                // free 16 GB, total 64 GB.
                if (sDCardInfo != null) {
                    freeStorageSize = sDCardInfo.free + systemSpaceInfo.free;
                    totalStorageSize = sDCardInfo.total + systemSpaceInfo.total;
                } else {
                    freeStorageSize = systemSpaceInfo.free;
                    totalStorageSize = systemSpaceInfo.total;
                }
                // Continuing the example: used = 64 − 16 = 48 GB.
                mUsed = totalStorageSize - freeStorageSize;
                // Multiplying before dividing, in long arithmetic, keeps the percentage exact up
                // to truncation: 48 * 100 / 64 = 75, which fits the progress bar's 0–100 range.
                percent = (int) (mUsed * 100 / totalStorageSize);
                // Views may only be touched on the main thread, so the worker only posts a message
                // and handler renders the numbers.
                handler.sendEmptyMessage(LOAD_CACHE);
            }
        });
        mThread.start();
    }

    /**
     * Binds the category cards and preview grids, starts the bottom-sheet native ad, and wires the
     * shared click and touch listeners.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initContentUi() {
        mPbi = findViewById(R.id.ipb_depth_new);
        mPbi.setVisibility(View.VISIBLE);
        mCdDepthImages = findViewById(R.id.cd_depth_new_image);
        mTvDepthImgSize = findViewById(R.id.tv_depth_new_image_size);
        mImageGridView = findViewById(R.id.mgv_depth_new_show_photo);
        mCdDepthVideo = findViewById(R.id.cd_depth_new_video);
        mTvDepthVideoSize = findViewById(R.id.tv_depth_new_video_size);
        mVideoGridView = findViewById(R.id.mgv_depth_new_show_video);

        mNativeBottomSheet = findViewById(R.id.bootomsheet);
        AdNativeControl.AdvancedCleanCenterNative.showAd(mNativeBottomSheet, null);

        mCdDepthAudio = findViewById(R.id.cd_depth_new_audio);
        mTvDepthAudioSize = findViewById(R.id.tv_depth_new_audio_size);

        mCdDepthDoc = findViewById(R.id.cd_depth_new_document);
        mTvDepthDocSize = findViewById(R.id.tv_depth_new_docuement_size);

        mCdDepthApp = findViewById(R.id.cd_depth_new_apps);
        mTvDepthAppSize = findViewById(R.id.tv_depth_new_app_size);
        mTvDepthAppGrid = findViewById(R.id.mgv_depth_new_show_apps);


        mCdDepthImages.setOnClickListener(myListener);
        mCdDepthVideo.setOnClickListener(myListener);
        mCdDepthAudio.setOnClickListener(myListener);
        mCdDepthApp.setOnClickListener(myListener);
        mCdDepthDoc.setOnClickListener(myListener);
        // Cards start disabled so they ignore taps until data is ready; each handleMessage case
        // re-enables its own card when its data arrives.
        mCdDepthImages.setEnabled(false);
        mCdDepthVideo.setEnabled(false);
        mCdDepthAudio.setEnabled(false);
        mCdDepthApp.setEnabled(false);
        mCdDepthDoc.setEnabled(false);

        // Matches onResume, which skips loadApp on P and later, so the app card stays hidden
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mCdDepthApp.setVisibility(View.GONE);
        }

        // A tap on a preview grid opens its list like the card does.
        mVideoGridView.setOnTouchListener(mGrideViewOnTouchListener);
        mImageGridView.setOnTouchListener(mGrideViewOnTouchListener);
        mTvDepthAppGrid.setOnTouchListener(mGrideViewOnTouchListener);
    }

    @Override
    public void onBackPressed() {
        // finish runs inside the ad callback, so the screen closes only after the exit ad reports
        // a result, whatever that result is.
        AdFullControl.AdvancedActivityExitFullAd.showFullAd(result -> finish());
    }


    /**
     * Loads photos on a worker thread using the application object; the field is assigned before
     * LOAD_IMAGE is posted, so the handler sees the new list.
     */
    private void loadPhoto() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Application application = PhotoClearApplication.getApplication();
                childPhotos = GetThemeFileUtils.getPhoto(application, 5);
                handler.sendEmptyMessage(LOAD_IMAGE);
            }
        }).start();

    }

    /**
     * Same pattern as loadPhoto: the worker fills depthVideos, then posts LOAD_VIDEO.
     */
    private void loadVideo() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Application application = PhotoClearApplication.getApplication();
                depthVideos = GetThemeFileUtils.getVideo(application, 5);
                handler.sendEmptyMessage(LOAD_VIDEO);
            }
        }).start();
    }


    /**
     * Same pattern: the worker fills depthAudios, then posts LOAD_AUDIO.
     */
    private void loadAudio() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Application application = PhotoClearApplication.getApplication();
                depthAudios = GetThemeFileUtils.getAudio(application, 5);
                handler.sendEmptyMessage(LOAD_AUDIO);
            }
        }).start();
    }


    /**
     * Same pattern: the worker fills depthDocuments, then posts LOAD_DOC.
     */
    private void loadDoc() {


        new Thread(new Runnable() {
            @Override
            public void run() {
                Application application = PhotoClearApplication.getApplication();
                depthDocuments = GetThemeFileUtils.getDoc(application, 5);
                handler.sendEmptyMessage(LOAD_DOC);
            }
        }).start();

    }

    private void loadApp() {
        // Loading is handed to AppCacheUtils along with handler and LOAD_APP; the LOAD_APP case
        // casts msg.obj to List<Appli>, so the reply must carry that list.
        AppCacheUtils.getInstance().getAllCacheAsync(handler, LOAD_APP, null);


    }

    /**
     * Sets the toolbar as the action bar with an up arrow and no elevation, binds the storage
     * summary views, and starts the storage measurement. That measurement runs from onCreate,
     * before the permission check in onResume.
     */
    private void initHeader() {
        mToolbar = findViewById(R.id.toolbar_depth_new_deac);
        mToolbar.setTitle(R.string.advanced_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mToolbar.setElevation(0);


        spProgress = findViewById(R.id.sp_progress_depth_new);
        // The maximum of 100 matches percent, which LoadCache computes as a whole-number
        // percentage.
        spProgress.setMax(100);
        tvShow = findViewById(R.id.tv_show_depth_new);
        tvSizeFormat = findViewById(R.id.tv_size_format_depth_new);
        LoadCache();

    }

    /**
     * Each category card shows its full-screen ad when its list has entries and logs the entry
     * count; otherwise it shows a toast and logs 0.
     */
    public View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.cd_depth_new_image:
                    // A card is enabled only after its loader finishes, but the list it loaded can
                    // still be empty.
                    if(childPhotos!=null&&!childPhotos.isEmpty()){
                        AdFullControl.AdvancedCleanActivityImage.showFullAd(DepthcleanupActivityNew.this);
                        Firebase.getInstance(v.getContext()).logEvent("advancedclean_界面_点击_image", "数量", childPhotos.size());
                    }else{
                        Toast.makeText(v.getContext(), "No files", Toast.LENGTH_SHORT).show();
                        Firebase.getInstance(v.getContext()).logEvent("advancedclean_界面_点击_image", "数量", 0L);
                    }


                    break;
                case R.id.cd_depth_new_video:
                    if(depthVideos!=null&&!depthVideos.isEmpty()){
                        AdFullControl.AdvancedCleanActivityVideo.showFullAd(DepthcleanupActivityNew.this);
                        Firebase.getInstance(v.getContext()).logEvent("advancedclean_界面_点击_video", "数量", depthVideos.size());
                    }else{
                        Toast.makeText(v.getContext(), "No files", Toast.LENGTH_SHORT).show();
                        Firebase.getInstance(v.getContext()).logEvent("advancedclean_界面_点击_video", "数量", 0L);
                    }

                    break;
                case R.id.cd_depth_new_audio:
                    if(depthAudios!=null&&!depthAudios.isEmpty()){
                        AdFullControl.AdvancedCleanActivityAudio.showFullAd(DepthcleanupActivityNew.this);
                        Firebase.getInstance(v.getContext()).logEvent("advancedclean_界面_点击_audio", "数量", depthAudios.size());
                    }else{
                        Toast.makeText(v.getContext(), "No files", Toast.LENGTH_SHORT).show();
                        Firebase.getInstance(v.getContext()).logEvent("advancedclean_界面_点击_audio", "数量", 0L);
                    }

                    break;
                // The app card has no emptiness check; it always shows the ad and logs a fixed
                // text instead of a count.
                case R.id.cd_depth_new_apps:
                    AdFullControl.AdvancedCleanActivityApp.showFullAd(DepthcleanupActivityNew.this);
                    Firebase.getInstance(v.getContext()).logEvent("advancedclean_界面_点击_app", "数量", "未知");

                    break;
                case R.id.cd_depth_new_document:

                    if(depthDocuments!=null&&!depthDocuments.isEmpty()){
                        AdFullControl.AdvancedCleanActivityDocument.showFullAd(DepthcleanupActivityNew.this);
                        Firebase.getInstance(v.getContext()).logEvent("advancedclean_界面_点击_document", "数量", depthDocuments.size());
                    }else {
                        Toast.makeText(v.getContext(), "No files", Toast.LENGTH_SHORT).show();
                        Firebase.getInstance(v.getContext()).logEvent("advancedclean_界面_点击_document", "数量", 0L);
                    }


                    break;
            }
        }
    };

    /**
     * The Handler is built with no Looper argument while the activity is being constructed, so it
     * binds to the main thread's looper; every case below therefore runs on the UI thread and may
     * update views.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_IMAGE:
                    // Enabling comes first, so the card responds to taps whether or not photos
                    // were found.
                    mCdDepthImages.setEnabled(true);
                    if (childPhotos != null && !childPhotos.isEmpty()) {
                        DepthPhotoAdapter adapter = new DepthPhotoAdapter(childPhotos, DepthcleanupActivityNew.this);
                        mImageGridView.setAdapter(adapter);
                        // The displayed size comes from a separate total-space query, not from the
                        // preview list. The regex forces one space after the number: "12.5MB"
                        // becomes "12.5 MB", and "12.5 MB" stays "12.5 MB" because \s? consumes
                        // the existing space.
                        String allPhotoSize = Formatter.formatFileSize(DepthcleanupActivityNew.this, GetThemeFileUtils.getTotoalPhotoSpace(DepthcleanupActivityNew.this)).replaceAll("([\\d\\.]+)\\s?", "$1 ");
                        mTvDepthImgSize.setText(allPhotoSize);
                        mImageGridView.setVisibility(View.VISIBLE);

                    } else {
                        // The empty case sets a literal text and hides the grid, so no stale
                        // preview remains visible.
                        mTvDepthImgSize.setText("0B");
                        mImageGridView.setVisibility(View.GONE);
                    }

                    break;
                case LOAD_VIDEO:
                    mCdDepthVideo.setEnabled(true);
                    if (depthVideos != null && depthVideos.size() > 0) {
                        String allVideoSize = Formatter.formatFileSize(DepthcleanupActivityNew.this, GetThemeFileUtils.getTotoalVideoSpace(DepthcleanupActivityNew.this)).replaceAll("([\\d\\.]+)\\s?", "$1 ");
                        mTvDepthVideoSize.setText(allVideoSize);

                        DepthVideoAdapter adapter = new DepthVideoAdapter(depthVideos, DepthcleanupActivityNew.this);
                        mVideoGridView.setAdapter(adapter);
                        mVideoGridView.setVisibility(View.VISIBLE);

                    } else {
                        // Unlike the image case, the empty video size is formatted by Formatter
                        // from 0 rather than set as a literal.
                        mTvDepthVideoSize.setText(Formatter.formatFileSize(DepthcleanupActivityNew.this, 0));
                        mVideoGridView.setVisibility(View.GONE);
                    }

                    break;
                case LOAD_AUDIO:
                    // Audio has no preview grid; its size comes from the total-space query and is
                    // shown even when depthAudios is empty.
                    mCdDepthAudio.setEnabled(true);
                    String allAudioSize = Formatter.formatFileSize(DepthcleanupActivityNew.this, GetThemeFileUtils.getTotoalAudioSpace(DepthcleanupActivityNew.this)).replaceAll("([\\d\\.]+)\\s?", "$1 ");
                    mTvDepthAudioSize.setText(allAudioSize);

                    break;
                case LOAD_APP:
                    /**
                     * the loaded apps.
                     */
                    mCdDepthApp.setEnabled(true);
                    // The unchecked cast relies on getAllCacheAsync putting a List<Appli> in
                    // msg.obj.
                    applis = (List<Appli>) msg.obj;
                    //第一步：取出咱们要呈现的数据
                    int realCount = Math.min(5, applis.size());
                    previewApps = new ArrayList<>(realCount);
                    for (int i = 0; i < realCount; i++) {
                        previewApps.add(applis.get(i));
                    }
                    mTvDepthAppGrid.setVisibility(View.VISIBLE);

                    //第二步：适配器设置数据
                    if (!previewApps.isEmpty()) {
                        DepthNewAppAdapter adapter = new DepthNewAppAdapter(DepthcleanupActivityNew.this, previewApps);
                        mTvDepthAppGrid.setAdapter(adapter);
                        long appsSize = 0;
                        // Sums sizes over every loaded app, not only the previewed ones; a long
                        // accumulator avoids overflow. Apps of 1, 2 and 3 MB give 6 MB.
                        for (int i = 0, size = applis.size(); i < size; i++) {
                            appsSize = appsSize + applis.get(i).Size;
                        }
                        String allAppSize = Formatter.formatFileSize(DepthcleanupActivityNew.this, appsSize).replaceAll("([\\d\\.]+)\\s?", "$1 ");

                        mTvDepthAppSize.setText(allAppSize);
                    } else {
                        String allAppSize = Formatter.formatFileSize(DepthcleanupActivityNew.this, 0);

                        mTvDepthAppSize.setText(allAppSize);
                    }

                    // The circular progress indicator is hidden only in this case, so it stays
                    // visible until the app list has arrived.
                    mPbi.setVisibility(View.GONE);

                    break;
                case LOAD_DOC:
                    // Documents follow the audio pattern: there is no grid, and the size is always
                    // shown.
                    mCdDepthDoc.setEnabled(true);
                    String allDocSize = Formatter.formatFileSize(DepthcleanupActivityNew.this, GetThemeFileUtils.getTotoalDocumentSpace(DepthcleanupActivityNew.this)).replaceAll("([\\d\\.]+)\\s?", "$1 ");
                    mTvDepthDocSize.setText(allDocSize);
                    break;
                case LOAD_CACHE:
                    // percent, totalStorageSize and mUsed were all written before LOAD_CACHE was
                    // sent, so they are complete here.
                    spProgress.setProgress(percent);
                    String AllSpace = Formatter.formatFileSize(DepthcleanupActivityNew.this, totalStorageSize).replaceAll("([\\d\\.]+)\\s?", "$1 ");
                    String AlreadySpace = Formatter.formatFileSize(DepthcleanupActivityNew.this, mUsed).replaceAll("([\\d\\.]+)\\s?", "$1 ");
                    // Splits the formatted used size into number and unit, for example "48 GB"
                    // into "48" and "GB", so the string resource can style them separately as
                    // HTML. With no whitespace, the array has one element and the unit argument is
                    // left empty.
                    String[] split = AlreadySpace.split("\\s+");
                    if (split.length >= 2) {
                        tvShow.setText(Html.fromHtml(getString(R.string.mini_cache_used, split[0], split[1])));

                    } else
                        tvShow.setText(Html.fromHtml(getString(R.string.mini_cache_used, split[0], "")));

                    // The second line shows used and total space together, for example "48 GB" of
                    // "64 GB".
                    tvSizeFormat.setText(getString(R.string.mini_advanced_show_cache, AlreadySpace, AllSpace));
                    break;
                default:
                    break;
            }
        }


    };

    /**
     * Shared by all three preview grids: it records the raw down position and treats the gesture
     * as a tap when the finger lifts less than 10 pixels away on both axes. Returning false lets
     * the grid still handle the events itself, for example scrolling.
     */
    public View.OnTouchListener mGrideViewOnTouchListener = new View.OnTouchListener() {
        public float mTouchDownX;
        public float mTouchDownY;

        @SuppressLint({"ClickableViewAccessibility", "NonConstantResourceId"})
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchDownX = event.getRawX();
                    mTouchDownY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    float offsetX = event.getRawX();
                    float offsetY = event.getRawY();
                    // Example: down at (100,200) and up at (105,207) counts as a tap; up at
                    // (100,215) moved 15 pixels vertically, so it does not.
                    if ((Math.abs(mTouchDownX - offsetX) < 10)
                            && (Math.abs(mTouchDownY - offsetY) < 10)) {
                        // The branch is chosen by identity against the three grid fields, so the
                        // listener must be attached only to those views.
                        if (v == mVideoGridView) {
                            AdFullControl.AdvancedCleanActivityVideo.showFullAd(DepthcleanupActivityNew.this);
                            Firebase.getInstance(v.getContext()).logEvent("advancedclean_界面_点击_video_gridview", "数量", mVideoGridView.getCount());
                        } else if (v == mImageGridView) {
                            AdFullControl.AdvancedCleanActivityImage.showFullAd(DepthcleanupActivityNew.this);
                            Firebase.getInstance(v.getContext()).logEvent("advancedclean_界面_点击_image_gridview", "数量", mImageGridView.getCount());
                        } else if (v == mTvDepthAppGrid) {
                            AdFullControl.AdvancedCleanActivityApp.showFullAd(DepthcleanupActivityNew.this);
                            Firebase.getInstance(v.getContext()).logEvent("advancedclean_界面_点击_app_gridview", "数量", mTvDepthAppGrid.getCount());

                        }
                    }


                    break;
            }
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initHeader and initContentUi, because both look up views
        // with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depthcleanup_new);
        ButterKnife.bind(this);
        initHeader();
        initContentUi();
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("来源");
        if (title == null) title = "未知";
        Firebase.getInstance(this).logEvent("advancedclean_界面", "来源", title);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the request in onResume. A denial logs the event and closes the
        // screen. When permission is granted nothing happens here, because onResume runs again
        // after the permission dialog closes and starts the loaders.
        if (requestCode == 1 && !PermissionUtil.checkRequestExternalStoragePermissionResult(permissions, grantResults)) {
            Firebase.getInstance(this).logEvent("权限拒绝_存储", "来源", "DepthcleanupActivityNew");
            finish();
        }
    }


    /**
     * Requests storage permission if missing, otherwise loads the ad and all categories.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Returning early keeps the loaders from running before storage access is granted.
        if (!PermissionUtil.checkExternalStoragePermission(this)) {
            PermissionUtil.requestExternalStoragePermission(this, 1);
            return;
        }

        // Each resume runs every loader again, so returning from a detail screen refreshes the
        // lists and sizes.
        initAdv();
        loadPhoto();
        loadVideo();
        loadAudio();
        loadDoc();
        // App loading is skipped on P and later, consistent with the app card hidden in
        // initContentUi.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            loadApp();
        }
    }

    public CardView mCdAdvGroup;
    public FrameLayout mFlAdv;

    /**
     * Inserts the preloaded native ad into its container; when no ad is loaded, the container
     * keeps whatever visibility the layout gives it.
     */
    public void initAdv() {

        mCdAdvGroup = findViewById(R.id.cd_include_navtive);
        mFlAdv = findViewById(R.id.fl_include_native);
        if (AdNativeControl.AdvancedClean.isAdLoadedStrict()) {
            View nativeView = AdNativeControl.AdvancedClean.getNativeView();
            if (nativeView != null) {
                mCdAdvGroup.setVisibility(View.VISIBLE);
                // Clearing the container first keeps repeated onResume calls from stacking ad
                // views.
                mFlAdv.removeAllViews();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                mFlAdv.addView(nativeView, layoutParams);
            } else {
                mCdAdvGroup.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Opens the matching detail screen once the full-screen ad has been handled.
     */
    @Override
    public void onAdShowResult(AdFullControl adFullControl, boolean isSuc) {
        // isSuc is not consulted: the detail screen opens whether or not the ad was actually
        // shown. Ad placements not listed here do nothing.
        switch (adFullControl) {
            case AdvancedCleanActivityImage:
                startActivity(new Intent(this, DepthImageActivity.class));
                break;
            case AdvancedCleanActivityVideo:
                startActivity(new Intent(this, DepthVideoActivity.class));
                break;
            case AdvancedCleanActivityAudio:
                startActivity(new Intent(this, DepthAudioActivity.class));
                break;
            case AdvancedCleanActivityApp:
                Intent intent = new Intent(this, AppManagerActivity.class);
                // The extra tells the app manager screen which screen opened it, like the source
                // extra read in onPostCreate.
                intent.putExtra("来源","advancedclean界面");
                startActivity(intent);
                break;
            case AdvancedCleanActivityDocument:
                startActivity(new Intent(this, DepthDocActivity.class));
                break;
        }
    }


}
