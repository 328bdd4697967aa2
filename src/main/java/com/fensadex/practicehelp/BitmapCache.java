package com.fensadex.practicehelp;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The one process-wide store of the chat's decoded images, keyed by the row position in the chat
 * list. ChatAdapter writes it, Chat opens ShowfullChat only for positions found here, ShowfullChat
 * reads the bitmap by position, and Chat empties it when a chat opens.
 */
public class BitmapCache {

    /**
     * The instance is created when the class loads, so getInstance never returns null.
     */
    private static final BitmapCache instance = new BitmapCache();

    private final LruCache<Integer, Bitmap> cache;

    private BitmapCache() {
        // An eighth of the memory the VM may use, counted in kilobytes.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<Integer, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(Integer key, Bitmap bitmap) {
                // Sizes are counted in kilobytes to match the limit. The floor of 1 makes every
                // entry count: a 500-byte bitmap gives 0 and is raised to 1.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public static BitmapCache getInstance() {
        return instance;
    }

    public LruCache<Integer, Bitmap> getCache() {
        return cache;
    }
}
