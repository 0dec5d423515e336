/*
 * Immutable value describing how a block resists a projectile: an integer resistance plus five
 * flags covering destruction, penetration particles, damage accumulation, deflection and the
 * global destroy limit. The constructor sets every value once, and callers read them through the
 * getters or the positional component accessors. copy and copy$default build new instances with
 * some fields changed. equals and hashCode both use all six fields, so instances compare by
 * content and can serve as map keys.
 */
package group.taczexpands.dist;

public final class BlockResistanceData {
   /**
    * Plain integer strength; nothing here bounds it, so zero or negative values are stored as
    * given.
    */
   private final int resistance;
   private final boolean shouldDestroyBlock;
   private final boolean particleOnPenetrate;
   private final boolean accumulateBlockDamage;
   private final boolean deflectable;
   private final boolean bypassGlobalDestroyLimit;

   public final int getResistance() {
      return this.resistance;
   }

   public final boolean getShouldDestroyBlock() {
      return this.shouldDestroyBlock;
   }

   public final boolean getParticleOnPenetrate() {
      return this.particleOnPenetrate;
   }

   public final boolean getAccumulateBlockDamage() {
      return this.accumulateBlockDamage;
   }

   public final boolean getDeflectable() {
      return this.deflectable;
   }

   public final boolean getBypassGlobalDestroyLimit() {
      return this.bypassGlobalDestroyLimit;
   }

   public BlockResistanceData(int resistance, boolean shouldDestroyBlock, boolean particleOnPenetrate, boolean accumulateBlockDamage, boolean deflectable, boolean bypassGlobalDestroyLimit) {
      this.resistance = resistance;
      this.shouldDestroyBlock = shouldDestroyBlock;
      this.particleOnPenetrate = particleOnPenetrate;
      this.accumulateBlockDamage = accumulateBlockDamage;
      this.deflectable = deflectable;
      this.bypassGlobalDestroyLimit = bypassGlobalDestroyLimit;
   }

   /**
    * The positional accessors follow constructor order, from component1 for resistance to
    * component6 for bypassGlobalDestroyLimit, so any destructuring code depends on that order
    * staying fixed.
    */
   public final int component1() {
      return this.resistance;
   }

   public final boolean component2() {
      return this.shouldDestroyBlock;
   }

   public final boolean component3() {
      return this.particleOnPenetrate;
   }

   public final boolean component4() {
      return this.accumulateBlockDamage;
   }

   public final boolean component5() {
      return this.deflectable;
   }

   public final boolean component6() {
      return this.bypassGlobalDestroyLimit;
   }

   /**
    * Builds a new instance from the arguments alone and never reads the receiver's fields, so a
    * caller that wants to keep some values must pass them in or go through copy$default.
    */
   public final BlockResistanceData copy(int resistance, boolean shouldDestroyBlock, boolean particleOnPenetrate, boolean accumulateBlockDamage, boolean deflectable, boolean bypassGlobalDestroyLimit) {
      return new BlockResistanceData(resistance, shouldDestroyBlock, particleOnPenetrate, accumulateBlockDamage, deflectable, bypassGlobalDestroyLimit);
   }

   // Each bit of mask marks an argument to take from data instead
   public static BlockResistanceData copy$default(BlockResistanceData data, int resistance, boolean shouldDestroyBlock, boolean particleOnPenetrate, boolean accumulateBlockDamage, boolean deflectable, boolean bypassGlobalDestroyLimit, int mask, Object marker) {
      // Worked example: mask 33 (1 + 32) takes resistance and bypassGlobalDestroyLimit from data
      // and the other four from the arguments. Mask 0 uses every argument as given, and mask 63
      // reproduces data exactly.
      if ((mask & 1) != 0) {
         resistance = data.resistance;
      }

      if ((mask & 2) != 0) {
         shouldDestroyBlock = data.shouldDestroyBlock;
      }

      if ((mask & 4) != 0) {
         particleOnPenetrate = data.particleOnPenetrate;
      }

      if ((mask & 8) != 0) {
         accumulateBlockDamage = data.accumulateBlockDamage;
      }

      if ((mask & 16) != 0) {
         deflectable = data.deflectable;
      }

      if ((mask & 32) != 0) {
         bypassGlobalDestroyLimit = data.bypassGlobalDestroyLimit;
      }

      return data.copy(resistance, shouldDestroyBlock, particleOnPenetrate, accumulateBlockDamage, deflectable, bypassGlobalDestroyLimit);
   }

   @Override
   public String toString() {
      return "BlockResistanceData(resistance=" + this.resistance + ", shouldDestroyBlock=" + this.shouldDestroyBlock + ", particleOnPenetrate=" + this.particleOnPenetrate + ", accumulateBlockDamage=" + this.accumulateBlockDamage + ", deflectable=" + this.deflectable + ", bypassGlobalDestroyLimit=" + this.bypassGlobalDestroyLimit + ')';
   }

   @Override
   public int hashCode() {
      // Starts from the resistance and folds in each flag with multiplier 31 in field order, over
      // the same fields equals compares, so equal instances always get equal hashes.
      int result = Integer.hashCode(this.resistance);
      result = result * 31 + Boolean.hashCode(this.shouldDestroyBlock);
      result = result * 31 + Boolean.hashCode(this.particleOnPenetrate);
      result = result * 31 + Boolean.hashCode(this.accumulateBlockDamage);
      result = result * 31 + Boolean.hashCode(this.deflectable);
      result = result * 31 + Boolean.hashCode(this.bypassGlobalDestroyLimit);
      return result;
   }

   @Override
   public boolean equals(Object other) {
      // Identity returns true at once, and any object that is not a BlockResistanceData, null
      // included, is unequal. After that the fields are compared in declaration order, and the
      // first mismatch returns false.
      if (this == other) {
         return true;
      } else if (!(other instanceof BlockResistanceData)) {
         return false;
      } else if (this.resistance != ((BlockResistanceData)other).resistance) {
         return false;
      } else if (this.shouldDestroyBlock != ((BlockResistanceData)other).shouldDestroyBlock) {
         return false;
      } else if (this.particleOnPenetrate != ((BlockResistanceData)other).particleOnPenetrate) {
         return false;
      } else if (this.accumulateBlockDamage != ((BlockResistanceData)other).accumulateBlockDamage) {
         return false;
      } else if (this.deflectable != ((BlockResistanceData)other).deflectable) {
         return false;
      } else {
         return this.bypassGlobalDestroyLimit == ((BlockResistanceData)other).bypassGlobalDestroyLimit;
      }
   }
}
