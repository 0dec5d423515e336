/*
 * Holds one mutable static YamlMapConfig, starting as a fresh instance, that any caller can
 * replace with setProfile and read with getProfile.
 */
package group.taczexpands.dist;

public final class ProfileHolder {
   private static YamlMapConfig profile;

   public static final void setProfile(YamlMapConfig profile) {
      ProfileHolder.profile = profile;
   }

   public static final YamlMapConfig getProfile() {
      return profile;
   }

   static {
      profile = new YamlMapConfig();
   }
}
