// Stand-in for Minecraft's FoodData (not the real class): food level and saturation; no hunger ticking.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    /** getFoodLevel */
    public int m_38702_() { return foodLevel; }
    /** setFoodLevel */
    public void m_38705_(int level) { this.foodLevel = level; }
    /** getSaturationLevel */
    public float m_38722_() { return saturationLevel; }
    /** setSaturation */
    public void m_38717_(float level) { this.saturationLevel = level; }
    /** eat(food, saturation) */
    public void m_38707_(int food, float saturation) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturation * 2.0f, foodLevel);
    }
}
