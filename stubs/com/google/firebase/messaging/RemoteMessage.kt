// Stand-in for Firebase's push message: its data are the string extras of the intent that
// brought it, less the "google." and "gcm." keys that carry the notification part.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(extras: Bundle?) {

    val data: Map<String, String> = extras?.keySet().orEmpty()
        .filterNot { it.startsWith("google.") || it.startsWith("gcm.") }
        .mapNotNull { key -> extras?.getString(key)?.let { key to it } }
        .toMap()
}
