package com.yy.myuko.shared.presentation.screen.membercenter

/**
 * 一次性行为事件（action）。
 */
sealed class MemberCenterAction {
    /** 打开兑换会员 sheet；[preferredLevelId] 为预选的目标层级 id，可为 null。 */
    data class ShowExchangeSheet(val preferredLevelId: String?) : MemberCenterAction()

    /** 加载（或重新加载）会员中心数据。 */
    data object Load : MemberCenterAction()

    /** 关闭兑换会员 sheet。 */
    data object DismissExchangeSheet : MemberCenterAction()
}
