// Stand-in for Baidu's ad SDK: a banner, shown as a plain block of one colour.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends View {
    private static String appSid;

    private final String placeId;
    private AdViewListener listener;
    private boolean loaded = false;

    public AdView(Context context, String placeId) {
        super(context);
        this.placeId = placeId;
        setBackgroundColor(Color.rgb(33, 150, 243));
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (loaded && listener != null) listener.onAdClick(info());
            }
        });
    }

    public static void setAppSid(Context context, String appId) {
        appSid = appId;
    }

    /**
     * Why an ad with this placement can't load, or null when it can.
     */
    static String whyNot(String placeId) {
        if (appSid == null || appSid.isEmpty()) return "no app id";
        if (placeId == null || placeId.isEmpty()) return "no placement id";
        return null;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener == null || loaded) return;
        String reason = whyNot(placeId);
        if (reason != null) {
            listener.onAdFailed(reason);
            return;
        }
        loaded = true;
        listener.onAdReady(this);
        listener.onAdShow(info());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private JSONObject info() {
        try {
            return new JSONObject().put("placeId", placeId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
