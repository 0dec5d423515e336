// Stand-in for Minecraft's PreparableReloadListener (not the real class): a reload in a prepare step and an apply step
// separated by a barrier.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.util.profiling.ProfilerFiller;

public interface PreparableReloadListener {
    /** reload */
    CompletableFuture<Void> m_5540_(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller prepareProfiler,
                                    ProfilerFiller applyProfiler, Executor backgroundExecutor, Executor gameExecutor);

    /** getName */
    default String m_7812_() { return getClass().getSimpleName(); }

    interface PreparationBarrier {
        /** wait: completes when every listener has prepared */
        <T> CompletableFuture<T> m_6769_(T value);
    }
}
