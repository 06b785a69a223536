// Stands in for ML Kit face detection (com.google.mlkit:face-detection), which no registry here
// serves. It is no face model: a plain detector that takes each connected region of skin-coloured
// pixels (a common RGB skin rule) at least the options' minimum face size as one face, its
// bounding box as the face's box, with no head rotation, smile or tracking read from it.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import kotlin.math.abs

class Face(val boundingBox: Rect, val headEulerAngleZ: Float = 0f, val smilingProbability: Float? = null, val trackingId: Int? = null)

class FaceDetectorOptions private constructor(val minFaceSize: Float) {
    class Builder {
        private var minFaceSize = 0.1f
        /**
         * These settings are ignored, so faces never carry landmarks, smiles or tracking ids,
         * unlike ML Kit.
         */
        fun setLandmarkMode(mode: Int) = this
        fun setClassificationMode(mode: Int) = this
        fun setPerformanceMode(mode: Int) = this
        fun setContourMode(mode: Int) = this
        fun setMinFaceSize(size: Float) = apply { minFaceSize = size }
        fun enableTracking() = this
        fun build() = FaceDetectorOptions(minFaceSize)
    }
}

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions) = FaceDetector(options)
}

class FaceDetector(private val options: FaceDetectorOptions) {

    /** The faces in [image], in the coordinates of the upright image. */
    fun process(image: InputImage): Task<List<Face>> {
        val upright = if (image.rotationDegrees == 0) image.bitmap else Bitmap.createBitmap(
            image.bitmap, 0, 0, image.bitmap.width, image.bitmap.height,
            Matrix().apply { postRotate(image.rotationDegrees.toFloat()) }, true
        )
        // Detection runs on the calling thread; ML Kit runs it in the background.
        return Tasks.forResult(skinRegions(upright))
    }

    private fun skinRegions(bitmap: Bitmap): List<Face> {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val skin = BooleanArray(pixels.size) { isSkin(pixels[it]) }
        val minSide = options.minFaceSize * minOf(w, h)
        val faces = mutableListOf<Face>()
        val queue = IntArray(pixels.size)
        for (start in skin.indices) {
            if (!skin[start]) continue
            skin[start] = false
            var head = 0
            var tail = 0
            queue[tail++] = start
            val box = Rect(start % w, start / w, start % w, start / w)
            while (head < tail) {
                val p = queue[head++]
                val x = p % w
                val y = p / w
                box.union(x, y)
                for (n in intArrayOf(if (x > 0) p - 1 else -1, if (x < w - 1) p + 1 else -1, if (y > 0) p - w else -1, if (y < h - 1) p + w else -1)) {
                    if (n >= 0 && skin[n]) { skin[n] = false; queue[tail++] = n }
                }
            }
            box.right++
            box.bottom++
            if (box.width() >= minSide && box.height() >= minSide) faces += Face(box)
        }
        return faces
    }

    private fun isSkin(pixel: Int): Boolean {
        val r = pixel shr 16 and 0xFF
        val g = pixel shr 8 and 0xFF
        val b = pixel and 0xFF
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - minOf(g, b) > 15 && abs(r - g) > 15
    }
}
