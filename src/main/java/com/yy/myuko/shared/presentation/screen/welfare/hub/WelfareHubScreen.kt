package com.yy.myuko.shared.presentation.screen.welfare.hub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * These labels are fixed strings held as composable values, so callers can pass them directly as
 * content slots.
 */
internal val renderWelfareCenterTitle: @Composable () -> Unit = {
    SingleText(
        text = "福利中心",
    )
}

/**
 * The RowScope receiver matches button content lambdas. The cancel and exchange labels share this
 * shape.
 */
internal val renderConfirmButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "确定",
    )
}

internal val renderCancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "取消",
    )
}

internal val renderExchangeButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "兑换",
    )
}

internal val renderPromoCodeInputTitle: @Composable () -> Unit = {
    Text(
        text = "输入兑换码",
    )
}

internal val renderPromoCodeEmptyHint: @Composable () -> Unit = {
    Text(
        text = "请输入兑换码",
    )
}

internal val renderClaimSuccessMessage: @Composable () -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The emoji takes titleMedium, while the message keeps the default text style.
        SingleText(
            text = "🎉",
            style = MyukoTheme.typography.titleMedium,
        )
        Text(
            text = "领取成功",
        )
    }
}
