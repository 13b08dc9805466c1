/*
 * Shows a full-screen cross-promotion page over an Activity, then either removes it or shrinks it
 * into a banner slot. init inflates the page and builds the banner, but the page is added to the
 * window's decor view only once its big image has loaded; it then scales in and a 6 second
 * countdown runs. When the countdown ends or close is pressed, finish scales the page out, and
 * with a banner slot present startBannerAnimation flies the banner into that slot. Both paths
 * report onAdClosed, clicks open the promoted link and log an event, and unInit detaches views and
 * drops the Activity.
 */
package com.welvelio.adsplugin.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.AdConfig;
import com.welvelio.adsplugin.ads.AdType;
import com.welvelio.adsplugin.ads.listener.PackageChangedListener;
import com.welvelio.adsplugin.utils.GlobalInstance;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Random;

public class HomeRecommendAdView implements View.OnClickListener, PackageChangedListener {

    public static final String TAG = "HomeAdView";
    public Activity mParentActivity;
    public View mRoot;
    public FrameLayout mBanner;
    public FrameLayout mBannerLayout;
    public AdConfig.HomeRecommendAdItem recommendAdItem;
    /**
     * Transparent full-size layer added to the decor view in init; it is removed only at the end
     * of the banner animation.
     */
    public View mFrameLayout;
    public TextView mCountDown;
    public View mCloseButton;
    /**
     * Chooses between ending with the banner placed into mBannerLayout and simply removing the
     * page, and picks which event names are logged.
     */
    public boolean mShowBanner;
    /**
     * Set by the first finish call so repeated calls from the countdown and the close button run
     * the close animation once.
     */
    public boolean finished = false;
    /**
     * Set when the install button or banner is tapped; init resets it.
     */
    public boolean mClicked;

    public HomeRecommendAdView(Activity activity, FrameLayout bannerLayout, AdConfig.HomeRecommendAdItem recommendAdItem, boolean showBanner) {
        this.mParentActivity = activity;
        this.mBannerLayout = bannerLayout;
        this.recommendAdItem = recommendAdItem;
        this.mShowBanner = showBanner;
    }

    private void finish() {
        // Guard makes finish idempotent: the countdown's onFinish and a later close tap both reach
        // here.
        if (finished) return;
        finished = true;
        // The page shrinks from full size to nothing on both axes over 300 ms before being removed
        // or replaced by the banner.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mRoot, "scaleX", new float[]{1f, 0});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mRoot, "scaleY", new float[]{1f, 0});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);//两个动画同时开始
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {


                    // The banner path needs both the flag and a slot; without a slot the page is
                    // just removed and closing is reported here.
                    if (mShowBanner && mBannerLayout != null) {
                        startBannerAnimation();
                    } else {
                        ViewGroup parent = (ViewGroup) mRoot.getParent();
                        if (parent != null) {
                            parent.removeView(mRoot);
                        }
                        AdAppHelper.getInstance(mParentActivity).getInnerListener().onAdClosed(AdType.HomeRecommend, 0);
                    }
                } catch (Exception e) {
                }
            }
        });
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimension by name; if the resource is not found the
        // id is 0 and the height stays 0.
        int resourceId = mParentActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mParentActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private boolean isStatusBarVisible() {
        final WindowManager.LayoutParams params = mParentActivity.getWindow().getAttributes();
        final int paramsFlags = params.flags;
        // The status bar counts as visible unless the window has FLAG_FULLSCREEN set.
        return (paramsFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                != WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    private void openGooglePlay(String url, boolean notPlayLink) {
        boolean hasGP = false;
        try {
            // Throws NameNotFoundException when the Play Store app is not installed, leaving hasGP
            // false.
            mParentActivity.getPackageManager().getApplicationInfo("com.android.vending", 0);
            hasGP = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The intent is pinned to the Play Store only when it is installed and the link is a
            // store link; otherwise any app that handles the URI may open it.
            if (hasGP && !notPlayLink) {
                intent.setPackage("com.android.vending");
            }
            // NEW_TASK is added so the store or browser opens in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mParentActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void startBannerAnimation() {

        // 当前AdView在屏幕中的位置
        int[] origin = new int[2];
        // The slot's position is read only for the log line below.
        mBannerLayout.getLocationInWindow(origin);

        ViewGroup decorView = (ViewGroup) mParentActivity.getWindow().getDecorView();
        // The banner is first placed on the decor view with the slot's layout params so it can
        // animate above the page before moving into the slot.
        decorView.addView(mBanner, mBannerLayout.getLayoutParams());

        // 当前屏幕的中间位置
        int x = decorView.getWidth() / 2;
        int y = decorView.getHeight() / 2;
        Log.d(TAG, "positionY=" + origin[1] + ", x=" + x + ", y=" + y);

        // Starts the banner half the decor height below its resting place; with a 1920 px tall
        // decor view it starts 960 px down and rises to 0 while growing from scale 0 to 1 over 600
        // ms.
        mBanner.setTranslationY(y);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mBanner, "scaleX", new float[]{0, 1f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mBanner, "scaleY", new float[]{0, 1f});
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mBanner, "translationY", y, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, translationY);//两个动画同时开始
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.d(TAG, "onAnimationEnd");

                try {
                    // Translation is reset before reparenting so the banner sits at its normal
                    // position inside the slot.
                    mBanner.setTranslationX(0);
                    mBanner.setTranslationY(0);

                    // The slot is emptied so the banner is its only child after the add below.
                    mBannerLayout.removeAllViews();

                    ViewGroup parent = (ViewGroup) mBanner.getParent();
                    if(parent !=null){
                        parent.removeView(mBanner);
                    }

                    parent = (ViewGroup) mRoot.getParent();
                    if(parent !=null){
                        parent.removeView(mRoot);
                    }

                    // The transparent layer added in init is detached here together with the page.
                    parent = (ViewGroup) mFrameLayout.getParent();
                    if(parent !=null){
                        parent.removeView(mFrameLayout);
                    }

                    mBannerLayout.addView(mBanner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));

                    AdAppHelper.getInstance(mParentActivity).getInnerListener().onAdClosed(AdType.HomeRecommend, 0);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(TAG, "onAnimationStart");
                // The banner is made visible as the animation starts, so it is not seen at its
                // offset start position before scaling begins.
                mBanner.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();

    }

    private void startHomePageAnimation() {

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mRoot, "scaleX", new float[]{0, 1f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mRoot, "scaleY", new float[]{0, 1f});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);//两个动画同时开始
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    // Counts down 6 s with a 1 s tick; the label shows whole seconds by integer
                    // division, so 5400 ms left reads "5 s", and at zero finish closes the page.
                    CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            mCountDown.setText((millisUntilFinished / 1000) + " s");
                        }

                        @Override
                        public void onFinish() {
                            finish();
                        }

                    }.start();
                } catch (Exception e) {
                }
                // onAdOpen is reported after the scale-in ends, outside the try, so it is reported
                // even if creating the timer fails.
                AdAppHelper.getInstance(mParentActivity).getInnerListener().onAdOpen(AdType.HomeRecommend, 0);
            }
        });
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.start();

    }

    public void closeHomeAd() {
        // 执行关闭按钮的点击
        try {
            // Goes through the close button's listener, so it follows the same path as a user tap;
            // before init the button is null and the exception is caught.
            mCloseButton.performClick();
        } catch (Exception e) {
        }
    }

    public void init() {
        mClicked = false;
        mRoot = LayoutInflater.from(mParentActivity).inflate(R.layout.adsplugin_home_recommend_layout, null);
        View adView = mRoot.findViewById(R.id.ads_plugin_native_ad_unit);
        mCountDown = (TextView) mRoot.findViewById(R.id.tv_count_down);
        mCloseButton = mRoot.findViewById(R.id.ads_plugin_btn_close);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdConfig adConfig = AdAppHelper.getInstance(mParentActivity).getConfig();
                int nextInt = new Random().nextInt(100);
                if (adConfig.recommend_ctrl.fake_click > nextInt) {
                    isClicked();
                }
                // finish is guarded by the finished flag, so a tap after the countdown has already
                // closed the page does nothing more.
                finish();
            }
        });

        ImageView adcoverImage = (ImageView) adView.findViewById(R.id.ads_plugin_native_ad_media);

        // Giving the card a click listener makes it clickable, so taps on empty parts of it are
        // consumed by the card.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The install button and the banner both use this class's onClick.
        adView.findViewById(R.id.tv_install).setOnClickListener(this);

        ViewGroup decorView = (ViewGroup) mParentActivity.getWindow().getDecorView();

        ImageLoader imageLoader = GlobalInstance.getImageLoader(mParentActivity);
        View pb = adView.findViewById(R.id.ads_plugin_pb);
        // The page stays off screen until this image loads; the failure and cancel callbacks do
        // nothing, so on failure the page never appears and no open or close is reported.
        imageLoader.displayImage(recommendAdItem.big_image_url, adcoverImage, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                try {


                    pb.setVisibility(View.GONE);
                    mRoot.setVisibility(View.VISIBLE);

                    // Because the page is added to the decor view, which spans the status bar, top
                    // padding equal to the bar height keeps content below a visible bar, and 0 is
                    // used when the window is full screen.
                    mRoot.setPadding(0, isStatusBarVisible() ? getStatusBarHeight() : 0, 0, 0);
                    decorView.addView(mRoot);
                    startHomePageAnimation();
                } catch (Exception e) {
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        mFrameLayout = new FrameLayout(mParentActivity);
        mFrameLayout.setBackgroundColor(Color.TRANSPARENT);
        // The layer is added before the page, so the page, added later on image load, is drawn
        // above it.
        decorView.addView(mFrameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBanner = new FrameLayout(mParentActivity);
        ImageView bannerImage = new ImageView(mParentActivity);
        mBanner.addView(bannerImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView ivAd = new ImageView(mParentActivity);
        ivAd.setImageResource(R.drawable.adsplugin_ic_ad);
        // The ad badge is 20 dp square; at density 2.0 that is 40 px, pinned to the banner's
        // top-left corner.
        int size = (int) (20 * mParentActivity.getResources().getDisplayMetrics().density);
        mBanner.addView(ivAd, new FrameLayout.LayoutParams(size, size, Gravity.LEFT | Gravity.TOP));
        mBanner.setOnClickListener(this);

        if (mBannerLayout != null) {
            // The slot is cleared now and stays empty during the full-screen phase until the
            // banner is moved in.
            mBannerLayout.removeAllViews();
        }

        imageLoader.displayImage(recommendAdItem.banner_image_url, bannerImage);

        if (mShowBanner) {
            // Banner and full-screen modes log under different event names, both keyed by the
            // promoted app's id.
            AdAppHelper.getInstance(mParentActivity).logEvent("\u4e92\u63a8\u4e8b\u4ef6_\u663e\u793a\u4e92\u63a8\u5e7f\u544a", "\u663e\u793a", recommendAdItem.app_id);
        } else {
            AdAppHelper.getInstance(mParentActivity).logEvent("\u4e92\u63a8\u4e8b\u4ef6_\u5c55\u793a\u70ed\u542f\u52a85s\u5168\u5c4f", "\u663e\u793a", recommendAdItem.app_id);
        }

    }

    @Override
    public void onClick(View view) {
        mClicked = true;
        // Shared by the install button and the banner; opens the item's link, restricted to the
        // Play Store unless the item says it is not a store link.
        openGooglePlay(recommendAdItem.link_url, recommendAdItem.not_play_link);
        if (mShowBanner) {
            AdAppHelper.getInstance(mParentActivity).logEvent("\u4e92\u63a8\u4e8b\u4ef6_\u70b9\u51fb\u4e92\u63a8\u5e7f\u544a", "\u70b9\u51fb", recommendAdItem.app_id);
        } else {
            AdAppHelper.getInstance(mParentActivity).logEvent("\u4e92\u63a8\u4e8b\u4ef6_\u70b9\u51fb\u70ed\u542f\u52a85s\u5168\u5c4f", "\u70b9\u51fb", recommendAdItem.app_id);
        }
    }

    @Override
    public void packageChanged(String packageName, boolean packageAdded) {
        try {


            // Only installs of the promoted app matter: its banner is hidden, and removals change
            // nothing; a null packageName throws and is caught.
            if (packageName.equals(recommendAdItem.app_id)) {
                if (packageAdded) {
                    mBanner.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    public void unInit() {

        try {
            // Each view is detached from whatever parent it has, the decor view or the slot, and
            // its field is cleared only when it was still attached.
            if (mRoot != null) {
                ViewGroup parent = (ViewGroup) mRoot.getParent();
                if (parent != null) {
                    parent.removeView(mRoot);
                    mRoot = null;
                }
            }

            if (mBanner != null) {

                ViewGroup parent = (ViewGroup) mBanner.getParent();
                if (parent != null) {
                    parent.removeView(mBanner);
                    mBanner = null;
                }
            }

            // Dropping the Activity and slot references ends their use by this object; the
            // transparent layer is not touched here.
            mParentActivity = null;
            mBannerLayout = null;
        } catch (Exception e) {

        }
    }

    private boolean isClicked() {
        return mClicked;
    }
}
