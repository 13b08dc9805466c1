/*
 * Builds a device information screen from static helpers and fills its rows with text. onCreate
 * sets the layout and toolbar and shows the bottom-sheet ad. Each onResume puts a fresh GL surface
 * into llGroup and refills the basic, CPU, storage and battery rows, then the page ad. The GPU
 * rows are filled later: the GL thread reads the driver strings in onSurfaceCreated, stores them
 * in the activity's vendor, renderer and version fields, and posts a GpuInfo through gpuHandler.
 * The main thread then passes it through updateGpu to initGpu.
 */
package com.ixtavik.boost.cleaner.deviceinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.quavilio.minicleaner.ad.AdNativeControl;
import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.deviceinfo.utils.DeviceInfoUtils;

import java.text.NumberFormat;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * @description 设备信息
 */
public class DeviceInfoActivity extends AppCompatActivity {
    public TextView mTvBrand, mTvModel, mTvAdroid, mTvResolution, mBattery, mTemperature;
    public TextView mTvRamTotal, mTvRamFree, mTvStorageTotal, mTvStorageFree;
    public ImageView mTvBattery, mIvBasic, mIvStorage, mIvCpu, mIvGpu;
    public TextView mTvCpuModel, mTvCores, mTvClockRange;
    public TextView mTvOem, mTvVersion, mTvClockSpeed, mTvImei, mTvCameraBefore, mTvCamera;
    public LinearLayout llGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        initToolBar();
        // llGroup hosts only the GL surface view that onResume creates, so this lookup must run
        // before the first onResume.
        llGroup = findViewById(R.id.llgroup);
        mNativeBottomSheet = findViewById(R.id.bottomsheet);
        AdNativeControl.DeviceInfoCenterNative.showAd(mNativeBottomSheet, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new surface is created on every resume, so onSurfaceCreated runs again and the GPU
        // rows are refreshed each time the screen comes back.
        DemoGLSurfaceView demoGLSurfaceView = new DemoGLSurfaceView(this);
        // Clearing first keeps exactly one GL surface in the group instead of adding another on
        // each resume.
        llGroup.removeAllViews();
        llGroup.addView(demoGLSurfaceView);
        initBasic();
        initCpu();

        initStotrage();
        initBattery();

        initAdv();
    }

    public CardView cdNativeGroup;
    public FrameLayout flAdv;

    public void initAdv() {
        cdNativeGroup = findViewById(R.id.cd_include_navtive);
        flAdv = findViewById(R.id.fl_include_native);
        // When the page ad is not loaded, the card's visibility is left as the layout or an
        // earlier call set it.
        if (AdNativeControl.DeviceInfoPage.isAdLoadedStrict()) {
            View mNative = AdNativeControl.DeviceInfoPage.getNativeView();
            if (mNative != null) {
                cdNativeGroup.setVisibility(View.VISIBLE);
                // Any previously attached ad view is dropped before the current one is added, so
                // repeated resumes do not stack ads.
                flAdv.removeAllViews();
                flAdv.addView(mNative, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else {
                cdNativeGroup.setVisibility(View.GONE);
            }
        }
    }
    /**
     * These three fields are written on the GL thread in onSurfaceCreated and stay null until the
     * first surface is created; the DemoGLSurfaceView getters map null to "N/A". version is filled
     * from GL_EXTENSIONS.
     */
    public String vendor = null;
    public String renderer = null;
    public String version = null;

    private void initCpu() {
        mTvCpuModel = findViewById(R.id.tv_cpu_model);
        mTvCpuModel.setText(DeviceInfoUtils.getPhoneCpuModel());
        mTvCores = findViewById(R.id.tv_cores);
        // Concatenating with the empty string turns the int count into text, because setText with
        // a bare int would be taken as a string resource id.
        mTvCores.setText(DeviceInfoUtils.getPhoneCpuCores() + "");
        mTvClockRange = findViewById(R.id.tv_clockrange);
        // Only the exact suffixes " MHz" and " GHz" are removed so cpu_speed can supply the units,
        // e.g. "300.0 MHz" and "2.2 GHz" become "300.0" and "2.2"; a value in another unit keeps
        // its suffix.
        String stringc = String.format(getResources().getString(R.string.cpu_speed), DeviceInfoUtils.getMinHz().replace(" MHz", ""), DeviceInfoUtils.getMaxHz().replace(" GHz", ""));
        mTvClockRange.setText(stringc);
    }

    /**
     * Runs only through gpuHandler on the main thread, because views cannot be touched from the GL
     * thread; GL gives no GPU clock, so the clock speed row shows "N/A".
     */
    private void initGpu(GpuInfo gpuInfo) {
        mTvOem = findViewById(R.id.tv_oem);
        mTvOem.setText(gpuInfo.vendor);
        mTvVersion = findViewById(R.id.tv_version);
        mTvVersion.setText(gpuInfo.renderer);
        mTvClockSpeed = findViewById(R.id.tv_clockspeed);
        mTvClockSpeed.setText(DeviceInfoUtils.unDefault);
    }


    /**
     * RAM and storage share the same two format strings, each given one ready-made size string
     * from DeviceInfoUtils.
     */
    private void initStotrage() {
        String stringTotal = getResources().getString(R.string.phone_totalsize);
        String stringFree = getResources().getString(R.string.phone_freesize);
        mTvRamTotal = findViewById(R.id.tv_ram_total);
        mTvRamFree = findViewById(R.id.tv_ram_free);
        mTvRamTotal.setText(String.format(stringTotal, DeviceInfoUtils.getRamTotal(this)));
        mTvRamFree.setText(String.format(stringFree, DeviceInfoUtils.getRamFree(this)));
        mTvStorageTotal = findViewById(R.id.tv_storage_total);
        mTvStorageFree = findViewById(R.id.tv_storage_free);
        mTvStorageTotal.setText(String.format(stringTotal, DeviceInfoUtils.getStorageTotal(this)));
        mTvStorageFree.setText(String.format(stringFree, DeviceInfoUtils.getStorageFree(this)));
    }

    public FrameLayout mNativeBottomSheet;

    private void initBattery() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver registers nothing; it only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if none has been sent.
        Intent batteryStatus = PhotoClearApplication.getApplication().registerReceiver(null, ifilter);
        // No sticky battery broadcast yet: the battery rows stay empty.
        if (batteryStatus == null) return;
        //电池当前温度
        int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        //电池当前电量
        float level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        //电池最大电量
        float total = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Level over scale gives the charge fraction, e.g. level 45 and scale 100 give 0.45, which
        // the percent format shows as "45%" in an English locale.
        float r = level / total;
        NumberFormat percentFormat = NumberFormat.getPercentInstance(Locale.getDefault());
        String percent = percentFormat.format(r);
        mBattery = findViewById(R.id.tv_phone_battery);
        mBattery.setText(percent);
        mTemperature = findViewById(R.id.tv_phone_temperature);
        // The extra is in tenths of a degree Celsius, so 312 shows "31.2℃"; a missing extra falls
        // back to 0 and shows "0.0℃".
        String temp_text = ((double) temperature / 10) + "℃";
        mTemperature.setText(temp_text);
    }

    public void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.device_info);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0f);
        // View.setElevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0f);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation arrow closes this screen.
                finish();
            }
        });
    }

    private void initBasic() {
        mTvBrand = findViewById(R.id.tv_brand);
        mTvBrand.setText(DeviceInfoUtils.getPhoneBrand());
        mTvModel = findViewById(R.id.tv_model);
        mTvModel.setText(DeviceInfoUtils.getPhoneModel());
        mTvAdroid = findViewById(R.id.tv_android);
        mTvAdroid.setText(DeviceInfoUtils.getPhoneAndroidVersion());
        mTvResolution = findViewById(R.id.tv_resolution);
        WindowManager windowManager = getWindowManager();
        // The resolution text is the default display's width and height joined by "x", e.g.
        // "1080x2340".
        mTvResolution.setText(DeviceInfoUtils.getScreenSize(windowManager));
    }


    /**
     * The surface draws nothing; it exists so a GL context is created and the GPU strings can be
     * read. onSurfaceChanged and onDrawFrame are empty.
     */
    public class DemoGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
        public DemoGLSurfaceView(Context context) {
            super(context);
            // Requests 8 bits each for red, green, blue and alpha, with no depth or stencil
            // buffer.
            setEGLConfigChooser(8, 8, 8, 8, 0, 0); // 注意，在setRenderer()之前调用此方法
            setRenderer(this);
        }

        public String getRenderer() {
            if (renderer != null) return renderer;
            else return "N/A";
        }

        public String getVendor() {
            if (vendor != null) return vendor;
            else return "N/A";
        }

        public String getVersion() {
            if (version != null) return version;
            else return "N/A";
        }


        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Each glGetString may return null, which is replaced with "N/A" so the rows never
            // show null text.
            renderer = gl.glGetString(GL10.GL_RENDERER) != null ? gl.glGetString(GL10.GL_RENDERER) : "N/A";
            vendor = gl.glGetString(GL10.GL_VENDOR) != null ? gl.glGetString(GL10.GL_VENDOR) : "N/A";
            version = gl.glGetString(GL10.GL_EXTENSIONS) != null ? gl.glGetString(GL10.GL_EXTENSIONS) : "N/A";
            GpuInfo gpuInfo = new GpuInfo(vendor, renderer, version);

            Log.d("SystemInfo", "GL_RENDERER = " + gl.glGetString(GL10.GL_RENDERER));
            Log.d("SystemInfo", "GL_VENDOR = " + gl.glGetString(GL10.GL_VENDOR));
            Log.d("SystemInfo", "GL_VERSION = " + gl.glGetString(GL10.GL_VERSION));
            Log.i("SystemInfo", "GL_EXTENSIONS = " + gl.glGetString(GL10.GL_EXTENSIONS));
            gl.glGetString(260);
            // gpuHandler was made with the no-argument Handler constructor while this view was
            // built in onResume on the main thread, so it is bound to the main looper and the
            // message is handled there.
            Message message = gpuHandler.obtainMessage();
            message.what = 1; //标志消息的标志
            message.obj = gpuInfo;
            gpuHandler.sendMessage(message);
        }

        // 在主线程中把GPU信息显示出来
        public Handler gpuHandler = new Handler() {
            // Every message is taken as GpuInfo; the what value set by the sender is not checked.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                GpuInfo gpuInfo = (GpuInfo) msg.obj;
                updateGpu(gpuInfo);
            }

        };

        @Override
        public void onSurfaceChanged(GL10 gl, int w, int h) {
        }

        @Override
        public void onDrawFrame(GL10 gl) {

        }
    }

    /**
     * Runs on the main thread when gpuHandler handles a message.
     */
    private void updateGpu(GpuInfo gpuInfo) {
        initGpu(gpuInfo);
    }

    /**
     * Carries the three GL strings from the GL thread to the main thread inside a Message;
     * toString lists all three.
     */
    public class GpuInfo {
        public String vendor;
        public String renderer;
        public String version;

        public GpuInfo() {
        }

        public GpuInfo(String vendor, String renderer, String version) {
            this.renderer = renderer;
            this.vendor = vendor;
            this.version = version;
        }

        @Override
        public String toString() {
            return "GpuInfo{" +
                    "vendor='" + vendor + '\'' +
                    ", renderer='" + renderer + '\'' +
                    ", version='" + version + '\'' +
                    '}';
        }
    }
}
