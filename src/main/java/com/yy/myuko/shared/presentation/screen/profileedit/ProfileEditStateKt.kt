/*
 * Converts profile values between stored and shown forms: ISO birthday to display text, gender
 * label to code, and picked date numbers to ISO text.
 */
@file:JvmName("ProfileEditStateKt")

package com.yy.myuko.shared.presentation.screen.profileedit

fun formatBirthdayDisplay(isoDate: String): String {
    val parts = isoDate.split('-')
    // Text that does not split into exactly three parts is returned unchanged, so "1990-01" stays
    // as is.
    if (parts.size != 3) {
        return isoDate
    }
    val year = parts[0]
    val month = parts[1]
    val day = parts[2]
    return "$year" + "年" + "$month" + "月" + "$day" + "日"
}

fun genderTextToInt(text: String): Int {
    return if (text == "男") 1 else if (text == "女") 2 else 0
}

fun parseBirthdayInput(year: Int, month: Int, day: Int): String {
    // Month and day are padded to two digits, so (1990, 1, 5) gives "1990-01-05"; year is not
    // padded.
    return "$year-${"$month".padStart(2, '0')}-${"$day".padStart(2, '0')}"
}
