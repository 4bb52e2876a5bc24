/*
 * Shows a bitmap for a URL from an LRU memory cache, or downloads it on a two-thread pool when
 * fromNet is set and then posts it to the main thread. The view's tag holds the URL it was last
 * asked for, so a late download for an older URL never replaces a newer image.
 */
package com.renlara.net.img;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into ImageViews: from a memory cache, or (fromNet) downloaded on a worker thread.
 */
public class ImageLoader {
    /**
     * Limit is one eighth of the heap in bytes; with a 256 MB heap that is 32 MB. sizeOf returns
     * bytes so the units match.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * At most two downloads run at once; the rest wait in the queue.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public void loadImage(final String url, final ImageView imageView, boolean fromNet) {
        // Tagged before any return, so an earlier download still in flight sees a different tag
        // and is dropped.
        imageView.setTag(url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Not cached and not allowed to download: the view keeps whatever it showed before.
        if (!fromNet) {
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = DownloadImgUtils.downloadImgByUrl(url, imageView);
                // A failed download is neither cached nor shown, and there is no retry.
                if (bitmap == null) {
                    return;
                }
                cache.put(url, bitmap);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compared against the tag set on the last loadImage call for this view.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
