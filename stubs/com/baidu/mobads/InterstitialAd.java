// Stand-in for Baidu's ad SDK: a full-screen or in-video ad, shown as a plain block of its kind's colour.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class InterstitialAd {
    private final Context context;
    private final AdSize size;
    private final String placeId;
    private InterstitialAdListener listener;
    private boolean ready = false;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;
    private View shown;

    public InterstitialAd(Context context, String placeId) {
        this(context, null, placeId);
    }

    public InterstitialAd(Context context, AdSize size, String placeId) {
        this.context = context;
        this.size = size;
        this.placeId = placeId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        String reason = AdView.whyNot(placeId);
        if (reason != null) {
            ready = false;
            if (listener != null) listener.onAdFailed(reason);
            return;
        }
        ready = true;
        if (listener != null) listener.onAdReady();
    }

    public void loadAdForVideoApp(int width, int height) {
        this.width = width;
        this.height = height;
        loadAd();
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        show((ViewGroup) activity.findViewById(android.R.id.content), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showAdInParentForVideoApp(Activity activity, ViewGroup parent) {
        show(parent, width, height);
    }

    public void destroy() {
        close();
        ready = false;
        listener = null;
    }

    private void show(ViewGroup parent, int w, int h) {
        if (!ready) return;
        close();
        ready = false;
        shown = new View(context);
        shown.setBackgroundColor(size == AdSize.InterstitialForVideoBeforePlay ? Color.rgb(255, 152, 0)
                : size == AdSize.InterstitialForVideoPausePlay ? Color.rgb(156, 39, 176) : Color.rgb(76, 175, 80));
        shown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InterstitialAdListener l = listener;
                if (l == null) return;
                l.onAdClick(InterstitialAd.this);
                close();
                l.onAdDismissed();
            }
        });
        parent.addView(shown, new ViewGroup.LayoutParams(w, h));
        if (listener != null) listener.onAdPresent();
    }

    private void close() {
        if (shown != null && shown.getParent() != null) ((ViewGroup) shown.getParent()).removeView(shown);
        shown = null;
    }
}
