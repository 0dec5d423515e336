/*
 * Plays gun sounds on the client and limits how many overlap in each named queue. playSound first
 * checks whether the sound resource exists, caching the answer. Then, under that queue's lock, it
 * drops sounds that have ended, evicts the oldest ones at the size limit, plays the new sound and
 * appends it. tick runs periodically to prune ended sounds and remove empty queues, and it clears
 * every queue when no level is loaded. All state is static and shared through the single instance.
 */
package group.taczexpands.dist;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;

public final class SoundQueueManager {
  private static String[] strings;

  static {
    initStrings();
  }
  
  public static final SoundQueueManager instance = new SoundQueueManager();

  private static final int TICK_INTERVAL = 5;
  private static final int MAX_QUEUE_SIZE = 8;

  private static int tickCounter = 0;
  private static final FileToIdConverter fileToIdConverter = new FileToIdConverter(strings[2], strings[3]);
  private static final ConcurrentHashMap<String, ArrayDeque<GunSoundInstance>> soundQueues = new ConcurrentHashMap<>();
  private static final ConcurrentHashMap<ResourceLocation, Boolean> soundExistsCache = new ConcurrentHashMap<>();
  private static final ConcurrentHashMap.KeySetView<ResourceLocation, Boolean> warnedLocations = ConcurrentHashMap.newKeySet();

  private SoundQueueManager() {
  }

  public final void playSound(String queueKey, GunSoundInstance sound) {
    Minecraft mc = Minecraft.m_91087_();
    if (!canPlaySound(mc, sound.getSoundLocation())) {
      return;
    }

    String normalizedKey = normalizeKey(queueKey);
    // Each key gets one deque, and that deque is also the lock, because ArrayDeque is not
    // thread-safe.
    ArrayDeque<GunSoundInstance> queue = soundQueues.computeIfAbsent(normalizedKey, SoundQueueManager::newQueue);
    synchronized (queue) {
      removeFinishedSounds(mc, queue);
      // Ended sounds are pruned before trimming, so only sounds still playing count toward the
      // limit.
      trimQueue(queue);

      mc.m_91106_().m_120367_(sound);
      queue.addLast(sound);
    }
  }

  private final boolean canPlaySound(Minecraft mc, ResourceLocation soundLocation) {
    // A missing sound is cached as false too, so it stays rejected until clearCaches runs, even if
    // the resource appears later.
    boolean exists = soundExistsCache.computeIfAbsent(soundLocation, key -> soundExists(mc, key));
    if (exists) {
      return true;
    }

    // warn only once per missing location
    if (warnedLocations.add(soundLocation)) {
      // The location is mapped to the file path that was looked up, and that path is logged beside
      // the original location.
      ResourceLocation jsonId = fileToIdConverter.m_245698_(soundLocation);
      ExpandsMod.Companion.getLogger().warn(strings[0], soundLocation, jsonId);
    }
    return false;
  }

  private final void trimQueue(ArrayDeque<GunSoundInstance> queue) {
    // Removes and stops sounds from the front, where the oldest are, until the size falls below
    // the threshold, which leaves room for the new sound.
    while (queue.size() >= ((4 ^ 1) & 2 ^ 8)) {
      GunSoundInstance oldest = queue.isEmpty() ? null : queue.removeFirst();
      if (oldest == null) {
        return;
      }
      oldest.stopPlaying();
    }
  }

  private final void removeFinishedSounds(Minecraft mc, ArrayDeque<GunSoundInstance> queue) {
    Iterator<GunSoundInstance> iterator = queue.iterator();
    while (iterator.hasNext()) {
      GunSoundInstance candidate = iterator.next();
      // A sound is removed when the sound manager no longer reports it as active or when it
      // reports itself stopped. Removal goes through the iterator so the deque is not changed
      // mid-loop.
      if (!mc.m_91106_().m_120403_(candidate) || candidate.m_7801_()) {
        iterator.remove();
      }
    }
  }

  public final void tick() {
    // The counter goes up on each call, and the pruning below runs only once the counter reaches
    // the threshold, after which it is reset.
    tickCounter = tickCounter + ((0 >>> 1 << 4 | 0x2d7d2849) ^ 0x2d7d2848);
    if (tickCounter < (((4 | 1) & 1 & 0) << 1 ^ 5)) {
      return;
    }
    tickCounter = ((1921173269 << 1 >>> 2 | 0x26e92cc3) >>> 1 ^ 0x1ff4b7e5);

    Minecraft mc = Minecraft.m_91087_();
    if (mc.f_91073_ == null) {
      clearAllQueues();
      return;
    }

    for (Map.Entry<String, ArrayDeque<GunSoundInstance>> entry : soundQueues.entrySet()) {
      String queueKey = entry.getKey();
      ArrayDeque<GunSoundInstance> queue = entry.getValue();
      synchronized (queue) {
        removeFinishedSounds(mc, queue);
        if (queue.isEmpty()) {
          // The two-argument remove deletes the mapping only if the key still points to this same
          // deque.
          soundQueues.remove(queueKey, queue);
        }
      }
    }
  }

  public final void clearQueue(String queueKey) {
    String normalizedKey = normalizeKey(queueKey);
    // The queue is unmapped before its sounds are stopped, so a later playSound with this key
    // creates a fresh deque.
    ArrayDeque<GunSoundInstance> queue = soundQueues.remove(normalizedKey);
    if (queue == null) {
      return;
    }
    synchronized (queue) {
      for (GunSoundInstance pooled : queue) {
        pooled.stopPlaying();
      }
      queue.clear();
    }
  }

  public final void clearAllQueues() {
    for (String key : CollectionsKt.toList(soundQueues.keySet())) {
      clearQueue(key);
    }
  }

  public final void clearCaches() {
    // Clearing both caches lets missing sounds be checked, and warned about, again.
    soundExistsCache.clear();
    warnedLocations.clear();
  }

  private final String normalizeKey(String queueKey) {
    // Blank keys all share one fallback queue.
    return StringsKt.isBlank((CharSequence) queueKey) ? strings[1] : queueKey;
  }

  private static final Boolean soundExists(Minecraft mc, ResourceLocation loc) {
    return mc.m_91098_().m_213713_(fileToIdConverter.m_245698_(loc)).isPresent();
  }

  private static final void initStrings() {
    strings = new String[]{
      StringDecryptor.decrypt("", -1122694416),
      StringDecryptor.decrypt("", -357794059),
      StringDecryptor.decrypt("", -1248016002),
      StringDecryptor.decrypt("", -2137899782)
    };
  }

  private static final ArrayDeque newQueue(String it) {
    return new ArrayDeque();
  }
}
