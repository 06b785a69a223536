/*
 * Hosts one fragment picked at launch. The intent's "fragment" extra names a Fragment class, which
 * is created by reflection and placed in the layout's container with the "fragmentArgs" bundle as
 * its arguments.
 */
package online.dravanor.visa.id.app.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import online.dravanor.visa.id.presentation.R

class FragmentTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_test)
        setSupportActionBar(findViewById(R.id.toolbar))
        // All three values are required: missing extras, a missing class name or a missing args
        // bundle each throw at launch.
        val extras = intent.extras!!
        val clazz = extras.getString("fragment")!!
        val data = extras.getBundle("fragmentArgs")!!

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, Class.forName(clazz) as Class<out Fragment>, data)
            .commitAllowingStateLoss()
    }
}
