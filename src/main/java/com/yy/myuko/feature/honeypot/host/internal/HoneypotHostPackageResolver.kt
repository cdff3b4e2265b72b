/*
 * Builds an ordered, de-duplicated list of guesses for the package name of the app hosting this
 * process, mainly to spot a VirtualCore-style container, and turns each guess into a
 * ContentProvider authority. Each source is tried on its own, through VirtualCore reflection,
 * container file paths, ActivityThread, running processes, /proc and PackageManager, and each
 * catches its own failure. Every raw value passes through the same normalization, which trims it,
 * drops blanks and cuts any ":subprocess" suffix. Order matters because de-duplication keeps the
 * first occurrence, so earlier sources decide which authorities come first.
 */
package com.yy.myuko.feature.honeypot.host.internal

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.yy.myuko.core.platform.logger
import java.io.File

/**
 * Created lazily on first use and shared by every resolver in this file, so the logger is only
 * built when candidate resolution actually runs.
 */
private val honeypotHostPackageLogger by lazy {
    logger("HoneypotHostPackageResolver")
}

/** 返回当前环境可用的蜜罐宿主 Provider authority 猜测集合。 */
fun defaultHoneypotHostProviderAuthorities(context: Context): List<String> =
    resolveHoneypotHostPackageNameCandidates(context).map { packageName ->
        "$packageName$HoneypotRemoteProviderAuthoritySuffix"
    }

/** 收集蜜罐宿主包名候选。 */
internal fun resolveHoneypotHostPackageNameCandidates(context: Context): List<String> =
    buildList {
        // Each source is wrapped in runCatching so one failing source cannot stop the ones after
        // it. A null result is still added here and only dropped later by normalizedPackageNames,
        // so the final list keeps this exact source order.
        runCatching { resolveVirtualHostPackageName(context) }
            .onFailure { error ->
                honeypotHostPackageLogger.d(error) { "蜜罐宿主包名解析失败，source=VirtualCore" }
            }.getOrNull()
            .also { hostPackageName ->
                honeypotHostPackageLogger.d {
                    "蜜罐宿主包名候选，source=VirtualCore packageName=${hostPackageName.orEmpty()}"
                }
            }
            .also(::add)
        runCatching { resolveVirtualContainerHostPackageName(context) }
            .onFailure { error ->
                honeypotHostPackageLogger.d(error) { "蜜罐宿主包名解析失败，source=virtual path" }
            }.getOrNull()
            .also { hostPackageName ->
                honeypotHostPackageLogger.d {
                    "蜜罐宿主包名候选，source=virtual path packageName=${hostPackageName.orEmpty()}"
                }
            }
            .also(::add)
        runCatching { resolveSystemRunningProcessPackageName() }
            .onFailure { error ->
                honeypotHostPackageLogger.d(error) { "蜜罐宿主包名解析失败，source=running process" }
            }.getOrNull()
            .also { packageName ->
                honeypotHostPackageLogger.d {
                    "蜜罐宿主包名候选，source=running process packageName=${packageName.orEmpty()}"
                }
            }
            .also(::add)
        // List-valued sources fall back to an empty list on failure and use addAll, so a shared
        // UID that maps to several packages contributes all of them.
        runCatching { resolveSystemPackageNamesForCurrentUid() }
            .onFailure { error ->
                honeypotHostPackageLogger.d(error) { "蜜罐宿主包名解析失败，source=system UID" }
            }.getOrDefault(emptyList())
            .also { packageNames ->
                honeypotHostPackageLogger.d {
                    "蜜罐宿主包名候选，source=system UID packageNames=${packageNames.joinToString()}"
                }
            }
            .also(::addAll)
        runCatching { resolveApplicationProcessPackageName() }
            .onFailure { error ->
                honeypotHostPackageLogger.d(error) { "蜜罐宿主包名解析失败，source=Application process" }
            }.getOrNull()
            .also { packageName ->
                honeypotHostPackageLogger.d {
                    "蜜罐宿主包名候选，source=Application process packageName=${packageName.orEmpty()}"
                }
            }
            .also(::add)
        runCatching { resolveActivityThreadPackageNames() }
            .onFailure { error ->
                honeypotHostPackageLogger.d(error) { "蜜罐宿主包名解析失败，source=ActivityThread" }
            }.getOrDefault(emptyList())
            .also { packageNames ->
                honeypotHostPackageLogger.d {
                    "蜜罐宿主包名候选，source=ActivityThread packageNames=${packageNames.joinToString()}"
                }
            }
            .also(::addAll)
        runCatching { resolveProcSelfPackageName() }
            .onFailure { error ->
                honeypotHostPackageLogger.d(error) { "蜜罐宿主包名解析失败，source=proc cmdline" }
            }.getOrNull()
            .also { packageName ->
                honeypotHostPackageLogger.d {
                    "蜜罐宿主包名候选，source=proc cmdline packageName=${packageName.orEmpty()}"
                }
            }
            .also(::add)
        runCatching { resolvePackageNamesForCurrentUid(context) }
            .onFailure { error ->
                honeypotHostPackageLogger.d(error) { "蜜罐宿主包名解析失败，source=package manager UID" }
            }.getOrDefault(emptyList())
            .also { packageNames ->
                honeypotHostPackageLogger.d {
                    "蜜罐宿主包名候选，source=package manager UID packageNames=${packageNames.joinToString()}"
                }
            }
            .also(::addAll)
        // The process's own context is added last, so it never displaces a host name found above.
        // If it duplicates an earlier entry, distinct keeps the earlier position.
        add(context.applicationContext?.packageName)
        add(context.packageName)
    }.normalizedPackageNames()

/** 通过 PackageManager 查询当前 UID 的包名列表；失败时返回空列表。 */
private fun resolvePackageNamesForCurrentUid(context: Context): List<String> =
    runCatching {
        // getPackagesForUid may return null, which becomes an empty list. A shared UID can yield
        // more than one package.
        context.packageManager
            .getPackagesForUid(Process.myUid())
            ?.toList()
            .orEmpty()
    }.getOrDefault(emptyList())

/** 读取 /proc/self/cmdline 并提取包名。 */
private fun resolveProcSelfPackageName(): String? =
    runCatching {
        File("/proc/self/cmdline").readText().substringBefore('\u0000')
    }.getOrNull().toPackageNameFromProcessName()

/** 用系统 Context 查询当前 UID 的包名列表；解析失败时返回空列表。 */
private fun resolveSystemPackageNamesForCurrentUid(): List<String> =
    runCatching {
        // Asks the PackageManager reached through the ActivityThread system context, not the
        // caller's context, for the packages that own this UID.
        resolveActivityThreadSystemContext()
            ?.packageManager
            ?.getPackagesForUid(Process.myUid())
            ?.toList()
            .orEmpty()
    }.getOrDefault(emptyList())

/** 通过系统进程枚举解析当前进程包名。 */
private fun resolveSystemRunningProcessPackageName(): String? {
    // Returns null when no system context is available. Otherwise it matches this process by pid
    // in the running-process list and strips any subprocess suffix from that entry's name.
    val context = resolveActivityThreadSystemContext() ?: return null
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    return activityManager
        ?.runningAppProcesses
        ?.firstOrNull { it.pid == Process.myPid() }
        ?.processName
        .toPackageNameFromProcessName()
}

/** 通过 Application.getProcessName 解析当前进程包名。 */
private fun resolveApplicationProcessPackageName(): String? =
    runCatching {
        // Application.getProcessName is looked up reflectively as a static method. Where that
        // method is absent, getMethod throws and the result is null.
        Application::class.java
            .getMethod("getProcessName")
            .invoke(null) as? String
    }.getOrNull().toPackageNameFromProcessName()

/** 扫描当前 classloader/contextClassLoader，定位 VirtualCore 并解析宿主包名。 */
private fun resolveVirtualHostPackageName(context: Context): String? {
    // Class loaders are tried in order, and the first one that yields a non-blank host name wins.
    // A loader that cannot load or obtain VirtualCore simply moves the search to the next loader.
    return virtualCoreClassLoaders(context).firstNotNullOfOrNull { classLoader ->
        val virtualCore =
            runCatching {
                // initialize=false loads the class without running its static initializers during
                // the probe. The static get() call that follows may still initialize it.
                Class.forName("com.lody.virtual.client.core.VirtualCore", false, classLoader)
                    .getMethod("get")
                    .invoke(null)
            }.getOrNull() ?: return@firstNotNullOfOrNull null
        // listOf evaluates every probe eagerly, so all methods and fields are queried even when
        // the first already succeeds. The first non-blank value is chosen in this order, and the
        // Context package name is the last fallback.
        listOf(
            virtualCore.invokeStringMethod("getHostPkg"),
            virtualCore.invokeStringMethod("getHostPackageName"),
            virtualCore.invokeStringMethod("hostPkg"),
            virtualCore.readStringField("hostPkg"),
            virtualCore.readStringField("mHostPkg"),
            virtualCore.resolveVirtualCoreContextPackageName(),
        ).firstOrNull { !it.isNullOrBlank() }
    }?.takeIf { it.isNotBlank() }
}

/** 用 VirtualCore 暴露的 Context 包名兜底。 */
private fun Any.resolveVirtualCoreContextPackageName(): String? =
    runCatching {
        // Reads the instance's public getContext() and prefers the application context's package
        // name over the context's own.
        javaClass.getMethod("getContext").invoke(this) as? Context
    }.getOrNull()
        ?.let { virtualCoreContext ->
            listOf(
                virtualCoreContext.applicationContext?.packageName,
                virtualCoreContext.packageName,
            ).firstOrNull { packageName -> !packageName.isNullOrBlank() }
        }

/** 读取 ActivityThread 暴露的当前包名/进程名并提取宿主包名。 */
@SuppressLint("PrivateApi")
private fun resolveActivityThreadPackageNames(): List<String> {
    // currentProcessName is stripped of its ":suffix". When it equals currentPackageName,
    // normalization collapses the two into one entry, and any reflection failure gives an empty
    // list.
    return runCatching {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        listOf(
            activityThreadClass.getStaticStringMethodValue("currentPackageName"),
            activityThreadClass.getStaticStringMethodValue("currentProcessName").toPackageNameFromProcessName(),
        )
    }.getOrDefault(emptyList()).normalizedPackageNames()
}

/** 通过 ActivityThread 获取系统 Context，用于查询当前 UID 暴露的宿主候选包名。 */
@SuppressLint("PrivateApi")
private fun resolveActivityThreadSystemContext(): Context? =
    runCatching {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null)
        // If currentActivityThread returns null, invoking the instance method getSystemContext
        // throws, and runCatching turns that into a null context.
        activityThreadClass.getMethod("getSystemContext").invoke(activityThread) as? Context
    }.getOrNull()

/** 执行静态无参方法的反射调用并安全返回字符串结果。 */
private fun Class<*>.getStaticStringMethodValue(methodName: String): String? =
    runCatching {
        // getMethod only sees public methods, and a result that is not a String becomes null.
        getMethod(methodName).invoke(null) as? String
    }.getOrNull()

/** 从 VirtualCore 实例中安全读取无参字符串方法结果。 */
private fun Any.invokeStringMethod(methodName: String): String? =
    runCatching {
        // Blank results become null so the firstOrNull scan in resolveVirtualHostPackageName moves
        // on to the next probe.
        javaClass.getMethod(methodName).invoke(this) as? String
    }.getOrNull()?.ifBlank { null }

/** 从 VirtualCore 实例中安全读取字符串字段结果。 */
private fun Any.readStringField(fieldName: String): String? =
    runCatching {
        // getDeclaredField only finds fields declared on the runtime class itself, not on its
        // superclasses, and setAccessible allows private fields to be read.
        javaClass.getDeclaredField(fieldName).apply {
            isAccessible = true
        }.get(this) as? String
    }.getOrNull()?.ifBlank { null }

/** 从 VirtualCore 进程路径反解宿主包名。 */
fun String.toHostPackageNameFromVirtualPath(): String? {
    // Backslashes are turned into slashes and empty segments are dropped, so "/data//data/x" still
    // splits as [data, data, x]. indexOf finds only the first "virtual" segment.
    val segments = trim().replace('\\', '/').split('/').filter { it.isNotBlank() }
    val virtualIndex = segments.indexOf("virtual")
    if (virtualIndex < 0) {
        return null
    }
    val candidate =
        when {
            // The host package sits in the segment just before "virtual". For example,
            // "/data/user/0/com.host/virtual/data" splits to [data, user, 0, com.host, virtual,
            // data] with virtualIndex 4, which gives "com.host". Likewise
            // "/data/data/com.host/virtual" has virtualIndex 3 and also gives "com.host". Any
            // other layout returns null.
            segments.size > 4 && segments[0] == "data" && segments[1] == "user" && virtualIndex == 4 -> segments[3]
            segments.size > 3 && segments[0] == "data" && segments[1] == "data" && virtualIndex == 3 -> segments[2]
            segments.size > 4 && segments[0] == "mnt" && segments[1] == "user" && virtualIndex == 4 -> segments[3]
            else -> null
        }?.takeIf { it.isNotBlank() } ?: return null
    return candidate.takeIf { it != "virtual" }
}

/** 从 VirtualCore 容器路径中提取宿主包名，并只接受包含 virtual 段的可信路径。 */
private fun resolveVirtualContainerHostPackageName(context: Context): String? =
    virtualContainerPaths(context)
        .mapNotNull { it.toHostPackageNameFromVirtualPath() }
        .firstOrNull()

/** 收集当前进程里可能承载蜜罐宿主的路径。 */
fun virtualContainerPaths(context: Context): List<String> =
    listOf(
        context.applicationInfo.sourceDir,
        context.applicationInfo.publicSourceDir,
        context.applicationInfo.dataDir,
        context.applicationInfo.nativeLibraryDir,
        context.filesDir?.absolutePath,
        context.cacheDir?.absolutePath,
        runCatching { context.codeCacheDir?.absolutePath }.getOrNull(),
        runCatching { context.noBackupFilesDir?.absolutePath }.getOrNull(),
    ).filterNotNull()

/** 收集可能加载 VirtualCore 的 ClassLoader，去重并过滤空值。 */
fun virtualCoreClassLoaders(context: Context): List<ClassLoader> =
    listOfNotNull(
        Thread.currentThread().contextClassLoader,
        context.classLoader,
        AndroidHoneypotEnvironmentDetector::class.java.classLoader,
        ClassLoader.getSystemClassLoader(),
    ).distinct()

/** 将候选进程名转换为包名，过滤空值并去重。 */
private fun List<String?>.normalizedPackageNames(): List<String> =
    mapNotNull { it.toPackageNameFromProcessName() }.distinct()

/** 去掉进程名中 ':' 之后的子进程后缀，空白时返回 null。 */
private fun String?.toPackageNameFromProcessName(): String? =
    this?.trim()
        ?.takeIf { it.isNotEmpty() }
        ?.substringBefore(':')
        ?.takeIf { it.isNotEmpty() }

/**
 * Appended to each candidate package, so "com.host" becomes the authority
 * "com.host.honeypot.remote".
 */
private const val HoneypotRemoteProviderAuthoritySuffix = ".honeypot.remote"
