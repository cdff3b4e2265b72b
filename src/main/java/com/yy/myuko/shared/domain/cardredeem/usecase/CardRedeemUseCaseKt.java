package com.yy.myuko.shared.domain.cardredeem.usecase;

import arrow.core.Either;
import arrow.core.EitherKt;

import com.yy.myuko.shared.data.cardredeem.error.CardRedeemError;

import kotlin.Unit;
import kotlin.text.StringsKt;

public abstract class CardRedeemUseCaseKt {
    /**
     * Blank covers both empty and whitespace-only input, so "  " is rejected. Any other key passes
     * with no format check.
     */
    static final Either<CardRedeemError, Unit> validateCardRedeemInput(String key) {
        if (StringsKt.isBlank(key)) {
            return EitherKt.left(new CardRedeemError.InvalidCardKey("请输入卡密"));
        }
        return EitherKt.right(Unit.INSTANCE);
    }
}
