/*
 * Keeps a blocked-word list bounded and de-duplicated, and hides items whose text contains a
 * blocked word. add, remove and filter each normalize the incoming list first, so callers may pass
 * an unnormalized list. add returns either a typed error or the new list; remove and filter never
 * fail.
 */
package com.yy.myuko.shared.domain.danmaku.model

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.yy.myuko.shared.domain.danmaku.error.DanmakuBlockedWordsError

object DanmakuBlockedWordPolicy {
    private const val MAX_BLOCKED_WORDS = 100

    private const val MAX_BLOCKED_WORD_LENGTH = 20

    /**
     * Truncation to 20 code points happens before distinct, so two words that differ only after
     * their 20th code point collapse into one. After that, only the first 100 survive.
     */
    fun normalize(blockedWords: List<String>): List<String> =
        blockedWords.asSequence()
            .map { limitInput(it.trim()) }
            .filter { it.isNotEmpty() }
            .distinct()
            .take(MAX_BLOCKED_WORDS)
            .toList()

    fun add(blockedWords: List<String>, input: String): Either<DanmakuBlockedWordsError, List<String>> {
        val normalized = normalize(blockedWords)
        // Only drops unpaired surrogates; the length is checked below.
        val word = takeValidCodePoints(input.trim(), Int.MAX_VALUE)
        return when {
            word.isEmpty() ->
                DanmakuBlockedWordsError.EmptyInput.left()
            // Length is checked before the list limit, so an over-long word reports TooLong even
            // when the list is already full.
            characterCount(word) > MAX_BLOCKED_WORD_LENGTH ->
                DanmakuBlockedWordsError.TooLong(MAX_BLOCKED_WORD_LENGTH).left()
            normalized.size >= MAX_BLOCKED_WORDS ->
                DanmakuBlockedWordsError.LimitReached(MAX_BLOCKED_WORDS).left()
            // A duplicate on a full list reports LimitReached, not Duplicate.
            word in normalized ->
                DanmakuBlockedWordsError.Duplicate.left()
            else -> (normalized + word).right()
        }
    }

    /**
     * Matching is exact against normalized entries, so word must already be trimmed and within the
     * length limit.
     */
    fun remove(blockedWords: List<String>, word: String): List<String> =
        normalize(blockedWords).filterNot { it == word }

    fun <T> filter(
        items: List<T>,
        blockedWords: List<String>,
        content: (T) -> String,
    ): List<T> {
        val normalized = normalize(blockedWords)
        if (normalized.isEmpty()) return items
        return items.filter { item ->
            val text = content(item)
            // Case-sensitive substring match: the blocked word "ab" hides "xaby".
            normalized.none { text.contains(it) }
        }
    }

    fun limitInput(input: String): String = takeValidCodePoints(input, MAX_BLOCKED_WORD_LENGTH)

    fun characterCount(input: String): Int = validCodePointCount(input)
}
