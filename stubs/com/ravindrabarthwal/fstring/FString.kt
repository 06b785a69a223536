// Stands in for the FString library (com.ravindrabarthwal.fstring), which overrides app strings at
// run time and is not on Maven Central.
package com.ravindrabarthwal.fstring

import android.content.Context
import org.json.JSONObject

/** String overrides, kept in SharedPreferences. */
object FString {

    private const val PREFS_NAME = "fstring_overrides"

    /**
     * Stores each key of the JSON object [json] with its text, over any earlier override of the
     * same key. Throws JSONException when [json] is not a JSON object.
     */
    fun update(context: Context, json: String) {
        val overrides = JSONObject(json)
        val editor = prefs(context).edit()
        overrides.keys().forEach { key -> editor.putString(key, overrides.getString(key)) }
        editor.apply()
    }

    /** The override stored for a string's resource name, or null. */
    fun getString(context: Context, key: String): String? = prefs(context).getString(key, null)

    fun clearAll(context: Context) = prefs(context).edit().clear().apply()

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
