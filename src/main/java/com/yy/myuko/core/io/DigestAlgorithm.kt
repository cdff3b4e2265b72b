/*
 * Names three message digest algorithms that callers choose a hash by.
 */
package com.yy.myuko.core.io

enum class DigestAlgorithm {
    MD5,
    SHA256,
    SHA1,
}
