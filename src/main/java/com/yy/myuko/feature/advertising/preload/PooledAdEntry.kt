/*
 * Coordinates one pooled slot between the thread that builds its resources and the threads that
 * release it. released marks the slot as dead, and buildCompleted opens once either install or
 * failBuild has run. releaseStarted lets only one releaser destroy the resources, while the others
 * wait on releaseCompleted. The first failure from building or releasing is kept in releaseFailure
 * and rethrown to every caller of releaseAndAwait.
 */
package com.yy.myuko.feature.advertising.preload

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * 池中某个 placementId 的一次预加载占位：持有请求、弱引用的宿主 Activity
 * 以及构建完成后安装的资源；负责构建失败与释放时的清理。
 */
class PooledAdEntry<R : Any>(
    val request: R,
    activity: Activity,
) {
    /**
     * The reference is weak, so it does not stop the Activity from being collected, and get
     * returns null after collection.
     */
    val boundActivity = WeakReference(activity as Activity?)

    private val released = AtomicBoolean(false)
    private val resources = AtomicReference<PooledAdResources?>(null)
    private val buildCompleted = CountDownLatch(1)
    private val releaseStarted = AtomicBoolean(false)
    private val releaseCompleted = CountDownLatch(1)
    private val releaseFailure = AtomicReference<Throwable?>(null)

    val state: PreloadableAdState?
        get() = resources.get()?.state

    /**
     * 构建失败：标记已释放，释放已安装或传入的资源（都没有时执行 cleanup），
     * 并记录失败，供 [releaseAndAwait] 抛出。
     */
    fun failBuild(
        failure: Throwable,
        resources: PooledAdResources?,
        cleanupNativeReferences: (() -> Unit)?,
    ) {
        released.set(true)
        try {
            // Destroys only one source, in this order: the installed resources, else the passed-in
            // ones, else the cleanup callback. Errors from that cleanup are added to the build
            // failure as suppressed.
            this.resources.getAndSet(null)?.release()
                ?: resources?.release()
                ?: cleanupNativeReferences?.invoke()
        } catch (cleanupFailure: Throwable) {
            addCleanupFailure(failure, cleanupFailure)
        } finally {
            // compareAndSet keeps the first recorded failure. Counting down last means waiting
            // releasers resume only after cleanup.
            releaseFailure.compareAndSet(null, failure)
            buildCompleted.countDown()
        }
    }

    /**
     * 安装构建好的资源；若条目已被释放则立即释放该资源。
     * 返回安装后条目是否仍然有效。
     */
    fun install(candidate: PooledAdResources): Boolean {
        try {
            if (released.get()) {
                candidate.release()
                return false
            }
            check(resources.compareAndSet(null, candidate)) { "Pooled ad resources already installed." }
            // Rechecks after installing, because a release may have started between the two
            // checks. compareAndSet ensures only one of this thread or the releaser destroys
            // candidate.
            if (released.get() && resources.compareAndSet(candidate, null)) candidate.release()
            return !released.get()
        } finally {
            buildCompleted.countDown()
        }
    }

    /** 标记释放；首个调用者等构建完成后释放资源，其余调用者等待其完成。有失败时抛出。 */
    fun releaseAndAwait() {
        released.set(true)
        if (releaseStarted.compareAndSet(false, true)) {
            try {
                // Blocks until install or failBuild has run, so resources installed later are not
                // missed.
                buildCompleted.await()
                resources.getAndSet(null)?.release()
            } catch (failure: Throwable) {
                releaseFailure.compareAndSet(null, failure)
            } finally {
                releaseCompleted.countDown()
            }
        }
        releaseCompleted.await()
        releaseFailure.get()?.let { throw it }
    }
}
