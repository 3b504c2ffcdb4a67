package platform

import java.util.regex.MatchResult
import kotlin.random.Random
import kotlin.text.MatchGroup

/**
 * Platform hooks: the default random source and named-group lookup. The base has no named groups.
 */
open class KotlinPlatformImplementations {

    open fun defaultPlatformRandom(): Random = Random.Default

    open fun getMatchResultNamedGroup(matchResult: MatchResult, name: String): MatchGroup? {
        throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    }
}
