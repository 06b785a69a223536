package online.dravanor.visa.id.utils

import android.content.Context
import androidx.annotation.StringRes
import com.ravindrabarthwal.fstring.FString

/** An app string: the remote translation of it (FString) when the config gave one, else the resource. */
fun Context.stringResource(@StringRes id: Int): String =
    FString.getString(this, resources.getResourceEntryName(id)) ?: getString(id)

/**
 * The remote text is looked up by the resource's entry name, so both keys must match.
 */
fun getString(context: Context, @StringRes id: Int): String = context.stringResource(id)

fun Context.getLocalizedString(@StringRes id: Int): String = stringResource(id)
