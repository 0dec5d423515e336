/*
 * Runs a task once a time-stepped condition stops holding or a step limit is passed.
 * scheduleCycleTask checks the condition at once and either runs the task immediately or parks a
 * CycleTaskTicker in activeTickers. tick() must then be called repeatedly: it advances each parked
 * ticker by wall-clock time, and runs and drops those whose tryTick returns false.
 */
package group.taczexpands.dist;

import java.util.LinkedList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

public final class DelayedTaskScheduler {

    /**
     * Tickers still waiting; new schedules, including ones made by tasks run inside tick(), land
     * here.
     */
    public static final List activeTickers = new LinkedList();

    /**
     * Scratch list used only inside tick() and empty between calls.
     */
    public static final List pendingTickers = new LinkedList();

    /**
     * delayMs is passed as the interval, not as a startup delay, so the condition is rechecked
     * each time more than delayMs has elapsed. The first tryTick counts one execution when
     * maxExecutions is positive; 0 or less means no limit.
     */
    public static void scheduleCycleTask(BooleanSupplier $this$tryTick, long delayMs, int maxExecutions, Runnable task) {
        CycleTaskTicker ticker = new CycleTaskTicker($this$tryTick, delayMs, maxExecutions, task);
        if (ticker.tryTick()) {
            activeTickers.add(ticker);
        } else {
            task.run();
        }
    }

    /**
     * Predicate for removeIf: runs the task of a finished ticker and returns true so that ticker
     * is removed.
     */
    private static boolean runAndCheckTicker(CycleTaskTicker it) {
        if (!it.tryTick()) {
            it.task.run();
            return true;
        }
        return false;
    }

    /**
     * Moving the tickers into pendingTickers before iterating lets a task run here call
     * scheduleCycleTask without changing the list being iterated. Those new tickers join the
     * survivors afterwards and first advance on the next tick().
     */
    public static void tick() {
        pendingTickers.addAll(activeTickers);
        activeTickers.clear();

        pendingTickers.removeIf((Predicate<CycleTaskTicker>) DelayedTaskScheduler::runAndCheckTicker);

        activeTickers.addAll(pendingTickers);
        pendingTickers.clear();
    }

    /**
     * Time-based state over System.currentTimeMillis: an optional startup delay, then steps of
     * intervalSeconds, each step costing one execution and one condition check.
     */
    public static class CycleTaskTicker {

        public float delayRemaining = 0.0F;

        // -1 marks a ticker that has not ticked yet
        public long lastTimeMillis = -1L;

        public float accumulatedTime = 0.0F;

        public int executionCount = 0;

        public final BooleanSupplier condition;

        public final float intervalSeconds;

        public final int maxExecutions;

        public Runnable task;

        /**
         * Starts timing at construction, so the delay counts from here and the first tryTick takes
         * the timed path, not the first-call branch.
         */
        public CycleTaskTicker(BooleanSupplier condition, long delayMs, long intervalMs, int maxExecutions, Runnable task) {
            this.condition = condition;
            this.intervalSeconds = ((float) intervalMs) / 1000.0F;
            this.maxExecutions = maxExecutions;
            this.task = task;
            this.delayRemaining = ((float) delayMs) / 1000.0F;
            this.lastTimeMillis = System.currentTimeMillis();
        }

        /**
         * Leaves lastTimeMillis at -1 and sets no delay, so the first tryTick only records the
         * time and checks the condition.
         */
        public CycleTaskTicker(BooleanSupplier condition, long intervalMs, int maxExecutions, Runnable task) {
            this.condition = condition;
            this.intervalSeconds = ((float) intervalMs) / 1000.0F;
            this.maxExecutions = maxExecutions;
            this.task = task;
        }

        // Returns false once the ticker should stop and its task should run
        public boolean tryTick() {
            if (lastTimeMillis == -1L) {
                lastTimeMillis = System.currentTimeMillis();
                // Example: maxExecutions 1 passes here with count 1 but ends at the first interval
                // step with count 2.
                if (maxExecutions > 0 && ++executionCount > maxExecutions) return false;
                return condition.getAsBoolean();
            }

            long currentTimeMillis = System.currentTimeMillis();
            float deltaSeconds = (((float) (currentTimeMillis - lastTimeMillis)) / 1000.0f) + accumulatedTime;

            // If it's still in startup delay, wait
            if (delayRemaining > 0) {
                // deltaSeconds counts from the start, as lastTimeMillis is kept while waiting
                if (delayRemaining > deltaSeconds) {
                    return true;
                }
                // Delay finished
                deltaSeconds = deltaSeconds - delayRemaining + intervalSeconds;
                delayRemaining = 0;
            }

            // Strictly greater, so exactly one interval of elapsed time waits for a later call.
            // Below it, lastTimeMillis and accumulatedTime stay put, so elapsed time keeps growing
            // from the same mark.
            if (deltaSeconds > intervalSeconds) {
                accumulatedTime = deltaSeconds;
                lastTimeMillis = System.currentTimeMillis();
                // Each whole interval counts one execution and rechecks the condition. The
                // remainder is carried: interval 0.5s and 1.2s elapsed gives two steps and keeps
                // 0.2. A zero interval steps once per tick.
                while (accumulatedTime > intervalSeconds) {
                    if (maxExecutions > 0 && ++executionCount > maxExecutions) return false;
                    if (!condition.getAsBoolean()) return false;
                    accumulatedTime = intervalSeconds > 0.0F ? accumulatedTime - intervalSeconds : 0.0F;
                }
            }

            return true;
        }
    }
}
