/*
 * Immutable coin record with equality and hashing over all seven constructor fields, plus getters
 * for income checks and signed display text.
 */
package com.yy.myuko.shared.domain.coin.model

class CoinRecord {
    val id: Long
    val type: Int
    val typeName: String
    val amount: Long
    val balance: Long
    val remark: String
    val createdAt: String

    constructor(
        id: Long,
        type: Int,
        typeName: String,
        amount: Long,
        balance: Long,
        remark: String,
        createdAt: String,
    ) {
        this.id = id
        this.type = type
        this.typeName = typeName
        this.amount = amount
        this.balance = balance
        this.remark = remark
        this.createdAt = createdAt
    }

    /**
     * Only strictly positive amounts count as income, so an amount of 0 is not income.
     */
    val isIncome: Boolean
        get() = this.amount > 0L

    val formattedAmount: String
        get() {
            // Zero and positive amounts get an explicit plus sign, e.g. 50 gives "+50" and 0 gives
            // "+0"; negatives already carry a minus, so -30 prints as "-30".
            if (this.amount >= 0L) {
                return "+" + this.amount
            } else {
                return this.amount.toString()
            }
        }

    override fun toString(): String {
        return "CoinRecord(id=" + this.id + ", type=" + this.type + ", typeName=" + this.typeName + ", amount=" + this.amount + ", balance=" + this.balance + ", remark=" + this.remark + ", createdAt=" + this.createdAt + ")"
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals compares with a 31 multiplier, so equal records hash
        // alike; type is an Int and is added directly.
        return ((((((((this.id.hashCode() * 31 + this.type) * 31 + this.typeName.hashCode()) * 31 + this.amount.hashCode()) * 31 + this.balance.hashCode()) * 31 + this.remark.hashCode()) * 31 + this.createdAt.hashCode())))
    }

    override fun equals(other: Any?): Boolean {
        // Checks every field in the order the hash combines them and returns false at the first
        // mismatch.
        if (this === other) return true
        if (other !is CoinRecord) return false
        if (this.id != other.id) return false
        if (this.type != other.type) return false
        if (this.typeName != other.typeName) return false
        if (this.amount != other.amount) return false
        if (this.balance != other.balance) return false
        if (this.remark != other.remark) return false
        if (this.createdAt != other.createdAt) return false
        return true
    }
}
