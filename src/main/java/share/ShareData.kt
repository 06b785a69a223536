package share

import java.io.File

/** A photo to share: its file and the name it is shared under. */
data class ShareData(val photoFile: File, val photoNameToSave: String)
