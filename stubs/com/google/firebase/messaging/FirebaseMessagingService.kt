// Stand-in for Firebase Cloud Messaging's service (no registry here serves Firebase): a started
// service that hands each intent it is sent to handleIntent, which turns an intent with action
// [ACTION_NEW_TOKEN] into onNewToken(its "token" extra) and any other into a RemoteMessage of its
// extras for onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on the main thread, unlike real FCM's worker thread.
        handleIntent(intent)
        stopSelf(startId)
        return START_NOT_STICKY
    }

    open fun handleIntent(intent: Intent?) {
        if (intent == null) return
        if (intent.action == ACTION_NEW_TOKEN) intent.getStringExtra("token")?.let { onNewToken(it) }
        else onMessageReceived(RemoteMessage(intent.extras))
    }

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    companion object {
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}
