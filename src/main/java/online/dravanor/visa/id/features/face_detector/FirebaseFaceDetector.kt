/*
 * Runs ML Kit face detection on bitmaps and turns the result either into per-frame framing data or
 * into a photo cropped around one face. Both public entry points share the single detector client
 * built in init and block on it with Tasks.await, which throws if called on the main thread.
 * detect accepts a frame only when exactly one face is found and its scaled box lies inside a
 * viewfinder rectangle. detectFace downsamples large photos, classifies the faces found and hands
 * the chosen face box, with the sample size, to PhotoCropping to cut it from the full-size bitmap.
 */
package online.dravanor.visa.id.features.face_detector

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF

import androidx.annotation.Keep

import facedetection.PhotoFaceDetector

import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions

import imaging.RectUtils

import online.dravanor.visa.id.domain.models.FaceDetectedData
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.utils.ImageUtils
import online.dravanor.visa.id.utils.PhotoCropping

@Keep
class FirebaseFaceDetector(
    private val photoCropping: PhotoCropping,
    val remoteConfig: DomainUtils
) : PhotoFaceDetector {
    /**
     * One client, configured once in init, serves every detect and detectFace call.
     */
    val detector: FaceDetector

    init {
        val highAccuracyOpts = FaceDetectorOptions.Builder()
            .setLandmarkMode(1)
            .setClassificationMode(1)
            .setPerformanceMode(2)
            .setContourMode(1)
            .setMinFaceSize(0.05F)
            .enableTracking()
            .build()
        detector = FaceDetection.getClient(highAccuracyOpts)
    }

    private fun checkIfFaceIsInBounds(
        face: Face, cameraRotation: Int, lensFacing: Int,
        bitmapWidth: Int, bitmapHeight: Int, rectScaleFactor: Double,
        faceBoundariesParams: PhotoFaceDetector.FaceBoundaries
    ): Boolean {
        // Config scale used to grow or shrink the viewfinder rectangle before the containment
        // test.
        val matchPercentageForFullFaceInBounds = remoteConfig.currentConfig().cameraFaceOutlineScale

        // Get width/height in correct order based on rotation
        val actualWidth: Int
        val actualHeight: Int

        // For 90 or 270 the image is processed upright, so its width and height are swapped to
        // match the face box coordinates.
        if (cameraRotation == 90 || cameraRotation == 270) {
            actualWidth = bitmapHeight
            actualHeight = bitmapWidth
        } else {
            actualWidth = bitmapWidth
            actualHeight = bitmapHeight
        }

        // Example: a 1000x2000 upright frame with topFraction 0.1 and heightFraction 0.5 gives top
        // 200, bottom 1200, left 250, right 750.
        val rectTop = actualHeight * faceBoundariesParams.topFraction()
        val rectBottom = rectTop + actualHeight * faceBoundariesParams.heightFraction()
        val rectLeft = 0.25 * actualWidth
        val rectRight = 0.75 * actualWidth
        val viewFinderRect = RectF(
            rectLeft.toFloat(), rectTop.toFloat(), rectRight.toFloat(),
            rectBottom.toFloat()
        )


        // Scale for offset viewFinderRect, if required
        RectUtils.scaleRectF(viewFinderRect, matchPercentageForFullFaceInBounds.toFloat())

        // Scale the face rectangle
        val faceRect =
            Rect(face.boundingBox)
        // Rect(face.boundingBox) makes a copy, so the scaling leaves the face's own box untouched.
        RectUtils.scaleRect(faceRect, rectScaleFactor.toFloat())

        // Check if the scaled face rectangle is within the viewFinderRect
        val viewFinderRectInt = Rect()
        // roundOut widens fractional edges outward, for example a left edge of 249.6 becomes 249.
        viewFinderRect.roundOut(viewFinderRectInt) // Convert RectF to Rect

        // Rect.contains is false for an empty viewfinder; for others it is true only when every
        // face edge is inside or on the border.
        return viewFinderRectInt.contains(faceRect)
    }

    /**
     * Needs a non-empty list, since faces[0] is read even when no area beats the start value;
     * detectFace only calls it with two or more faces.
     */
    private fun chooseBiggestFace(faces: List<Face>): Face {
        // Find and return the biggest face
        var biggestFaceIndex = 0
        // Starting at Int.MIN_VALUE lets the first face always win; on equal areas the earlier
        // face is kept.
        var largestArea = Int.MIN_VALUE
        for (i in faces.indices) {
            val boundingBox = faces[i].boundingBox
            val width = boundingBox.width()
            val height = boundingBox.height()
            val area = width * height
            if (area > largestArea) {
                largestArea = area
                biggestFaceIndex = i
            }
        }
        return faces[biggestFaceIndex]
    }

    override fun detect(
        image: Bitmap, cameraRotation: Int, lensFacing: Int,
        bitmapWidth: Int, bitmapHeight: Int, rectScaleFactor: Double,
        faceBoundariesParams: PhotoFaceDetector.FaceBoundaries
    ): FaceDetectedData? {
        val inputImage = InputImage.fromBitmap(image, cameraRotation)
        val task = detector.process(inputImage)
        val faces = Tasks.await(task)
        // Zero faces or more than one both give null, the same result as a face outside the
        // bounds.
        return if (faces != null && faces.size == 1) {
            val face = faces[0]
            val isFaceInBounds = checkIfFaceIsInBounds(
                face, cameraRotation, lensFacing, bitmapWidth, bitmapHeight,
                rectScaleFactor, faceBoundariesParams
            )
            return if (isFaceInBounds) {
                // isFaceInBounds is always true at this point.
                FaceDetectedData(
                    isFaceInBounds, face.headEulerAngleZ, face.smilingProbability,
                    face.trackingId
                )
            } else {
                null
            }
        } else {
            null
        }
    }

    override suspend fun detectFace(
        resultBitmap: Bitmap,
        cameraRotation: Int,
        needRotate3angle: Boolean
    ): PhotoFaceDetector.DetectionResult {
        val targetWidth = 800
        val targetHeight = 800
        val inSampleSize: Int =
            ImageUtils.sampleSize(
                resultBitmap.width, resultBitmap.height, targetWidth,
                targetHeight
            )
        var bitmapForFaceCheck = resultBitmap
        // If the sample size is 4, a 3200x2400 photo is checked as an 800x600 copy.
        if (inSampleSize > 1) {
            bitmapForFaceCheck = Bitmap.createScaledBitmap(
                resultBitmap, resultBitmap.width / inSampleSize, resultBitmap.height /
                        inSampleSize, true
            )
        }
        try {
            val inputImage = InputImage.fromBitmap(bitmapForFaceCheck, cameraRotation)
            val task = detector.process(inputImage)
            val faces = Tasks.await(task)
            // The two 10% thresholds are multiplied below, so a face counts as large at 1% of the
            // checked area, for example 80x60 = 4800 on 800x600.
            val checkFaceWidthThreshold = bitmapForFaceCheck.width * 0.1
            val checkFaceHeightThreshold = bitmapForFaceCheck.height * 0.1
            // Only the downscaled copy is recycled; resultBitmap is still needed for cropping.
            if (inSampleSize > 1) {
                bitmapForFaceCheck.recycle()
            }
            return if (faces == null) {
                PhotoFaceDetector.DetectionResult.Error()
            } else if (faces.size == 1) {
                val oneFace = faces.first()
                val oneFaceRect = oneFace.boundingBox
                val oneFaceRotation = oneFace.headEulerAngleZ
                val smilingProbability = oneFace.smilingProbability
                // The face box is in downscaled coordinates, so inSampleSize lets cropToFace map
                // it back onto the full-size resultBitmap, which cropToFace recycles unless its
                // crop returns that same bitmap.
                val oneTargetBitmap = photoCropping.cropToFace(resultBitmap, oneFaceRect, inSampleSize)
                val photoFaceData = FaceDetectedData(
                    true, oneFaceRotation,
                    smilingProbability, oneFace.trackingId
                )
                PhotoFaceDetector.DetectionResult.Success(
                    oneTargetBitmap, needRotate3angle, photoFaceData
                )
            } else if (faces.size > 1) {
                // Check if there are at least 2 faces larger than checkFaceThreshold
                var largeFaceCount = 0
                for (i in faces.indices) {
                    val boundingBox = faces[i].boundingBox
                    val width = boundingBox.width()
                    val height = boundingBox.height()
                    val area = width * height
                    if (area >= checkFaceHeightThreshold * checkFaceWidthThreshold) {
                        // Stops at the second large face. With at most one large face, smaller
                        // faces are ignored and the biggest face is cropped.
                        largeFaceCount++
                        if (largeFaceCount > 1) {
                            return PhotoFaceDetector.DetectionResult.MultipleFaces()
                        }
                    }
                }


                val biggestFace = chooseBiggestFace(faces)
                val biggestFaceRect = biggestFace.boundingBox
                val biggestFaceRotation = biggestFace.headEulerAngleZ
                val smilingProbability = biggestFace.smilingProbability
                val oneTargetBitmap = photoCropping.cropToFace(resultBitmap, biggestFaceRect, inSampleSize)
                val photoFaceData = FaceDetectedData(
                    true,
                    biggestFaceRotation,
                    smilingProbability,
                    biggestFace.trackingId
                )
                PhotoFaceDetector.DetectionResult.Success(
                    oneTargetBitmap,
                    needRotate3angle,
                    photoFaceData
                )
            } else if (faces.size == 0) {
                PhotoFaceDetector.DetectionResult.NoFace()
            } else {
                PhotoFaceDetector.DetectionResult.Error()
            }
        } catch (reason: Exception) {
            // Any failure, including a detection task failure raised through Tasks.await, ends as
            // Error.
            reason.printStackTrace()
            return PhotoFaceDetector.DetectionResult.Error()
        }
    }
}
