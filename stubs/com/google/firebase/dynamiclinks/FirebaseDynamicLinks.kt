// Stands in for Firebase Dynamic Links, which no registry here serves: the dynamic link is the
// link in the launching intent, handed out once per intent, and its utm_* query parameters are its UTM parameters.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase

class PendingDynamicLinkData(val link: Uri, val utmParameters: Bundle)

class FirebaseDynamicLinks {
    /** The intent's link with its UTM parameters the first time it is asked for, or null when the intent carries no link or it was answered. */
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> {
        // Any data URI counts as a link, unlike the real service.
        val link = intent.data?.takeUnless { intent.getBooleanExtra(ANSWERED, false) } ?: return Tasks.forResult(null)
        intent.putExtra(ANSWERED, true)
        val utm = Bundle()
        link.queryParameterNames.filter { it.startsWith("utm_") }.forEach { utm.putString(it, link.getQueryParameter(it)) }
        return Tasks.forResult(PendingDynamicLinkData(link, utm))
    }

    private companion object {
        const val ANSWERED = "com.google.firebase.dynamiclinks.ANSWERED"
    }
}

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks()
