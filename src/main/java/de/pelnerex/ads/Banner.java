/*
 * Puts a banner in its own application window over the given activity, 45 seconds after show is
 * called. gotoShow inflates the banner layout, sizes and places the window by screen orientation
 * and the top or bottom choice, and adds it through the WindowManager. It then loads a banner ad
 * into the layout's frame and shows the first one returned. The window is removed when the ad is
 * dismissed; load and render failures are only logged.
 */
package de.pelnerex.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import de.pelnerex.tools.Utils;

import java.util.List;

public class Banner {

    private boolean mTop;
    private View mView;
    private ViewGroup mFrameLayout;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;

    public Banner(Activity activity, Handler mainHandler, String id, boolean isTop) {
        // gotoShow runs on this handler's thread, so it has to be the main thread: gotoShow
        // inflates views and adds a window.
        handler = mainHandler;
        this.id = id;
        this.mActivity = activity;
        mTop = isTop;
        mWindowManager = activity.getWindowManager();
    }

    /**
     * Removes the window added in gotoShow, so it only works after gotoShow has added mView.
     */
    private void closeBanner() {
        mWindowManager.removeView(mView);
    }


    @SuppressLint("ResourceType")
    private void gotoShow() {
        mParams = new WindowManager.LayoutParams();
        mView = LayoutInflater.from(mActivity).inflate(Utils.getLayout(mActivity, "slsdk_banner"), null);
        // The close button is hidden; while it stays GONE it takes no clicks, so the window is
        // removed through onAdDismissed.
        mView.findViewById(Utils.getId(mActivity, "slsdk_banner_close")).setVisibility(View.GONE);
        mView.findViewById(Utils.getId(mActivity, "slsdk_banner_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBanner();
            }
        });
        // Scales the whole inflated tree by the factor Utils.computeScale set up for the game
        // activity.
        Utils.scaleViewTree(mView, Utils.scale);
        if (!mTop) {
            mParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        } else {
            mParams.gravity = Gravity.TOP | Gravity.CENTER;
        }
        // Portrait gives full width and 120 units of height; landscape gives 645 by 158 units,
        // each passed through scaleSize for the device.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mParams.height = Utils.scaleSize(120, mActivity);
        } else {
            mParams.width = Utils.scaleSize(645, mActivity);
            mParams.height = Utils.scaleSize(158, mActivity);
        }
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Not touchable and not focusable, so touches and keys go to the game window beneath and
        // the banner itself cannot be tapped.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.format = PixelFormat.RGBA_8888;
        mView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // For a bottom banner the flags are replaced by the same two plus translucent navigation,
        // and the activity window gets the translucent navigation flag as well.
        if (!mTop) {
            mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // The window is added before the frame is looked up because the ad container lives inside
        // mView.
        mWindowManager.addView(mView, mParams);
        mFrameLayout = mView.findViewById(Utils.getId(mActivity, "slsdk_framelayout"));
        mAdBanner = new MMAdBanner(mActivity, id);
        mAdBanner.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // The ad request asks for a 640 by 320 image shown in a 600 by 90 view.
        adConfig.imageWidth =  640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight =90;
        adConfig.setBannerContainer(mFrameLayout);
        adConfig.setBannerActivity(mActivity);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first ad is shown; a null or empty list is only logged, and the window
                // stays up with an empty frame.
                if (list != null && list.size() > 0) {
                    mBannerAd = list.get(0);
                    mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                        @Override
                        public void onAdShow() {
                            Log.e("SL_XMBANNER", "ok show");
                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdDismissed() {
                            closeBanner();
                        }

                        @Override
                        public void onAdRenderFail(int code, String msg) {
                            Log.e("SL_XMBANNER", "no ad:" + code + ",msg:" + msg);

                        }
                    });
                } else {
                    Log.e("SL_XMBANNER", "no ad");
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Log.e("SL_XMBANNER", "no ad 1:" + error.errorCode + ",msg:" + error.errorMessage);
            }
        });
    }

    private Handler handler;
    private String id;
    private Activity mActivity;

    public void show() {
        // Each call schedules its own gotoShow 45000 ms later on the shared handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoShow();
            }
        }, 45000L);
    }
}
