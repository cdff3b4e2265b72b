/*
 * Membership styling colours held as strings: single values for buttons, page and label, and lists
 * for icon text, borders and container backgrounds.
 */
package com.yy.myuko.shared.domain.membership.model

data class MemberColorTokens(
    val buttonBg: String,
    val buttonText: String,
    val buttonText2: String,
    val page: String,
    val textButtonPrimary: String,
    val textButtonSecondary: String,
    val labelBg: String,
    val textIcon: List<String>,
    val buttonIconLabelBorder: List<String>,
    val borderContainerBg: List<String>,
)
