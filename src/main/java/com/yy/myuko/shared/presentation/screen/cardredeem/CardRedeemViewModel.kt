/*
 * Drives a card-redeem screen with a FlowRedux state machine that holds the card id, password,
 * queried info, UI state, last error and a redeemable flag. Input actions store new credentials
 * and drop any earlier query result. The query and confirm actions only switch the UI state to
 * QueryingInfo or Redeeming; condition blocks entered on those states call the use case, emit
 * toast and navigation effects, and return the state to Idle. Every failure goes through
 * processLeft, which shows the error as a toast and stores it. A rate-limit error also triggers a
 * block that resets the UI state to Idle.
 */
package com.yy.myuko.shared.presentation.screen.cardredeem

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.data.cardredeem.error.CardRedeemError
import com.yy.myuko.shared.domain.cardredeem.usecase.CardRedeemUseCase
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.time.Duration.Companion.seconds

/**
 * 兑换中心 ViewModel
 * 错误统一交由 `processLeft` 转换为 UI 状态及单次事件。
 */
class CardRedeemViewModel(
    override val initialize: FlowReduxStateMachineFactory<CardRedeemState, CardRedeemAction>.() -> Unit = {
        initializeWith { CardRedeemState() }
    },
) : StateMachineMviViewModel<CardRedeemState, CardRedeemAction, CardRedeemEffect>(),
    KoinComponent {
    // Resolved lazily from Koin on first access; both the query block and the redeem block call
    // it.
    private val cardRedeemUseCase: CardRedeemUseCase by inject()

    /**
     * 状态机声明式规则集定义
     */
    override val spec: FlowReduxBuilder<CardRedeemState, CardRedeemAction>.() -> Unit = {
        inState<CardRedeemState> {
            // 1. 监听用户输入动作：卡号修改
            on<CardRedeemAction.CardIdChanged>(ExecutionPolicy.CancelPrevious) { action ->
                if (action.cardId != snapshot.cardId) {
                    // A new card id invalidates the previous query: the info is cleared, the UI
                    // state goes back to Idle and redeeming is disabled until the card is queried
                    // again. cardRedeemError is not touched here.
                    mutate {
                        copy(
                            cardId = action.cardId,
                            cardRedeemInfo = null,
                            cardRedeemUiState = CardRedeemUiState.Idle,
                            isRedeemable = false,
                        )
                    }
                } else {
                    // Returning noChange for an identical value avoids emitting a duplicate state.
                    noChange()
                }
            }

            // 2. 监听用户输入动作：密码修改
            on<CardRedeemAction.CardPasswordChanged>(ExecutionPolicy.CancelPrevious) { action ->
                if (action.cardPassword != snapshot.cardPassword) {
                    // Mirrors the card-id rule: a changed password clears the queried info and
                    // disables redeeming, while leaving any stored error as it is.
                    mutate {
                        copy(
                            cardPassword = action.cardPassword,
                            cardRedeemInfo = null,
                            cardRedeemUiState = CardRedeemUiState.Idle,
                            isRedeemable = false,
                        )
                    }
                } else {
                    noChange()
                }
            }

            // 3. 处理查询按钮动作
            on<CardRedeemAction.QueryInfo>(ExecutionPolicy.CancelPrevious) { _ ->
                mutate { copy(cardRedeemUiState = CardRedeemUiState.QueryingInfo) }
            }

            // 4. 关闭确认弹窗
            on<CardRedeemAction.DismissConfirmDialog>(ExecutionPolicy.CancelPrevious) { _ ->
                mutate { copy(isRedeemable = false) }
            }

            // 5. 确认兑换并提交
            on<CardRedeemAction.ConfirmRedeem>(ExecutionPolicy.CancelPrevious) { _ ->
                mutate { copy(cardRedeemUiState = CardRedeemUiState.Redeeming) }
            }

            // 6. 进入查询中状态
            condition({ it.cardRedeemUiState == CardRedeemUiState.QueryingInfo }) {
                // Runs on entering QueryingInfo. A blank card id is sent as null, so "  " becomes
                // null, while the password is passed as is.
                onEnter {
                    val response = cardRedeemUseCase.queryInfo(
                        cardId = snapshot.cardId.ifBlank { null },
                        cardPassword = snapshot.cardPassword
                    )
                    // Left goes to processLeft with this block's ChangeableState, so the error
                    // mutation applies to the same state this block was entered with.
                    response.fold(
                        ifLeft = { processLeft(this@onEnter, it) },
                        ifRight = { value ->
                            // 根据卡密状态生成提示文案
                            val status = when (value.status) {
                                // Only status 1 counts as redeemable; every other value, including
                                // ones not listed, gets a failure message.
                                1 -> "卡密查询成功，请确认兑换"
                                2 -> "该卡密已被核销，无法重复使用"
                                3 -> "该卡密已过期，请索取最新卡密"
                                4 -> "该卡密已被冻结或无法使用"
                                else -> "卡密状态异常，请稍后再试"
                            }
                            if (value.status != 1) {
                                // For any status other than 1, the toast is flagged as not
                                // successful, e.g. status 3 gives isSuccess false.
                                poseEffect(CardRedeemEffect.ShowToast(status, false))
                            } else {
                                poseEffect(CardRedeemEffect.ShowToast(status, true))
                            }
                            mutate {
                                // The info is stored even when the status is not 1, so the screen
                                // can show it while isRedeemable stays false. The UI state returns
                                // to Idle and any earlier error is cleared.
                                copy(
                                    cardRedeemInfo = value,
                                    cardRedeemUiState = CardRedeemUiState.Idle,
                                    cardRedeemError = null,
                                    isRedeemable = value.status == 1
                                )
                            }
                        }
                    )
                }
            }

            // 7. 进入兑换中状态
            condition({ it.cardRedeemUiState == CardRedeemUiState.Redeeming }) {
                onEnter {
                    // Calls the use case through invoke to submit the redemption, using the same
                    // blank-to-null rule for the card id as the query.
                    val response = cardRedeemUseCase(
                        cardId = snapshot.cardId.ifBlank { null },
                        cardPassword = snapshot.cardPassword
                    )
                    // On success, the server message is shown as a success toast. After a 0.5
                    // second delay, NavigateBack is emitted, and only then is the state reset to
                    // Idle with the info and error cleared.
                    response.fold(
                        ifLeft = { processLeft(this@onEnter, it) },
                        ifRight = { value ->
                            poseEffect(CardRedeemEffect.ShowToast(value.message, true))
                            delay(0.5.seconds)
                            poseEffect(CardRedeemEffect.NavigateBack)
                            mutate {
                                copy(
                                    cardRedeemInfo = null,
                                    cardRedeemUiState = CardRedeemUiState.Idle,
                                    cardRedeemError = null,
                                    isRedeemable = false,
                                )
                            }
                        }
                    )
                }
            }

            // 8. 进入锁死防刷状态
            condition({
                // True while the UI state is UnableToSubmit or while the stored error is a
                // RateLimitError, so either field alone is enough to enter this block.
                it.cardRedeemUiState is CardRedeemUiState.UnableToSubmit ||
                    it.cardRedeemError is CardRedeemError.RateLimitError
            }) {
                onEnter {
                    // Entering this block resets only the UI state to Idle; cardRedeemError keeps
                    // the RateLimitError, so the condition can still hold after the reset.
                    mutate { copy(cardRedeemUiState = CardRedeemUiState.Idle) }
                }
            }

            // 9. 屏幕回退
            on<CardRedeemAction.Back>(ExecutionPolicy.CancelPrevious) { _ ->
                poseEffect(CardRedeemEffect.NavigateBack)
                // Back only emits a navigation effect and leaves the state unchanged.
                noChange()
            }
        }
    }

    /**
     * 处理 Either.Left 的分发逻辑
     */
    private fun processLeft(
        state: ChangeableState<CardRedeemState>,
        error: CardRedeemError
    ): ChangedState<CardRedeemState> {
        // Every error is shown as a failure toast with its msg before the state changes.
        poseEffect(
            CardRedeemEffect.ShowToast(
                message = error.msg,
                succeed = false,
            )
        )
        // A RateLimitError sets UnableToSubmit, which triggers the block-8 condition above; any
        // other error goes straight to Idle. Both paths store the error and disable redeeming.
        return when (error) {
            is CardRedeemError.RateLimitError -> {
                state.mutate {
                    copy(
                        cardRedeemUiState = CardRedeemUiState.UnableToSubmit(),
                        cardRedeemError = error,
                        isRedeemable = false,
                    )
                }
            }

            else -> {
                state.mutate {
                    copy(
                        cardRedeemUiState = CardRedeemUiState.Idle,
                        cardRedeemError = error,
                        isRedeemable = false,
                    )
                }
            }
        }
    }
}
