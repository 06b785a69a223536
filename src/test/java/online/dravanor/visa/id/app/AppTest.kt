package online.dravanor.visa.id.app

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import online.dravanor.visa.id.data.api.ServerSettings
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import stubserver.StubServer

/** A test of the app as Robolectric starts it, against the stub server started on this machine. */
abstract class AppTest {

    protected val app = ApplicationProvider.getApplicationContext<App>()
    protected lateinit var server: StubServer

    /**
     * Each test gets a fresh stub; a test can call serve with another one.
     */
    @Before
    fun startServer() = serve(StubServer())

    @After
    fun stop() {
        // Screens are closed before the server and Koin that they may still use are stopped.
        Screens.close()
        server.stop()
        stopKoin()
        // FileProvider keeps each authority's folders in a static cache, which outlives a test's
        // data folder here (a new process on a device): forget them, as a new process would.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** Starts [stub] and points the app at it. */
    protected fun serve(stub: StubServer) {
        // The base url is known only once the stub has started.
        server = stub.start()
        // This stores the stub's address in the app's settings, so the app's requests reach the
        // stub.
        ServerSettings(app).baseUrl = server.baseUrl
    }

    /** The manifest's launcher intent, as Android's launcher sends it. */
    protected fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
}
