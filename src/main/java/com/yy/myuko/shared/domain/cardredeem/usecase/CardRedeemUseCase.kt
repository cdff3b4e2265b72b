/*
 * Both card-redeem calls first check the card password locally. Only when it is not blank do they
 * send it, with the optional card id, to the API, mapping API errors with toCardRedeemError.
 * queryInfo fetches the card's details and invoke submits the redemption; after a failed check
 * neither one calls the API.
 */
package com.yy.myuko.shared.domain.cardredeem.usecase

import arrow.core.Either
import arrow.core.left
import arrow.core.raise.either
import arrow.core.right
import com.yy.myuko.shared.data.cardredeem.api.CardRedeemApi
import com.yy.myuko.shared.data.cardredeem.error.CardRedeemError
import com.yy.myuko.shared.data.cardredeem.error.toCardRedeemError
import com.yy.myuko.shared.data.cardredeem.model.CardRedeemInfoResponse
import com.yy.myuko.shared.data.cardredeem.model.CardRedeemResponse

/**
 * 卡密兑换：[queryInfo] 查询卡密权益（`vip/info`），[invoke] 提交兑换（`vip/redeem`）。
 * 两者都先校验卡密非空；[cardId] 为卡号，可为空。
 */
class CardRedeemUseCase(
    private val api: CardRedeemApi,
) {
    /**
     * The API takes the password first and the card id second, the reverse of this method's
     * parameter order.
     */
    suspend fun queryInfo(cardId: String?, cardPassword: String): Either<CardRedeemError, CardRedeemInfoResponse> = either {
        validateCardRedeemInput(cardPassword).bind()
        api.getCardRedeemInfo(cardPassword, cardId).mapLeft { it.toCardRedeemError() }.bind()
    }

    /**
     * Same order swap as queryInfo; a blank password returns InvalidCardKey before any request.
     */
    suspend operator fun invoke(cardId: String?, cardPassword: String): Either<CardRedeemError, CardRedeemResponse> = either {
        validateCardRedeemInput(cardPassword).bind()
        api.submitCardRedeem(cardPassword, cardId).mapLeft { it.toCardRedeemError() }.bind()
    }
}

/**
 * Blank covers both empty and whitespace-only input, so "  " is rejected. Any other key passes
 * with no format check.
 */
internal fun validateCardRedeemInput(key: String): Either<CardRedeemError, Unit> {
    if (key.isBlank()) {
        return CardRedeemError.InvalidCardKey("请输入卡密").left()
    }
    return Unit.right()
}
