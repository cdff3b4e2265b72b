/*
 * Being sealed, any exhaustive when over these effects must handle exactly the two cases below.
 */
package com.yy.myuko.shared.presentation.screen.auth.forget

/*
パスワード再設定画面で発行される「一回限りのアクション」（メッセージ表示や成功通知）を定義します。
 */
sealed interface ForgetPasswordEffect {

    data class ShowMessage(
        val message: String,
    ) : ForgetPasswordEffect

    /**
     * Carries no data, so one shared instance signals every success.
     */
    data object Succeeded : ForgetPasswordEffect
}
