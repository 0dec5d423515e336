/*
 * Options for a gun, read by Gson, with each SerializedName giving the JSON key. The field
 * initializers are the values left in place when a key is absent. The boxed Boolean fields and the
 * object fields start as null, so an unset key can be told apart from an explicit false or an
 * empty value.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GunOptionsConfig {
  @SerializedName("show_vanilla_damage_bar")
  public boolean showVanillaDamageBar = (((0x6da473d6 & 0x59d58a6) << 3 | 0x11761bab) ^ 0x3d769fbb) != 0;

  @SerializedName("damage_probability")
  public float damageProbability = 1.0F;

  @SerializedName("durability")
  public int durability = 1307194347 << 2 << 1 >>> 1 ^ 0x37a8cfac;

  @SerializedName("show_overheat_bar")
  public Boolean showOverheatBar = null;

  @SerializedName("shield")
  public ShieldConfig shield = null;

  @SerializedName("block_aim_while_reloading")
  public Boolean blockAimWhileReloading = null;

  @SerializedName("under_barrel")
  public GunDisplayConfig underBarrel = null;

  @SerializedName("disable_scroll_on_aim")
  public boolean disableScrollOnAim = ((0x335d6332 | 0x6c16d27 | 0xef5fb9e) ^ 0x129c916b ^ 0x2d616ed4) != 0;

  @SerializedName("only_bolt_on_release")
  public boolean onlyBoltOnRelease = (2001258042 << 4 >> 2 >> 3 ^ 0x3a4631d) != 0;

  @SerializedName("switch_ammo_condition")
  public AmmoCondition switchAmmoCondition = AmmoCondition.DEFAULT;

  @SerializedName("aim_shake")
  public CameraShakeConfig aimShake = null;

  @SerializedName("show_hud")
  public boolean showHud = ((0 >>> 3 ^ 0x6582355) >>> 2 >>> 2 ^ 0x658234) != 0;

  @SerializedName("apply_builtin_attachments_modifiers")
  public boolean applyBuiltinAttachmentsModifiers = ((0x1877d53c & 0x9c5dd16) << 2 >>> 4 >>> 3 >>> 2 ^ 0x108baa) != 0;

  /**
   * When the key is absent this stays null rather than becoming an empty list, so readers must
   * check for null before iterating.
   */
  @SerializedName("ammo_types")
  public List<AttachmentRef> ammoTypes = null;

  @SerializedName("remove_on_damaged")
  public boolean removeOnDamaged = (((0x1cb00e79 ^ 0xfaf9544) & 0x45063d1) << 4 & 0x9edd89 ^ 0x1100) != 0;

  @SerializedName("remove_delay")
  public int removeDelay = ((1467584773 >>> 4 | 0x4b13ece) ^ 0x3fc13ed) << 4 ^ 0x60bac330;
}
