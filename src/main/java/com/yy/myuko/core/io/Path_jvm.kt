/*
 * Converts between the kotlinx-io Path, SystemPath, java.io.File and java.nio Path through each
 * path's string form; absolutePath and isDirectory instead read the File held in the kotlinx-io
 * Path, which the suppression lets this file reach.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.yy.myuko.core.io

import java.io.File
import java.nio.file.Paths
import kotlinx.io.files.Path

// Reads the File that kotlinx-io keeps inside its Path
val SystemPath.absolutePath: String
    get() = path.file.absolutePath

fun SystemPath.isDirectory(): Boolean = path.file.isDirectory

fun Path.toFile(): File = File(toString())

fun SystemPath.toFile(): File = path.toFile()

fun java.nio.file.Path.toKtPath(): Path = Path(toString())

fun Path.toNioPath(): java.nio.file.Path = Paths.get(toString())

fun SystemPath.toNioPath(): java.nio.file.Path = path.toNioPath()

fun File.toKtPath(): Path = Path(toString())
