package com.welvelio.adsplugin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shared setup and a blocking load helper for the universal image loader singleton.
 */
public class GlobalInstance {
    public static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The configuration applies only on first init. Later calls return the existing loader
        // with its original settings. The application context keeps the singleton from holding an
        // Activity. Limits are a 2 MB memory LRU and 50 MB or 100 files on disk.
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                    .diskCacheSize(50 * 1024 * 1024)
                    .diskCacheFileCount(100)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build())
                    .build();
            ImageLoader.getInstance().init(configuration);
        }

        return imageLoader;
    }

    /**
     * Mutable holder so the anonymous listener can hand the bitmap back to the waiting method.
     */
    public static class BitmapWrapper {
        public Bitmap bitmap;
        // Set by every final callback, so a callback that ran before the wait is not waited for.
        public boolean done;

        private BitmapWrapper() {
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

    }

    /**
     * Blocks the calling thread for up to timeoutInMillis; 0 waits with no limit. Returns null on
     * failure, cancellation or timeout.
     */
    public static Bitmap loadImageSync(Context context, String uri, long timeoutInMillis) {
        final BitmapWrapper wrapper = new BitmapWrapper();
        final Object lock = new Object();
        ImageLoader il = GlobalInstance.getImageLoader(context);
        // The lock is held while the load starts, and the callbacks must take the same lock. So a
        // notify from another thread cannot run before wait releases it. The loader calls back on
        // this thread at once for a cached image or an empty uri: done is then already set.
        synchronized (lock) {
            il.loadImage(uri, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    synchronized (lock) {
                        wrapper.done = true;
                        lock.notify();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    synchronized (lock) {
                        // store the result before waking the waiting caller
                        wrapper.setBitmap(loadedImage);
                        wrapper.done = true;
                        lock.notify();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    synchronized (lock) {
                        wrapper.done = true;
                        lock.notify();
                    }
                }

            });
            try {
                if (!wrapper.done) {
                    lock.wait(timeoutInMillis);
                }
            } catch (Exception e) {
            }
        }

        return wrapper.getBitmap();
    }

}
