/*
 * Keeps two lazily created daemon thread pools shared by the program: a fixed pool sized to the
 * processor count that runs the work, and a single-thread scheduler that only handles delays.
 * Delayed work goes through the scheduler, which then hands the real computation to the fixed
 * pool, so the one scheduling thread stays free for timing. The setters let callers install their
 * own pools in place of the created ones.
 */
package group.taczexpands.dist

import com.google.common.util.concurrent.ThreadFactoryBuilder
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.function.Supplier

object AsyncExecutor {
    /**
     * Name formats for the scheduled pool's threads (index 0) and the fixed pool's threads (index
     * 1), taken from StringDecryptor.decrypt.
     */
    private val threadNames = arrayOf(
        StringDecryptor.decrypt("", 1248059547),
        StringDecryptor.decrypt("", -1604629355)
    )

    private var fixedPool: ExecutorService? = null

    private var scheduledPool: ScheduledExecutorService? = null

    /**
     * Creates the pool on the first call and reuses it afterwards; daemon threads do not block JVM
     * exit. On an 8-core machine the pool holds 8 threads.
     */
    fun getOrCreateFixedPool(): ExecutorService {
        if (fixedPool == null) {
            fixedPool = Executors.newFixedThreadPool(
                Runtime.getRuntime().availableProcessors(),
                ThreadFactoryBuilder()
                    .setNameFormat(threadNames[1])
                    .setDaemon(true)
                    .build()
            )
        }
        return fixedPool!!
    }

    fun getOrCreateScheduledPool(): ScheduledExecutorService {
        if (scheduledPool == null) {
            scheduledPool = Executors.newSingleThreadScheduledExecutor(
                ThreadFactoryBuilder()
                    .setDaemon(true)
                    .setNameFormat(threadNames[0])
                    .build()
            )
        }
        return scheduledPool!!
    }

    /**
     * Returns null until a getOrCreate method or a setter has run.
     */
    fun getFixedPool(): ExecutorService? = fixedPool

    fun getScheduledPool(): ScheduledExecutorService? = scheduledPool

    fun setFixedPool(pool: ExecutorService) { fixedPool = pool }

    fun setScheduledPool(pool: ScheduledExecutorService) { scheduledPool = pool }

    fun <T> supplyAsync(supplier: Supplier<T>): CompletableFuture<T> =
        CompletableFuture.supplyAsync(supplier, getOrCreateFixedPool())

    fun execute(task: () -> Unit) = getOrCreateFixedPool().execute(task)

    /**
     * After delaysMs, the scheduler thread calls completeAsync, so supplier runs on the fixed
     * pool. Its result or exception completes future unless the future was already completed.
     */
    fun <T> completeAfter(future: CompletableFuture<T>, supplier: () -> T, delaysMs: Long) {
        scheduleDelayed(delaysMs) {
            future.completeAsync(supplier, getOrCreateFixedPool())
        }
    }

    /**
     * The returned ScheduledFuture is dropped, so callers cannot cancel the task through this
     * method.
     */
    fun scheduleDelayed(delaysMs: Long, task: () -> Unit) {
        getOrCreateScheduledPool().schedule(Runnable(task), delaysMs, TimeUnit.MILLISECONDS)
    }
}
