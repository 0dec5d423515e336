// Stand-in for Minecraft's Player (not the real class): a named living entity with an inventory, its menu, item
// cooldowns, food and experience; system messages are kept in a list.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /** The player entity type (the real one is EntityType.PLAYER). */
    public static final EntityType<Player> TYPE =
            new EntityType<>((type, level) -> new Player(level, "Player"), MobCategory.MISC, EntityDimensions.m_20395_(0.6f, 1.8f), "player");

    /** experienceLevel */
    public int f_36078_;
    /** totalExperience */
    public int f_36079_;
    /** experienceProgress */
    public float f_36080_;
    /** inventoryMenu */
    public final InventoryMenu f_36095_;
    /** containerMenu: the open menu (the inventory menu when none is open) */
    public AbstractContainerMenu f_36096_;

    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final List<Component> messages = new ArrayList<>();
    private boolean creative;
    private boolean spectator;

    /** A player without a profile is named "Player". */
    public Player(Level level) { this(level, "Player"); }

    public Player(Level level, String name) {
        super(TYPE, level);
        this.name = name;
        this.f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        this.f_36096_ = f_36095_;
        m_20084_(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }
    @Override
    public String m_6302_() { return name; }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }
    public Inventory getInventory() { return inventory; }
    /** getCooldowns */
    public ItemCooldowns m_36335_() { return cooldowns; }
    /** getFoodData */
    public FoodData m_36324_() { return foodData; }

    /** isCreative */
    public boolean m_7500_() { return creative; }
    public boolean isCreative() { return creative; }
    /** Plain setter standing for the game mode. */
    public void setCreative(boolean creative) { this.creative = creative; }
    @Override
    public boolean m_5833_() { return spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }

    /** sendSystemMessage: kept in order */
    @Override
    public void m_213846_(Component message) { messages.add(message); }
    /** acceptsSuccess */
    @Override
    public boolean m_6999_() { return true; }
    /** acceptsFailure */
    @Override
    public boolean m_7028_() { return true; }
    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    /** Every system message sent to this player. */
    public List<Component> getMessages() { return messages; }

    /** drop: puts the stack into the level as an item entity at eye height */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        entity.m_32010_(40);
        m_9236_().m_7967_(entity);
        return entity;
    }
    /** addItem */
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.m_41518_();
    }

    @Override
    public Iterable<ItemStack> m_6168_() { return inventory.f_35975_; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    @Override
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
}
