/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: only the members this
 * project calls, with placeholder ads made on the device. It fetches nothing.
 */
package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * What every stand-in ad shows: one solid blue block with the word "AD", which clicks, and a
 * "Close" button over it, which removes the ad. Callbacks run on the main looper.
 */
public final class PlaceholderAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    /** Posts the load of placementId: onLoaded, or onFail when the id is empty. */
    public static void load(String placementId, Consumer<AdError> onFail, Runnable onLoaded) {
        post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                onFail.accept(new AdError("4001", "placement id is empty"));
            } else {
                onLoaded.run();
            }
        });
    }

    /** The ad's view around content, or around the "AD" block when content is null. */
    public static View create(Context context, View content, final Runnable onClick, final Runnable onClose) {
        final FrameLayout ad = new FrameLayout(context);
        if (content == null) {
            TextView block = new TextView(context);
            block.setText("AD");
            block.setTextColor(Color.WHITE);
            block.setBackgroundColor(Color.rgb(21, 101, 192));
            block.setGravity(Gravity.CENTER);
            content = block;
        }
        content.setOnClickListener(v -> onClick.run());
        ad.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            onClose.run();
        });
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }

    /** Puts ad over the activity's content. */
    public static void showOver(Activity activity, View ad) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Posts onShown once view is attached to a window, at once when it already is. */
    public static void whenShown(View view, final Runnable onShown) {
        if (view.isAttachedToWindow()) {
            post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
