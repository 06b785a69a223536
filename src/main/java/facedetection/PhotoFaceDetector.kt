package facedetection

import android.graphics.Bitmap
import online.dravanor.visa.id.domain.models.FaceDetectedData

/** A face detector for the photo path (FirebaseFaceDetector): the face in a live frame, or the face a photo is cropped to. */
interface PhotoFaceDetector {

    /** Where the face must sit in a live frame: the target area's top and height as fractions of the frame's height. */
    interface FaceBoundaries {
        /**
         * E.g. 0.2 and 0.5: the face area starts a fifth of the way down and spans half the
         * frame's height.
         */
        fun topFraction(): Double
        fun heightFraction(): Double
    }

    /**
     * detectFace's outcomes. Only Success carries a bitmap and face data.
     */
    sealed class DetectionResult {
        class Error : DetectionResult()
        class MultipleFaces : DetectionResult()
        class NoFace : DetectionResult()
        class Success(val bitmap: Bitmap, val needRotate: Boolean, val faceData: FaceDetectedData) : DetectionResult()
    }

    fun detect(
        image: Bitmap, cameraRotation: Int, lensFacing: Int,
        bitmapWidth: Int, bitmapHeight: Int, rectScaleFactor: Double,
        faceBoundariesParams: FaceBoundaries
    ): FaceDetectedData?

    suspend fun detectFace(resultBitmap: Bitmap, cameraRotation: Int, needRotate3angle: Boolean): DetectionResult
}
