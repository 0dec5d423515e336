/*
 * Plays a client gun sound that can follow an entity, with its volume computed here from the
 * listener's distance instead of by built-in attenuation. The constructor sets position, pitch and
 * starting volume. When the sound manager resolves the sound through m_6775_, the default sound is
 * swapped for a TaczSound that points at the file derived from soundLocation. Each tick moves the
 * sound with its entity and recomputes the volume.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModSounds
import net.minecraft.client.Minecraft
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance
import net.minecraft.client.resources.sounds.Sound
import net.minecraft.client.resources.sounds.SoundInstance
import net.minecraft.client.sounds.SoundManager
import net.minecraft.client.sounds.WeighedSoundEvents
import net.minecraft.resources.FileToIdConverter
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundSource
import net.minecraft.util.RandomSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3
import kotlin.math.min
import kotlin.math.sqrt

class GunSoundInstance(
    soundSource: SoundSource,
    private val baseVolume: Float,
    pitch: Float,
    val maxDistance: Int,
    soundLocation: ResourceLocation,
    relative: Boolean,
    vec: Vec3,
    entity: Entity?
) : AbstractTickableSoundInstance(ModSounds.GUN.get(), soundSource, RandomSource.m_216327_()) {

    val soundLocation: ResourceLocation
    /**
     * Set by m_6775_; while it is null, m_5891_ falls back to the default sound.
     */
    private var resolvedSound: Sound? = null
    val relative: Boolean
    private var stopped = false
    private val entity: Entity?

    init {
        this.soundLocation = soundLocation
        this.relative = relative
        this.entity = entity

        f_119575_ = vec.f_82479_
        f_119576_ = vec.f_82480_
        f_119577_ = vec.f_82481_

        this.f_119574_ = pitch

        // Attenuation is off because computeVolume already scales the volume with distance.
        f_119580_ = SoundInstance.Attenuation.NONE
        f_119573_ = computeVolume()
    }

    /**
     * If the sound events resolve, builds a TaczSound that keeps the default sound's settings but
     * uses the converted file path; otherwise clears any earlier replacement.
     */
    override fun m_6775_(manager: SoundManager): WeighedSoundEvents? {
        val weighedSoundEvents = super.m_6775_(manager)

        weighedSoundEvents?.let {
            val original = super.m_5891_()
            val taczSound = TaczSound(
                soundLocation,
                soundFileConverter.m_245698_(soundLocation),
                original
            )
            resolvedSound = taczSound
            f_119570_ = taczSound
        } ?: run {
            resolvedSound = null
        }

        return weighedSoundEvents
    }

    override fun m_5891_(): Sound {
        return resolvedSound ?: super.m_5891_()
    }

    /**
     * Updates the stopped flag read by m_7801_ and m_7767_, then asks the client sound manager to
     * stop this instance.
     */
    fun stopPlaying() {
        stopped = ((0x00 shr 1 xor 0x105e7dd4) shr 1 xor 0x82f3eeb) != 0
        Minecraft.m_91087_().m_91106_().m_120399_(this)
    }

    override fun m_7801_(): Boolean {
        return stopped
    }

    override fun m_7788_() {
        // A sound with no entity keeps the fixed position and volume set in the constructor.
        val ent = entity ?: return

        // Stops the sound once the followed entity is removed, or once it is a living entity that
        // has died.
        if (ent.m_213877_() || (ent is LivingEntity && ent.m_21224_())) {
            stopPlaying()
            return
        }

        f_119575_ = ent.m_20185_()
        f_119576_ = ent.m_20186_()
        f_119577_ = ent.m_20189_()

        f_119573_ = computeVolume()
    }

    override fun m_7767_(): Boolean {
        // Playable unless stopped or the followed entity is silent
        return !stopped && entity?.m_20067_() != true
    }

    /**
     * Uses a linear falloff and then squares the result. For example, baseVolume 1.0 with
     * maxDistance 16 and a listener 4 blocks away gives a factor of 0.75 and a volume of 0.5625,
     * and at 16 blocks or more the volume is 0. If maxDistance is 0 or less there is no falloff,
     * and with no local player baseVolume is returned unsquared.
     */
    private fun computeVolume(): Float {
        val player = Minecraft.m_91087_().f_91074_ ?: return baseVolume

        val distanceFactor = if (maxDistance > 0) {
            val dist = sqrt(player.m_20275_(f_119575_.toDouble(), f_119576_.toDouble(), f_119577_.toDouble()))
            1.0f - min(1.0f, dist.toFloat() / maxDistance)
        } else {
            1.0f
        }

        val scaledVolume = baseVolume * distanceFactor
        return scaledVolume * scaledVolume
    }

    companion object {
        private val lookupNames: Array<String> = arrayOf(
            StringDecryptor.decrypt("", 452599293),
            StringDecryptor.decrypt("", 562952795)
        )

        // Maps a sound id to the path of its sound file
        private val soundFileConverter: FileToIdConverter = FileToIdConverter(
            lookupNames[0],
            lookupNames[1]
        )
    }

    /**
     * Copies the default sound's settings but reports itself as a FILE sound, returning the
     * converted file path and the original sound id from the two location getters.
     */
    private class TaczSound(
        soundLocation: ResourceLocation,
        fileLocation: ResourceLocation,
        original: Sound
    ) : Sound(
        soundLocation.toString(),
        original.m_235146_(),
        original.m_235147_(),
        original.m_7789_(),
        Sound.Type.FILE,
        original.m_119796_(),
        false,
        original.m_119798_()
    ) {
        private val fileLocation: ResourceLocation = fileLocation
        private val sourceLocation: ResourceLocation = soundLocation

        override fun m_119790_(): ResourceLocation {
            return fileLocation
        }

        override fun m_119787_(): ResourceLocation {
            return sourceLocation
        }
    }
}
