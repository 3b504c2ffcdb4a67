/*
 * An empty interface, annotated as restricted to the library group.
 */
package androidx.work.impl.background.gcm;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface LibraryGroupMarker {
}
