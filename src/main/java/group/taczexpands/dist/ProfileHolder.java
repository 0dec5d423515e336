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
      profile = new YamlMapConfig(null, ((0 | 0x3f664cd9) ^ 0xee40a3e | 0x1af4614f) ^ 0x3bf667ee, null);
   }
}
