/*
 * Manages one Google interstitial ad and reports to native game code. The game asks whether an ad
 * is ready through isLoadGoogleAdReady, which posts CHECK_STATE_MSG to the handler. If an ad is
 * loaded, the answer is true right away. If not, a request is marked pending, a 10-second timeout
 * starts and a load begins. The load callbacks or the timeout then clear the pending flag and
 * answer through OnFullScreenAdState on the GL thread. Closing a shown ad calls OnFullScreenClose.
 * init creates the handler and the ad, so it must run before any other call.
 */
package com.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FullScreenAdUtils implements Handler.Callback {

    /**
     * handleMessage ignores this message; it is used only by startHandlerLoop and releaseUtils.
     */
    private static final int LOOP_MSG = 256;

    private static final int CHECK_STATE_MSG = 257;

    private static final int GET_AD_TIME_OUT_MSG = 258;

    private InterstitialAd interstitialAd;

    boolean needLoop = true;

    /**
     * True from the moment a check starts a load until a load callback or the timeout answers.
     * This makes each pending check get exactly one reply.
     */
    boolean isGameRequesting = false;   // 当前游戏是否在请求广告

    Context parentActivity;

    private Handler loopHandler ;

    /**
     * Returning false lets the Handler's own handleMessage run after this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == LOOP_MSG) {
            // 循环消息不做处理
        } else if (msg.what == CHECK_STATE_MSG) {
            // A check that arrives while a request is pending gets no reply of its own; the
            // pending request's outcome answers the game.
            if (!isGameRequesting) {
                boolean state = false;

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    state = true;
                }

                if (state) {
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            OnFullScreenAdState(true);
                        }
                    });
                }else { // 当前没有广告，抛请求
                    // The flag is set before the timeout and the load start, so whichever answers
                    // first finds it set.
                    isGameRequesting = true;
                    setGetAdTimeOut(true);
                    requestAd();
                }
            }
        } else  if (msg.what == GET_AD_TIME_OUT_MSG) { // 获取广告超时
            // If a load callback has already answered, the flag is false and the timeout does
            // nothing.
            if (isGameRequesting) {
                isGameRequesting = false;
                boolean notifyState = false;
                // The timeout reports what is loaded after 10 s. For example, a load that finishes
                // at 12 s means the game got false at 10 s. onAdLoaded then finds the flag cleared
                // and sends nothing, and the next check reports true at once.
                if (interstitialAd != null && interstitialAd.isLoaded()) { // 广告已加载
                    notifyState = true;
                }

                final boolean finalNotifyState = notifyState;
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        OnFullScreenAdState(finalNotifyState);
                    }
                });
            }
        }
        return false;
    }

    // 检测google 广告数据
    public static void isLoadGoogleAdReady() {
        getInstance().isAdReady();
    }

    // 显示全屏广告
    public static void showGoogleAd() {
        getInstance().showAd();
    }

    private static class FullScreenAdUtilsHolder
    {
        public static FullScreenAdUtils INSTANCE = new FullScreenAdUtils();
    }


    private FullScreenAdUtils(){

    }

    public static FullScreenAdUtils getInstance() {
        return FullScreenAdUtilsHolder.INSTANCE;
    }

    public void init(Context context) {
        parentActivity = context;

        // Handler(Callback) binds to the Looper of the thread that calls init.
        loopHandler = new Handler(this);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(CommConfig.AD_FULL_SCREEN_ID);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The close is reported without loading a new ad; the game's next check starts
                // that load.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        OnFullScreenClose();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("FullScreenAdUtils onAdFailedToLoad" + errorCode);
                // The timeout is removed whether or not a request is pending.
                setGetAdTimeOut(false); // 如果有反馈，则清除定时器
                if(isGameRequesting) {
                    isGameRequesting = false;
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            OnFullScreenAdState(false);
                        }
                    });
                }
            }

            @Override
            public void onAdLoaded() {
                Log.d("FullScreenAdUtils onAdLoaded");
                setGetAdTimeOut(false); // 如果有反馈，则清除定时器
                if(isGameRequesting) {
                    isGameRequesting = false;
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            OnFullScreenAdState(true);
                        }
                    });
                }
            }
        });

    }

    private void requestAd() {
        // Skipped while an ad is loading or already loaded, so a repeated check does not restart a
        // load.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }


    private void setGetAdTimeOut(boolean openOrClose) {
        if (openOrClose) {
            // 1000 * 10 = 10,000 ms.
            loopHandler.sendEmptyMessageDelayed(GET_AD_TIME_OUT_MSG, 1000 * 10);
        }else {
            loopHandler.removeMessages(GET_AD_TIME_OUT_MSG);
        }
    }


    private void isAdReady() {
        // Posting keeps every check and every flag change on the handler's thread.
        loopHandler.sendEmptyMessage(CHECK_STATE_MSG);
    }

    private void showAd() {
        // If no ad is loaded when this runs, nothing is shown and no callback fires.
        loopHandler.post(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            }
        });
    }

    private void startHandlerLoop() {
        needLoop = true;
        loopHandler.sendEmptyMessageDelayed(LOOP_MSG, 1000 * 5);
    }

    private void stopHandlerLoop() {
        releaseUtils();
    }

    /**
     * Only LOOP_MSG is removed; a pending timeout still fires.
     */
    public void releaseUtils() {
        needLoop = false;
        loopHandler.removeMessages(LOOP_MSG);
    }




    /**
     * Native; always reached through Cocos2dxHelper.runOnGLThread.
     */
    private static native void OnFullScreenAdState(boolean state);

    private static native void OnFullScreenClose();

}
