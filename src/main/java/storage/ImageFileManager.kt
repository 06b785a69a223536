package storage

/** Where a processed image that the server sent is kept on the device. */
interface ImageFileManager {
    /**
     * This takes the image as the server sent it and returns a path on the device.
     */
    fun getImagePath(image: String): String
}
