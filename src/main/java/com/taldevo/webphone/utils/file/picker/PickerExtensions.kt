/*
 * Lets launchers that take no input start without passing Unit explicitly.
 */
package com.taldevo.webphone.utils.file.picker

import androidx.activity.result.ActivityResultLauncher

fun ActivityResultLauncher<Unit>.launchDefault() = launch(Unit)
