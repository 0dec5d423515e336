// Stand-in for Minecraft's AbstractSoundInstance (not the real class): the stored fields of a sound instance.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected Sound f_119570_;                    // sound
    protected final SoundSource f_119571_;        // source
    protected final ResourceLocation f_119572_;   // location
    protected float f_119573_ = 1.0f;             // volume
    protected float f_119574_ = 1.0f;             // pitch
    protected double f_119575_;                   // x
    protected double f_119576_;                   // y
    protected double f_119577_;                   // z
    protected boolean f_119578_;                  // looping
    protected int f_119579_;                      // delay
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR; // attenuation
    protected boolean f_119581_;                  // relative
    protected RandomSource f_235065_;             // random

    protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomSource random) {
        this(event.m_11660_(), source, random);
    }

    protected AbstractSoundInstance(ResourceLocation location, SoundSource source, RandomSource random) {
        this.f_119572_ = location;
        this.f_119571_ = source;
        this.f_235065_ = random;
    }

    @Override public ResourceLocation m_7904_() { return f_119572_; }

    /** resolve: picks one sound of the event; without a registered event the sound stays null */
    @Override
    public WeighedSoundEvents m_6775_(SoundManager manager) {
        WeighedSoundEvents events = manager.m_120384_(f_119572_);
        // Minecraft sets SoundManager.EMPTY_SOUND when the event is not registered; this stub
        // leaves the sound null, which the stub SoundManager's play treats as nothing to play.
        f_119570_ = events == null ? null : events.m_213718_(f_235065_);
        return events;
    }

    @Override public Sound m_5891_() { return f_119570_; }
    @Override public SoundSource m_8070_() { return f_119571_; }
    @Override public boolean m_7775_() { return f_119578_; }
    @Override public boolean m_7796_() { return f_119581_; }
    @Override public int m_7766_() { return f_119579_; }
    @Override public float m_7769_() { return f_119573_; }
    @Override public float m_7783_() { return f_119574_; }
    @Override public double m_7772_() { return f_119575_; }
    @Override public double m_7780_() { return f_119576_; }
    @Override public double m_7778_() { return f_119577_; }
    @Override public SoundInstance.Attenuation m_7438_() { return f_119580_; }
}
