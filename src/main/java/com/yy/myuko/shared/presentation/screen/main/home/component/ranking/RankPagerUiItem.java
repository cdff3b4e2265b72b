/*
 * Abstract base type for items shown in the ranking pager; it declares no members.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.ranking;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class RankPagerUiItem {
}
