@file:JvmName("VaultKt")

package com.yy.myuko.feature.encryptionsdk.security

/**
 * Hidden string vault: sealed entries registered by id, opened by [decryptVaultString].
 *
 * The entries of this source are empty and the vault key comes from the native library, which is
 * not part of this build, so nothing here can be opened: every lookup fails.
 */
private val vault = mutableMapOf<UShort, ByteArray>()

fun vaultRegister(id: UShort, sealed: ByteArray) {
    synchronized(vault) { vault[id] = sealed }
}

fun decryptVaultString(id: UShort): String {
    val sealed = synchronized(vault) { vault[id] } ?: error("vault 条目 $id 未登记")
    throw UnsupportedOperationException("vault 条目 $id 无法打开：数据与原生密钥不在本构建中（${sealed.size}B）")
}

/** The vault string at [index]. */
fun S(index: UShort): String = decryptVaultString(index)
