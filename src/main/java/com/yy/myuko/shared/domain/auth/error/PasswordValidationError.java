/*
 * Describes the password problems a client can detect on its own, each as a value type under one
 * interface. TooShort and TooLong carry the length bound that was broken, and compare and hash by
 * that number alone. MissingNumber, MissingLetter, MissingSpecial and ContainsSpace hold no data.
 * Each is reached through a shared INSTANCE, and its equals accepts any object of the same class.
 * Callers can tell results apart with instanceof or equals and read the bound back through the
 * getters.
 */
package com.yy.myuko.shared.domain.auth.error;

import androidx.compose.runtime.internal.StabilityInferred;

/** 客户端可直接判定的密码问题。 */
public interface PasswordValidationError {
    @StabilityInferred(parameters = 1)
    final class TooShort implements PasswordValidationError {
        /**
         * Minimum length the password failed to reach, stored exactly as passed in, with no range
         * check, so zero or negative values are kept.
         */
        private final int minLength;

        public TooShort(int minLength) {
            this.minLength = minLength;
        }

        public final int getMinLength() {
            return minLength;
        }

        @Override
        public String toString() {
            return "TooShort(minLength=" + minLength + ")";
        }

        /**
         * Equality depends only on the bound: new TooShort(8) equals another new TooShort(8) but
         * not new TooShort(6), and null fails the instanceof test, giving false.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PasswordValidationError.TooShort)) {
                return false;
            }
            PasswordValidationError.TooShort ts = (PasswordValidationError.TooShort) o;
            return minLength == ts.minLength;
        }

        /**
         * Hashes just minLength, so values that equals treats as the same always produce the same
         * hash.
         */
        @Override
        public int hashCode() {
            return Integer.hashCode(minLength);
        }
    }

    @StabilityInferred(parameters = 1)
    final class TooLong implements PasswordValidationError {
        /**
         * Maximum length the password went over, stored unchecked like the minimum in TooShort.
         */
        private final int maxLength;

        public TooLong(int maxLength) {
            this.maxLength = maxLength;
        }

        public final int getMaxLength() {
            return maxLength;
        }

        @Override
        public String toString() {
            return "TooLong(maxLength=" + maxLength + ")";
        }

        /**
         * Same rule as TooShort: equal when maxLength matches, false for null or any other type.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PasswordValidationError.TooLong)) {
                return false;
            }
            PasswordValidationError.TooLong tl = (PasswordValidationError.TooLong) o;
            return maxLength == tl.maxLength;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(maxLength);
        }
    }

    @StabilityInferred(parameters = 1)
    final class MissingNumber implements PasswordValidationError {
        /**
         * The constructor is private, so only this shared instance is created in the shown code
         * and callers reuse it.
         */
        public static final PasswordValidationError.MissingNumber INSTANCE = new PasswordValidationError.MissingNumber();

        private MissingNumber() {}

        /**
         * With no fields to compare, any MissingNumber equals any other MissingNumber.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PasswordValidationError.MissingNumber)) {
                return false;
            }
            return true;
        }

        /**
         * A fixed constant agrees with equals, which treats every instance as the same value.
         */
        @Override
        public int hashCode() {
            return -335833972;
        }

        @Override
        public String toString() {
            return "MissingNumber";
        }
    }

    @StabilityInferred(parameters = 1)
    final class MissingLetter implements PasswordValidationError {
        /**
         * Shared instance of the stateless missing-letter result, built once when the class loads.
         */
        public static final PasswordValidationError.MissingLetter INSTANCE = new PasswordValidationError.MissingLetter();

        private MissingLetter() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PasswordValidationError.MissingLetter)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -407642775;
        }

        @Override
        public String toString() {
            return "MissingLetter";
        }
    }

    @StabilityInferred(parameters = 1)
    final class MissingSpecial implements PasswordValidationError {
        /**
         * Shared instance, compared and hashed as a stateless value in the same way as
         * MissingNumber.
         */
        public static final PasswordValidationError.MissingSpecial INSTANCE = new PasswordValidationError.MissingSpecial();

        private MissingSpecial() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PasswordValidationError.MissingSpecial)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1828868138;
        }

        @Override
        public String toString() {
            return "MissingSpecial";
        }
    }

    @StabilityInferred(parameters = 1)
    final class ContainsSpace implements PasswordValidationError {
        /**
         * Shared instance for the space rule, following the same singleton pattern.
         */
        public static final PasswordValidationError.ContainsSpace INSTANCE = new PasswordValidationError.ContainsSpace();

        private ContainsSpace() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PasswordValidationError.ContainsSpace)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -622791068;
        }

        @Override
        public String toString() {
            return "ContainsSpace";
        }
    }
}
