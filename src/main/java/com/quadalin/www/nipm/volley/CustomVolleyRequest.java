/*
 * Lazily builds one ImageLoader on the shared request queue, backed by an in-memory bitmap cache,
 * and returns it from a process-wide instance.
 */
package com.quadalin.www.nipm.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Image loader for speaker photos and sponsor logos on the app's request queue, with a small
 * in-memory cache.
 */
public class CustomVolleyRequest {
    private static CustomVolleyRequest customVolleyRequest;
    private ImageLoader imageLoader;

    private CustomVolleyRequest(Context context) {
        imageLoader = new ImageLoader(MySingleton.getInstance(context).getRequestQueue(),
                new ImageLoader.ImageCache() {
                    // LruCache counts entries here, so it keeps at most 20 bitmaps and evicts the
                    // least recently used.
                    private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /**
     * Synchronized lazy creation; the context matters only on the first call, and later calls
     * return the existing instance.
     */
    public static synchronized CustomVolleyRequest getInstance(Context context) {
        if (customVolleyRequest == null) {
            customVolleyRequest = new CustomVolleyRequest(context);
        }
        return customVolleyRequest;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
