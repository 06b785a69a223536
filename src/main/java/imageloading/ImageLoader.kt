package imageloading

import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** The app's image loads (Glide), tied to a screen's lifecycle. */
object ImageLoader {
    /**
     * Loads stop and are released with the fragment's lifecycle.
     */
    @JvmStatic
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)
}
