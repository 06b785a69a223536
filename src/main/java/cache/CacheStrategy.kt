package cache

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** The disk caching of the app's image loads. */
object CacheStrategy {
    /** A file on the device is read again rather than copied to the cache. */
    @JvmField
    val LOCAL_FILE: DiskCacheStrategy = DiskCacheStrategy.NONE
}
