/*
 * Holds per-bullet settings that Gson fills from the key named in each @SerializedName:
 * penetration, missile and hook parameters, a block table, proximity fuze, deflection and
 * bullet-hole rendering. Defaults come from the field initializers and the no-argument
 * constructor, so any key missing from the input keeps its default.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

public class BulletConfig {
   @SerializedName("penetration")
   public int penetration = 0;
   @SerializedName("penetration_decay")
   public boolean penetrationDecay;
   @SerializedName("missile")
   public MissileParams missile = new MissileParams();
   @SerializedName("hook")
   public GrappleConfig hook = new GrappleConfig();
   @SerializedName("block_table")
   public ReferenceTable blockTable = new ReferenceTable();
   @SerializedName("proximity_fuze_range")
   public float proximityFuzeRange = 0.0F;
   @SerializedName("proximity_fuze_min_speed")
   public float proximityFuzeMinSpeed = 0.0F;
   @SerializedName("start_explosion_delay_on_impact")
   public boolean startExplosionDelayOnImpact;
   @SerializedName("deflection")
   public boolean deflection;
   @SerializedName("max_deflection_count")
   public int maxDeflectionCount;
   @SerializedName("deflection_speed_factor")
   public float deflectionSpeedFactor;
   @SerializedName("deflection_damage_factor")
   public float deflectionDamageFactor;
   @SerializedName("min_incidence_angle")
   public float minIncidenceAngle;
   @SerializedName("render_penetration_bullet_hole")
   public boolean renderPenetrationBulletHole;
   @SerializedName("render_deflection_bullet_hole")
   public boolean renderDeflectionBulletHole;
   @SerializedName("render_normal_bullet_hole")
   public boolean renderNormalBulletHole;
   public BulletOptions options = new BulletOptions();

   /**
    * Gson calls this no-argument constructor when one exists, so these values remain for absent
    * keys; penetrationDecay and all three bullet-hole flags default to true, while deflection
    * stays off with one allowed deflection at half speed and half damage.
    */
   public BulletConfig() {
      this.penetrationDecay = true;
      this.startExplosionDelayOnImpact = false;
      this.deflection = false;
      this.maxDeflectionCount = 1;
      this.deflectionSpeedFactor = 0.5F;
      this.deflectionDamageFactor = 0.5F;
      this.minIncidenceAngle = 0.0F;
      this.renderPenetrationBulletHole = true;
      this.renderDeflectionBulletHole = true;
      this.renderNormalBulletHole = true;
   }
}
