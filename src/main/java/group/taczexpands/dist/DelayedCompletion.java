package group.taczexpands.dist;

import java.util.concurrent.CompletableFuture;

/**
 * 延迟完成辅助函数.
 *
 * <p>提供 {@link #completeAfterDelay} 用于在延迟后完成一个 {@link java.util.concurrent.CompletableFuture}.
 *
 * @see AsyncExecutor
 */
public final class DelayedCompletion {
    /**
     * 在指定延时后完成 Future.
     *
     * @param future 要完成的 CompletableFuture
     * @param value 完成时的值
     * @param delay 延时
     */
    public static final <T> void completeAfterDelay(CompletableFuture<T> future, T value, long delay) {
        AsyncExecutor.INSTANCE.completeAfter(future, () -> returnValue(value), delay);
    }

    private static final <T> T returnValue(T value) {
        return value;
    }
}
