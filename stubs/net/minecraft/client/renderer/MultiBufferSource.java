// Stand-in for Minecraft's MultiBufferSource (not the real interface): one BufferBuilder per RenderType; end of batch only counts.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** immediate */
    static BufferSource m_109898_(BufferBuilder builder) { return new BufferSource(builder, new LinkedHashMap<>()); }

    class BufferSource implements MultiBufferSource {
        protected final BufferBuilder f_109904_; // builder
        protected final Map<RenderType, BufferBuilder> f_109905_; // fixedBuffers
        private RenderType lastType;
        /** Number of batches ended so far (nothing is drawn). */
        public int endedBatches;

        protected BufferSource(BufferBuilder builder, Map<RenderType, BufferBuilder> fixedBuffers) {
            this.f_109904_ = builder;
            this.f_109905_ = fixedBuffers;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            // Each type gets its own builder here, while the game's immediate source shares one
            // builder for types with no fixed buffer and ends the previous batch when the type
            // changes.
            BufferBuilder b = f_109905_.computeIfAbsent(type, t -> new BufferBuilder(t.m_110507_()));
            if (!b.m_85732_()) b.m_166779_(type.m_173186_(), type.m_110508_());
            lastType = type;
            return b;
        }

        /** endLastBatch */
        public void m_173043_() {
            if (lastType != null) m_109912_(lastType);
        }

        /** endBatch: all types */
        public void m_109911_() {
            for (RenderType t : f_109905_.keySet()) m_109912_(t);
        }

        /** endBatch(type) */
        public void m_109912_(RenderType type) {
            BufferBuilder b = f_109905_.get(type);
            if (b != null && b.m_85732_()) {
                b.m_231175_();
                endedBatches++;
            }
            if (type == lastType) lastType = null;
        }
    }
}
