package regex

import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.random.Random
import kotlin.ranges.IntRange
import kotlin.text.MatchGroup
import platform.KotlinPlatformImplementations
import random.PlatformRandom

/**
 * JVM specific implementation of [KotlinPlatformImplementations] that provides access to the [defaultPlatformRandom] and
 * regular expression group by name.
 */
open class JvmRegexSupport : KotlinPlatformImplementations() {

    override fun defaultPlatformRandom(): Random = PlatformRandom()

    override fun getMatchResultNamedGroup(matchResult: MatchResult, name: String): MatchGroup? {
        // Only a Matcher can look up groups by name; any other MatchResult implementation throws
        // here.
        val jmatcher = matchResult as? Matcher
                ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")

        // Matcher end is exclusive, so subtract one for an inclusive range: start 3, end 6 gives
        // 3..5.
        val range = IntRange(jmatcher.start(name), jmatcher.end(name) - 1)
        // A negative start means the group did not take part in the match
        return if (range.start >= 0)
            MatchGroup(jmatcher.group(name), range)
        else
            null
    }
}
