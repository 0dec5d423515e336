/*
 * A living entity whose state sits in one synced compound tag and whose behaviour comes from
 * callbacks in the companion object, shared by every instance. The secondary constructor packs its
 * arguments into a tag and hands it to writeData. That synced tag then drives size, pickability
 * and saving. Ticks, removal, death and player handling go to the client or the server callback
 * depending on the level side. Damage passes through an optional player-only rule and a list of
 * ignored damage type ids.
 */
package group.taczexpands.dist

import net.minecraft.core.Holder
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityDimensions
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.HumanoidArm
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Pose
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

class ScriptedEntity(
    type: EntityType<ScriptedEntity>,
    level: Level
) : LivingEntity(type, level) {

    /**
     * Damage type ids, as namespace:path strings, that this entity ignores; null disables the
     * filter.
     */
    var sourceIds: List<String>? = null
    var onlyPlayerDamage: Boolean = false

    init {
        // Disables physics and gravity and sets the invulnerable flag, which m_6673_ turns into
        // immunity to every damage source.
        this.f_19794_ = true
        this.m_20242_(true)
        this.m_20331_(true)
    }

    constructor(
        level: Level, position: Vec3,
        yaw: Float, pitch: Float,
        data: String,
        gunId: String,
        gunDisplayId: String,
        ammoId: String,
        shootIndex: Int,
        barrelId: String?,
        ids: List<String>,
        onlyPlayerDamage: Boolean
    ) : this(ExpandsMod.scripted_entity.get(), level) {
        this.m_146884_(position)
        this.m_19915_(yaw, pitch)
        sourceIds = ids
        this.onlyPlayerDamage = onlyPlayerDamage
        // Tag indexes 0 to 4 always get a value; index 5 is written only when barrelId is
        // non-null.
        val tag = CompoundTag()

        tag.m_128359_(tagKeys[0], data)
        tag.m_128359_(tagKeys[1], gunId)
        tag.m_128359_(tagKeys[2], gunDisplayId)
        tag.m_128359_(tagKeys[3], ammoId)
        tag.m_128405_(tagKeys[4], shootIndex)
        if (barrelId != null) {
            tag.m_128359_(tagKeys[5], barrelId)
        }

        // The size is refreshed after the tag is set because m_6972_ reads dimensions from that
        // tag.
        writeData(tag)
        m_6210_()
    }

    override fun m_6051_(): Boolean {
        return false
    }

    override fun m_7350_(key: EntityDataAccessor<*>) {
        super.m_7350_(key)
        // Only a change of the shared tag recomputes the size.
        if (dataAccessor == key) {
            this.m_6210_()
        }
    }

    override fun m_7378_(nbt: CompoundTag) {
        // 10 is the NBT compound tag type id
        if (nbt.m_128425_(tagKeys[11], 10)) {
            writeData(nbt.m_128469_(tagKeys[12]))
        }
    }

    override fun m_6673_(source: DamageSource): Boolean {
        // While the invulnerable flag is set, every source is reported as blocked, whatever the
        // inherited check would decide.
        return if (this.m_20147_()) {
            true
        } else {
            super.m_6673_(source)
        }
    }

    override fun m_8097_() {
        super.m_8097_()
        // Registers the shared tag with an empty default; this runs during base entity
        // construction, before the secondary constructor calls writeData.
        this.f_19804_.m_135372_(dataAccessor, CompoundTag())
    }

    override fun m_20086_(nbt: CompoundTag): Boolean {
        return false
    }

    override fun m_8119_() {
        super.m_8119_()
        // On the server the entity survives only while a server tick callback is set; otherwise it
        // is discarded on its first tick.
        if (this.m_9236_().f_46443_) {
            clientTickCallback?.invoke(this)
        } else {
            // without a server tick handler the entity removes itself
            if (serverTickCallback != null) serverTickCallback?.invoke(this) else m_146870_()
        }
    }


    override fun m_7822_(id: Byte) {
        // Event id 3 removes the entity at once with reason KILLED instead of reaching the
        // inherited handler.
        if (id.toInt() == 3) {
            m_142467_(Entity.RemovalReason.KILLED)
            return
        }
        super.m_7822_(id)
    }

    override fun m_6459_(player: ServerPlayer): Boolean {
        return if (m_9236_().f_46443_) {
            super.m_6459_(player)
        } else {
            // With no callback, or a null result from it, the inherited answer is used.
            playerInteractCallback?.invoke(this, player) ?: super.m_6459_(player)
        }
    }

    override fun m_7380_(nbt: CompoundTag) {
        nbt.m_128365_(tagKeys[13], dataTag)
    }

    override fun m_6094_(): Boolean {
        return false
    }

    override fun m_20223_(nbt: CompoundTag): Boolean {
        return false
    }

    override fun m_5829_(): Boolean {
        return false
    }

    override fun m_6087_(): Boolean {
        // Pickable exactly when the synced tag holds the key at index 10, whatever its value.
        return dataTag.m_128441_(tagKeys[10])
    }

    override fun m_6153_() {
        super.m_6153_()
        if (m_9236_().f_46443_) {
            clientDeathCallback?.invoke(this)
        } else {
            serverDeathCallback?.invoke(this)
        }
    }

    override fun m_6844_(slot: EquipmentSlot): ItemStack {
        return ItemStack.f_41583_
    }

    override fun m_8061_(slot: EquipmentSlot, stack: ItemStack) {

    }

    override fun m_6168_(): Iterable<ItemStack> {
        return emptyList()
    }

    override fun m_6469_(source: DamageSource, amount: Float): Boolean {
        // With onlyPlayerDamage set, a skeleton's arrow is rejected because neither its direct nor
        // its causing entity is a Player, while a player's arrow passes.
        if (onlyPlayerDamage && source.m_7640_() !is Player && source.m_7639_() !is Player) return false
        if (sourceIds == null) return super.m_6469_(source, amount)
        val reference = source.m_269150_()
        // Only registry-backed type holders carry an id to compare; others skip the filter.
        if (reference !is Holder.Reference<*>) return super.m_6469_(source, amount)
        // damage types listed in sourceIds are ignored
        if (sourceIds!!.contains(reference.m_205785_().m_211136_().toString()))
            return false
        return super.m_6469_(source, amount)
    }

    fun writeData(nbt: CompoundTag) {
        // The true flag applies the tag and notifies m_7350_ even when it equals the current
        // value.
        this.f_19804_.m_276349_(dataAccessor, nbt, true)
    }

    override fun m_6972_(p_21047_: Pose): EntityDimensions {
        // A custom size applies only when the keys at indexes 6 and 7 exist; width and height are
        // read from indexes 8 and 9.
        if (dataTag.m_128441_(tagKeys[6]) && dataTag.m_128441_(tagKeys[7]))
            return EntityDimensions.m_20395_(
                dataTag.m_128457_(tagKeys[8]),
                dataTag.m_128457_(tagKeys[9])
            )
        return super.m_6972_(p_21047_)
    }

    override fun m_5737_(): HumanoidArm {
        return HumanoidArm.RIGHT
    }

    /**
     * A live view of the synced tag, reflecting the latest writeData or network update.
     */
    val dataTag: CompoundTag get() = this.f_19804_.m_135370_(dataAccessor)

    override fun onRemovedFromWorld() {
        super.onRemovedFromWorld()
        if (m_9236_().f_46443_) {
            clientRemovedCallback?.invoke(this)
        } else {
            serverRemovedCallback?.invoke(this)
        }
    }

    companion object {
        /**
         * Keys for every tag entry, resolved once when the companion initialises; members pick
         * them by index.
         */
        private lateinit var tagKeys: Array<String>

        init {
            initTagKeys()
        }

        private fun initTagKeys() {
            tagKeys = arrayOf(
                StringDecryptor.decrypt("", -449424391),
                StringDecryptor.decrypt("", -135309006),
                StringDecryptor.decrypt("", 1075440872),
                StringDecryptor.decrypt("", -1389336177),
                StringDecryptor.decrypt("", -619508709),
                StringDecryptor.decrypt("", 240139766),
                StringDecryptor.decrypt("", 302924402),
                StringDecryptor.decrypt("", -1248670421),
                StringDecryptor.decrypt("", -1723573047),
                StringDecryptor.decrypt("", -1522789772),
                StringDecryptor.decrypt("", -776134573),
                StringDecryptor.decrypt("", -278171763),
                StringDecryptor.decrypt("", 1909339477),
                StringDecryptor.decrypt("", 1935604338)
            )
        }

        /**
         * These callbacks are global: assigning one replaces the handler for all ScriptedEntity
         * instances.
         */
        var serverTickCallback: ((ScriptedEntity) -> Unit)? = null

        var clientTickCallback: ((ScriptedEntity) -> Unit)? = null

        var serverRemovedCallback: ((ScriptedEntity) -> Unit)? = null

        var clientRemovedCallback: ((ScriptedEntity) -> Unit)? = null

        var serverDeathCallback: ((ScriptedEntity) -> Unit)? = null

        var clientDeathCallback: ((ScriptedEntity) -> Unit)? = null

        var playerInteractCallback: ((ScriptedEntity, Player) -> Boolean?)? = null
        /**
         * A single accessor shared by all instances; it carries the compound tag behind dataTag.
         */
        val dataAccessor: EntityDataAccessor<CompoundTag> =
            SynchedEntityData.m_135353_(ScriptedEntity::class.java, EntityDataSerializers.f_135042_)
    }


}
