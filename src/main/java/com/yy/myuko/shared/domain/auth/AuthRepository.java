package com.yy.myuko.shared.domain.auth;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.auth.model.CodeType;
import com.yy.myuko.shared.domain.auth.model.ForgetPasswordInput;
import com.yy.myuko.shared.domain.auth.model.LoginInput;
import com.yy.myuko.shared.domain.auth.model.LoginState;
import com.yy.myuko.shared.domain.auth.model.PasswordPolicy;
import com.yy.myuko.shared.domain.auth.model.RegisterInput;
import com.yy.myuko.shared.domain.auth.model.RegisterResult;
import com.yy.myuko.shared.domain.auth.model.SendVerifyCodeResult;
import com.yy.myuko.shared.domain.auth.model.UserStatus;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Failures come back as DomainError on the left of Either. logout has no such channel and returns
 * only Unit.
 */
public interface AuthRepository {
    Object changePassword(String oldPassword, String newPassword, String confirmPassword, String publicKey, Continuation<? super Either<? extends DomainError, Unit>> continuation);

    Object getEmailSuffixWhitelist(Continuation<? super Either<? extends DomainError, ? extends List<String>>> continuation);

    Object getEncryptPublicKey(Continuation<? super Either<? extends DomainError, String>> continuation);

    /**
     * A StateFlow always holds a value, so readers see the current login state without waiting for
     * an emission.
     */
    StateFlow<LoginState> getLoginState();

    Object getPasswordPolicy(Continuation<? super Either<? extends DomainError, PasswordPolicy>> continuation);

    Object getUserStatus(Continuation<? super Either<? extends DomainError, UserStatus>> continuation);

    Object login(LoginInput loginInput, String publicKey, Continuation<? super Either<? extends DomainError, Unit>> continuation);

    Object logout(Continuation<? super Unit> continuation);

    Object register(RegisterInput registerInput, String publicKey, Continuation<? super Either<? extends DomainError, RegisterResult>> continuation);

    /**
     * Success carries no data. Only the absence of a DomainError confirms the session.
     */
    Object requireValidSession(Continuation<? super Either<? extends DomainError, Unit>> continuation);

    Object resetPassword(ForgetPasswordInput forgetPasswordInput, String publicKey, Continuation<? super Either<? extends DomainError, Unit>> continuation);

    Object sendVerifyCode(String email, CodeType codeType, String publicKey, Continuation<? super Either<? extends DomainError, SendVerifyCodeResult>> continuation);
}
