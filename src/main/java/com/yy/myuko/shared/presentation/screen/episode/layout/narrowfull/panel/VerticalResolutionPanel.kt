/*
 * Shows the portrait-layout panel for choosing a video quality. VerticalResolutionPanel places the
 * list inside VerticalPanelSheet and wraps each row tap so that the chosen quality reaches the
 * caller before the sheet is asked to hide. VerticalResolutionPanelContent renders the list
 * itself: one check row per option, with the row at selectedIndex highlighted and a membership
 * label shown for VIP-only qualities. An empty option list shows a single placeholder text instead
 * of rows.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.membership.displayMembershipLabel
import com.yy.myuko.shared.presentation.membership.rememberQualityMembershipLevel
import com.yy.myuko.shared.presentation.screen.episode.model.QualityOptionUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi

// 竖屏解析度面板。
@Composable
fun VerticalResolutionPanel(
    visible: Boolean,
    qualityOptions: List<QualityOptionUiModel>,
    selectedIndex: Int,
    onDismissRequest: () -> Unit,
    onSelectQuality: (VideoQualityUi) -> Unit,
    modifier: Modifier = Modifier,
    bottomPanelShown: Boolean = false
) {
    // The sheet supplies hideSheet. Calling it after onSelectQuality, with an empty callback, lets
    // the caller see the new quality before the panel starts closing.
    VerticalPanelSheet(
        visible = visible,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        bottomPanelShown = bottomPanelShown
    ) { hideSheet ->
        VerticalResolutionPanelContent(
            qualityOptions = qualityOptions,
            selectedIndex = selectedIndex,
            onSelectQuality = { quality ->
                onSelectQuality(quality)
                hideSheet {}
            }
        )
    }
}

/**
 * Tapping a row here only reports the quality; closing the panel is added by the wrapper above.
 */
@Composable
fun VerticalResolutionPanelContent(
    qualityOptions: List<QualityOptionUiModel>,
    selectedIndex: Int,
    onSelectQuality: (VideoQualityUi) -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = MyukoTheme.colorScheme
    PanelCard(
        modifier = modifier
    ) {
        PanelCardItems {
            // With no options, the card still gets exactly one item, the placeholder message, so
            // the panel is never blank.
            if (qualityOptions.isEmpty()) {
                item {
                    Text(
                        text = "暂无清晰度选项",
                        color = colorScheme.textAndIconColorPrimary,
                        style = MyukoTheme.typography.bodyLarge,
                        modifier = Modifier.padding(
                            vertical = MyukoTheme.paddings.extraLarge
                        )
                    )
                }
            } else {
                qualityOptions.forEachIndexed { index, option ->
                    item {
                        // Selection is matched by position, not by quality value. For example,
                        // with three options and selectedIndex 1, only the second row is
                        // highlighted; a value such as -1 highlights none.
                        val isSelected = index == selectedIndex
                        PanelCheckRow(
                            selected = isSelected,
                            onClick = { onSelectQuality(option.quality) },
                            modifier = Modifier.padding(
                                vertical = MyukoTheme.paddings.large
                            )
                        ) {
                            Text(
                                text = option.quality.display,
                                style = MyukoTheme.typography.bodyMedium,
                                color = if (isSelected) {
                                    colorScheme.brandColor
                                } else {
                                    colorScheme.textAndIconColorPrimary
                                },
                                fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal
                            )
                            // Only VIP-only qualities get the extra spacing and label after the
                            // name.
                            if (option.quality.isVipOnly) {
                                Spacer(modifier = Modifier.width(MyukoTheme.paddings.extraSmall))
                                // The level is looked up from the quality code, with
                                // requiredLevelId passed as the fallback.
                                val membershipLevel =
                                    rememberQualityMembershipLevel(
                                        code = option.quality.code,
                                        fallbackLevelId = option.quality.requiredLevelId
                                    )
                                // If no level is found, vipLabel is null and that null is passed
                                // on as the required level.
                                val vipLabel = membershipLevel?.displayMembershipLabel()
                                MemberAccessLabel(requiredLevel = vipLabel)
                            }
                        }
                    }
                }
            }
        }
    }
}
