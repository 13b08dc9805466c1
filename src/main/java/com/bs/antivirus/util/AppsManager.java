package com.bs.antivirus.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.model.bean.privacyclean.PermissionsInfo;
import com.litesuits.common.assist.Check;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps process-wide app data behind a lazily built singleton: installed-app lists and a cache of
 * app icons. updateAllAppInfo queries the PackageManager through an Rx pipeline and splits the
 * results into system, user and combined maps. Its subscriber copies those results into the public
 * maps that the getters return. Icons are fetched either synchronously by loadDrawableInMain or
 * asynchronously by loadLogoIntoImageView. In both cases each icon is shrunk to at most 168 px and
 * stored in an LruCache keyed by package name. A view tag makes sure an async result only lands on
 * the view that still shows that package.
 */
public class AppsManager {

    public static AppsManager sAppsManager;
    /**
     * Maps each permission name to its permission group, filled once when the class loads. Keys
     * are unique, so every permission belongs to exactly one group.
     */
    public static Map<String, String> sMapDangerous = new HashMap<String, String>() ;

    static {
        sMapDangerous.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
        sMapDangerous.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");
        sMapDangerous.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
        sMapDangerous.put("android.permission.READ_CALL_LOG", "android.permission-group.PHONE");
        sMapDangerous.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
        sMapDangerous.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
        sMapDangerous.put("android.permission.WRITE_CALL_LOG", "android.permission-group.PHONE");
        sMapDangerous.put("android.permission.USE_SIP", "android.permission-group.PHONE");
        sMapDangerous.put("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.PHONE");
        sMapDangerous.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
        sMapDangerous.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
        sMapDangerous.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
        sMapDangerous.put("android.permission.CAMERA", "android.permission-group.CAMERA");
        sMapDangerous.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");
        sMapDangerous.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
        sMapDangerous.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
        sMapDangerous.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        sMapDangerous.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        sMapDangerous.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");
        sMapDangerous.put("android.permission.READ_SMS", "android.permission-group.SMS");
        sMapDangerous.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
        sMapDangerous.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");
        sMapDangerous.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
        sMapDangerous.put("android.permission.SEND_SMS", "android.permission-group.SMS");
    }

    /**
     * Icon cache keyed by package name, shared by the synchronous and asynchronous loaders.
     */
    public LruCache<String, Drawable> mLogoCache;
    public Context                    mContext;

    /**
     * Carries the package name with the icon, so the subscriber can compare it against the view
     * tag.
     */
    public static class DrawableEvent {
        public Drawable drawable;
        public String   pkName;

        public DrawableEvent(Drawable drawable, String pkName) {
            this.drawable = drawable;
            this.pkName = pkName;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public String getPkName() {
            return pkName;
        }
    }

    /**
     * Wraps one of the three app maps; TYPE tells the subscriber which field to replace.
     */
    public static class AppInfoEvent {

        public enum TYPE {
            USER, SYSTEM, ALL
        }

        public Map<String, ApplicationInfo> apps;
        public TYPE                         type;

        public AppInfoEvent(Map<String, ApplicationInfo> apps, TYPE type) {
            this.apps = apps;
            this.type = type;
        }
    }

    /**
     * The first call builds the manager around the application context; later calls return that
     * same instance.
     */
    public static AppsManager getInstance() {
        if (sAppsManager == null) {
            synchronized (AppsManager.class) {
                if (sAppsManager == null) {
                    sAppsManager = new AppsManager(PhotoClearApplication.getApplication());
                }
            }
        }
        return sAppsManager;
    }

    /**
     * Keyed by package name and empty until the first update delivers. Getters return these live
     * objects, so callers see the new contents after an update.
     */
    public Map<String, ApplicationInfo> mAllUserAppInfo = new HashMap<String, ApplicationInfo>();
    public Map<String, ApplicationInfo> mAllSysAppInfo = new HashMap<String, ApplicationInfo>();
    public Map<String, ApplicationInfo> mAllAppInfo = new HashMap<String, ApplicationInfo>();
    public ArrayList<PermissionsInfo> mPermissionsInfoArrayList = new ArrayList<PermissionsInfo>();

    /**
     * Filled lazily by getPackageManager(); getApplicationInfo() reads it directly, so that getter
     * has to run first.
     */
    public PackageManager mPackageManager;

    public AppsManager(Context context) {
        mContext = context;
        // maxMemory is in KB here. For example, a 256 MB heap gives 262144 KB and a limit of
        // 32768. LruCache's default sizeOf counts each entry as 1, so this limit counts cached
        // icons.
        int              maxMemory  = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int              cacheSize  = maxMemory / 8;
        mLogoCache = new LruCache<String, Drawable>(cacheSize);
    }

    /**
     * Evicts every icon, so the next request for any package fetches it from the PackageManager
     * again.
     */
    public void clearDrawable() {
        if (mLogoCache != null) {
            mLogoCache.evictAll();
        }
    }

    public Map<String, ApplicationInfo> getAllAppInfo() {
        return mAllAppInfo;
    }

    public Map<String, ApplicationInfo> getAllSysAppInfo() {
        return mAllSysAppInfo;
    }

    /**
     * Returns the cached icon for the package, or null on a miss; both loaders treat null as a
     * miss.
     */
    public Drawable getLogo(String pkName) {
        if (mLogoCache == null && Check.isEmpty(pkName)) {
            return mContext.getResources().getDrawable(R.mipmap.ic_default_launcher);
        }
        return mLogoCache.get(pkName);
    }

    /**
     * Looks the PackageManager up once and reuses it on every later call.
     */
    public PackageManager getPackageManager() {
        if (mPackageManager == null) {
            mPackageManager = mContext.getPackageManager();
        }
        return mPackageManager;
    }

    public ArrayList<PermissionsInfo> getPermissionsInfo() {
        return mPermissionsInfoArrayList;
    }

    public Map<String, ApplicationInfo> getUserAppInfo() {
        return mAllUserAppInfo;
    }

    /**
     * 最好在主线程调用
     *
     * @param packageName 应用包名
     * @return 图标不存在或者添加缓存异常时返回缺省图标
     */
    public Drawable loadDrawableInMain(final String packageName) {
        // A cache hit returns at once. On a miss, the icon is fetched, shrunk, cached and
        // returned. Any exception or OutOfMemoryError, such as an uninstalled package, falls
        // through to the default launcher icon.
        try {
            Drawable drawable = getLogo(packageName);
            if (drawable != null) {
                return drawable;
            }
            mPackageManager = getPackageManager();
            if (mPackageManager == null) {
                return PhotoClearApplication.getApplication().getResources()
                        .getDrawable(R.mipmap.ic_default_launcher);
            }
            drawable = mPackageManager.getApplicationIcon(packageName);
            drawable = getSmallSizeDrawable(drawable);
            addLogo(packageName, drawable);
            return drawable;
        } catch (Exception | OutOfMemoryError e) {
            // Only a hint to the runtime after a failed load, which may follow an
            // OutOfMemoryError.
            System.gc();
        }
        return PhotoClearApplication.getApplication().getResources()
                .getDrawable(R.mipmap.ic_default_launcher);
    }

    /**
     * 缩放图片，超过168像素的位图缩放为168x168
     */
    private Drawable getSmallSizeDrawable(Drawable drawable) {

        // Only bitmap-backed icons are scaled; any other drawable is returned unchanged. Aspect
        // ratio is not kept: a 192x144 bitmap becomes 168x168, while a 160x160 bitmap stays as is.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap.getWidth() > 168 || bitmap.getHeight() > 168) {
                Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap, 168, 168, true);
                drawable = new BitmapDrawable(mContext.getResources(), smallBitmap);
            }
        }

        return drawable;
    }

    /**
     * 如果缓存中没有图标，则设置缺省图，然后采用异步方式获取并展示图标
     */
    public Disposable loadLogoIntoImageView(final String packageName, final ImageView imageView) {

        // The tag records which package this view now shows; a recycled view gets a new tag
        // before an older load finishes, whether its icon comes from the cache or a new load.
        imageView.setTag(R.id.pkName, packageName);
        // An empty package name shows the default icon and starts no load. The null return means
        // callers must handle a missing Disposable.
        if (Check.isEmpty(packageName)) {
            imageView.setImageResource(R.mipmap.ic_default_launcher);
            return null;
        }

        // A cache hit is applied at once with no async work, which again returns null.
        Drawable drawable = getLogo(packageName);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            return null;
        } else {
            // The placeholder stays visible until the async load delivers or fails.
            imageView.setImageResource(R.mipmap.ic_default_launcher);
        }

        // Emits a single DrawableEvent or an error. RxUtil's single-thread transformer sets the
        // threads it runs and delivers on.
        return Flowable.create(new FlowableOnSubscribe<DrawableEvent>() {
            @Override
            public void subscribe(FlowableEmitter<DrawableEvent> emitter) throws Exception {

                if (Check.isEmpty(packageName)) {
                    emitter.onError(new Throwable("包名为空"));
                    return;
                }

                PackageManager pm = mContext.getPackageManager();
                if (pm == null) {
                    emitter.onError(new Throwable("PackageManager为null"));
                    return;
                }
                try {
                    // getApplicationIcon throws for a package that is not installed. The catch
                    // turns that into onError, which restores the default icon if the view still
                    // shows this package.
                    Drawable realDrawable = pm.getApplicationIcon(packageName);
                    realDrawable = getSmallSizeDrawable(realDrawable);
                    addLogo(packageName, realDrawable);
                    emitter.onNext(new DrawableEvent(realDrawable, packageName));
                    emitter.onComplete();
                } catch (Exception | OutOfMemoryError e) {
                    System.gc();
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER)
                .compose(RxUtil.<DrawableEvent>rxSchedulerHelperSingleThread())
                .subscribe(new Consumer<DrawableEvent>() {
                    @Override
                    public void accept(DrawableEvent t) throws Exception {
                        // The icon is applied only if the view is still tagged with this package;
                        // otherwise the view now shows another package and keeps its icon.
                        if (imageView != null && t.getPkName().equals(
                                imageView.getTag(R.id.pkName))) {
                            imageView.setImageDrawable(t.getDrawable());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Like a result, a failed load touches the view only while it still shows
                        // this package.
                        if (packageName.equals(imageView.getTag(R.id.pkName))) {
                            imageView.setImageResource(R.mipmap.ic_default_launcher);
                        }
                    }
                });
    }

    /**
     * put replaces any earlier icon for the same package and may evict the least recently used
     * entries.
     */
    private void addLogo(String pkName, Drawable drawable) {
        mLogoCache.put(pkName, drawable);
    }

    /**
     * Synchronized on this instance, so overlapping queries run one at a time. Flags 0 requests
     * the basic application list.
     */
    private synchronized List<ApplicationInfo> getApplicationInfo() {
        return mPackageManager.getInstalledApplications(0);
    }

    /**
     * Holds the subscription of the current update, so a second request can be ignored while one
     * is running.
     */
    public Disposable mDisposable;
    public Disposable mDisposablePermission;

    public void updateAllAppInfo() {

        // The returned subscriber reports itself disposed once it completes or errors, which lets
        // the next call start a fresh update.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            return;
        }

        mDisposable = Flowable.create(new FlowableOnSubscribe<AppInfoEvent>() {
            @Override
            public void subscribe(FlowableEmitter<AppInfoEvent> emitter) throws Exception {
                // Stops early if the subscriber has already cancelled.
                if (emitter.isCancelled()) {
                    return;
                }
                mPackageManager = getPackageManager();
                if (mPackageManager == null) {
                    return;
                }
                List<ApplicationInfo> packageInfoList = getApplicationInfo();
                // Results go into new maps, so the public maps stay untouched while the loop runs
                // and change only in the subscriber.
                Map<String, ApplicationInfo> userApp = new HashMap<>(),
                        sysApp = new HashMap<>(), allApp = new HashMap<>();
                for (ApplicationInfo applicationInfo : packageInfoList) {
                    if (emitter.isCancelled()) {
                        return;
                    }
                    allApp.put(applicationInfo.packageName, applicationInfo);
                    // Each app lands in allApp and in exactly one of sysApp or userApp, chosen by
                    // the FLAG_SYSTEM bit. An app whose flags include FLAG_SYSTEM counts as
                    // system.
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        sysApp.put(applicationInfo.packageName, applicationInfo);
                    } else {
                        userApp.put(applicationInfo.packageName, applicationInfo);
                    }
                }
                // Events go out as SYSTEM, then USER, then ALL, each replacing one field. Between
                // deliveries the maps can briefly disagree, for example new system apps next to an
                // old combined map.
                emitter.onNext(new AppInfoEvent(sysApp, AppInfoEvent.TYPE.SYSTEM));
                emitter.onNext(new AppInfoEvent(userApp, AppInfoEvent.TYPE.USER));
                emitter.onNext(new AppInfoEvent(allApp, AppInfoEvent.TYPE.ALL));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).compose(
                RxUtil.<AppInfoEvent>rxSchedulerHelper()).subscribe(new Consumer<AppInfoEvent>() {
            @Override
            public void accept(AppInfoEvent appInfoEvent) throws Exception {
                // clear followed by putAll keeps the same map objects, so references already
                // handed out by the getters see the new contents.
                switch (appInfoEvent.type) {
                    case ALL:
                        getAllAppInfoMap(AppsManager.this).clear();
                        getAllAppInfoMap(AppsManager.this).putAll(appInfoEvent.apps);
                        break;
                    case SYSTEM:
                        getSysAppInfoMap(AppsManager.this).clear();
                        getSysAppInfoMap(AppsManager.this).putAll(appInfoEvent.apps);
                        break;
                    case USER:
                        getUserAppInfoMap(AppsManager.this).clear();
                        getUserAppInfoMap(AppsManager.this).putAll(appInfoEvent.apps);
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            // On failure the maps keep whatever they held before.
            @Override
            public void accept(Throwable throwable) throws Exception {
                //更新数据不成功，不处理
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                //更新数据完成
            }
        });
    }

    /**
     * Static accessors for the subscriber; like the instance getters, they return the live maps.
     */
    public static Map<String, ApplicationInfo> getAllAppInfoMap(AppsManager appsManager) {
        return appsManager.mAllAppInfo;
    }

    public static Map<String, ApplicationInfo> getSysAppInfoMap(AppsManager appsManager) {
        return appsManager.mAllSysAppInfo;
    }

    public static Map<String, ApplicationInfo> getUserAppInfoMap(AppsManager appsManager) {
        return appsManager.mAllUserAppInfo;
    }
}
