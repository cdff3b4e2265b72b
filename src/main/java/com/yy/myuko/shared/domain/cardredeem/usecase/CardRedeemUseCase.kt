package com.yy.myuko.shared.domain.cardredeem.usecase

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.yy.myuko.shared.data.cardredeem.error.CardRedeemError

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
