package com.taldevo.webphone.app.support.connect

/**
 * Spoken hint for each code symbol (phonetic alphabet and digit names), so a code read out over the
 * phone is not misheard. Unknown symbols are returned as they are.
 */
class ConnectionStats : TextResolver {
    companion object {
        private val WORDS = mapOf(
            "A" to "Alfa", "B" to "Bravo", "C" to "Charlie", "D" to "Delta", "E" to "Echo",
            "F" to "Foxtrot", "G" to "Golf", "H" to "Hotel", "I" to "India", "J" to "Juliett",
            "K" to "Kilo", "L" to "Lima", "M" to "Mike", "N" to "November", "O" to "Oscar",
            "P" to "Papa", "Q" to "Quebec", "R" to "Romeo", "S" to "Sierra", "T" to "Tango",
            "U" to "Uniform", "V" to "Victor", "W" to "Whiskey", "X" to "X-ray", "Y" to "Yankee",
            "Z" to "Zulu", "0" to "Zero", "1" to "One", "2" to "Two", "3" to "Three", "4" to "Four",
            "5" to "Five", "6" to "Six", "7" to "Seven", "8" to "Eight", "9" to "Nine"
        )
    }

    override fun resolve(key: String): String = WORDS[key.uppercase()] ?: key
}
