/*
 * Draws the cover badge for a film tag. `resolveFilmBadgeRender` is resolved against the current
 * membership catalog, and each render kind maps to a `VideoBadge` colour.
 */
package com.yy.myuko.shared.presentation.widget.film

import androidx.compose.runtime.Composable
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.membership.LocalMembershipCatalog

/**
 * 封面右上角角标：会员等级显示等级名，其它标签显示标签名；免费等级不显示。
 */
@Composable
fun VideoBadge(tag: FilmBadgeTag?) {
    tag ?: return
    // A null tag, or a null result from `resolveFilmBadgeRender`, draws nothing. A member level
    // shows its name on `collectColor`, and a generic badge shows its text in the default brand
    // colour.
    when (val render = resolveFilmBadgeRender(tag, LocalMembershipCatalog.current) ?: return) {
        is FilmBadgeRender.Member -> VideoBadge(start = render.level.name, color = MyukoTheme.colorScheme.collectColor)
        is FilmBadgeRender.Generic -> VideoBadge(start = render.text)
    }
}

