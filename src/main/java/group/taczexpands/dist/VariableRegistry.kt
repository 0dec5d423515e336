package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.server.accessor.IAccessorBullet
import group.taczexpands.server.accessor.IAccessorHitVec
import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import kotlin.jvm.optionals.getOrNull
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class VariableRegistry
{
    class BaseInaccuracy: Variable(encryptedStrings[0])
    {
        override fun evaluate(q: SourceContext, entity: Entity?): Float
        {
            val gun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            val entity = entity as LivingEntity
            val item = (entity as LivingEntity).m_21205_()
            if(item.m_41720_() != gun)
            {
                return -1f
            }
            return GunTagHelper.getAdjustedInaccuracy(entity as LivingEntity, item, null)
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", 1618875201),
                    StringDecryptor.decrypt("", 101374835),
                )
            }
        }
    }

    class LieInaccuracy: Variable(encryptedStrings[0])
    {
        override fun evaluate(q: SourceContext, entity: Entity?): Float
        {
            val gun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            val entity = entity as LivingEntity
            val item = (entity as LivingEntity).m_21205_()
            if(item.m_41720_() != gun)
            {
                return -1f
            }
            return GunTagHelper.getAdjustedInaccuracy(entity as LivingEntity, item, InaccuracyType.LIE)
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", -890993975),
                    StringDecryptor.decrypt("", -603612975),
                )
            }
        }
    }

    class SneakInaccuracy: Variable(encryptedStrings[0])
    {
        override fun evaluate(q: SourceContext, entity: Entity?): Float
        {
            val gun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            val entity = entity as LivingEntity
            val item = (entity as LivingEntity).m_21205_()
            if(item.m_41720_() != gun)
            {
                return -1f
            }
            return GunTagHelper.getInaccuracyMultiplier(entity as LivingEntity, item, InaccuracyType.SNEAK)
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", -1467547085),
                    StringDecryptor.decrypt("", -611851253),
                )
            }
        }
    }

    class onGround: Variable(encryptedStrings[0])
    {
        override fun evaluate(q: SourceContext, entity: Entity?): Boolean
        {
            return entity!!.m_20096_()
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", 1684666233),
                )
            }
        }
    }

    class exploDamage: Variable(encryptedStrings[0])
    {
        override fun evaluate(q: SourceContext, entity: Entity?): Float
        {
            val bullet = q.bullet ?: throw Exception(encryptedStrings[1])
            return (bullet as? IAccessorEntityKineticBullet)?.explosionDamage ?: -1f
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", 300319527),
                    StringDecryptor.decrypt("", 160538284),
                )
            }
        }
    }

    class bulletGravity: Variable(encryptedStrings[0])
    {
        override fun evaluate(q: SourceContext, entity: Entity?): Float
        {
            val bullet = q.bullet ?: throw Exception(encryptedStrings[1])
            return (bullet as? IAccessorEntityKineticBullet)?.gravity ?: -1f
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", -1125727285),
                    StringDecryptor.decrypt("", -2032484077),
                )
            }
        }
    }

    class bulletFlag : Variable(encryptedStrings[0])
    {
        override fun evaluate(q: SourceContext, entity: Entity?): Boolean
        {
            val bullet = q.bullet ?: throw Exception(encryptedStrings[1])
            val data = (bullet as? IAccessorBullet)?.getBulletDataHolder()?.bulletData ?: return false
            return IAccessorBulletData.getBulletExtraData(data).options.enabled
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", -2010233065),
                    StringDecryptor.decrypt("", 222015970),
                )
            }
        }
    }

    class PlayerValue: Variable(encryptedStrings[0])
    {
        override fun evaluate(q: SourceContext, entity: Entity?): Int
        {
            val entity = entity as? ServerPlayer ?: throw Exception(encryptedStrings[1])
            return getTotalExperience(entity)
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", 1316415110),
                    StringDecryptor.decrypt("", 1108185555),
                )
            }
        }
    }

    class RecoilKeyframes: Variable(encryptedStrings[0])
    {
        override fun evaluate(q: SourceContext, entity: Entity?): Map<String, Any>
        {
            val gun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            val entity = entity as LivingEntity
            val item = (entity as LivingEntity).m_21205_()
            if(item.m_41720_() != gun)
            {
                return mapOf()
            }
            if(GunTagHelper.isFlagFive(item))
            {
                return mapOf()
            }
            val data = TimelessAPI.getCommonGunIndex(gun.getGunId(item)).getOrNull() ?: return mapOf()
            val result = mutableMapOf<String, Any>()
            val recoil = data.gunData.recoil
            recoil.yaw?.let {
                result.put(encryptedStrings[4], it.map { keyframe ->
                    return@map mapOf(encryptedStrings[2] to keyframe.time, encryptedStrings[3] to keyframe.value)
                })
            }
            recoil.pitch?.let {
                result.put(encryptedStrings[7], it.map { keyframe ->
                    return@map mapOf(encryptedStrings[5] to keyframe.time, encryptedStrings[6] to keyframe.value)
                })
            }
            return result
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", 1158115482),
                    StringDecryptor.decrypt("", -1070392914),
                    StringDecryptor.decrypt("", 1173000178),
                    StringDecryptor.decrypt("", 1767195987),
                    StringDecryptor.decrypt("", 326624492),
                    StringDecryptor.decrypt("", -720386510),
                    StringDecryptor.decrypt("", -1678853717),
                    StringDecryptor.decrypt("", 70559834),
                )
            }
        }
    }

    class FoodLevel: Variable(encryptedStrings[0])
    {
        override fun evaluate(q: SourceContext, entity: Entity?): Int
        {
            val entity = (entity as? ServerPlayer)!!
            return entity.m_36324_().m_38702_()
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", -2047029427),
                )
            }
        }
    }

    class HeadshotHeight: Variable(encryptedStrings[0])
    {
        // 0 for a head shot, 1 when the hit point is unknown or more than 0.7 above the entity's position, else 2
        override fun evaluate(q: SourceContext, entity: Entity?): Int
        {
            q as? GunDamageEvent ?: throw Exception(encryptedStrings[1])
            if(q.hurtEvent!!.isHeadShot)
            {
                return 0
            }
            val hitVec = (q.hurtEvent as IAccessorHitVec).getHitVec() ?: return 1
            return if(hitVec.f_82480_ > (if(q is HurtByGunContext) q.player else q.entity)!!.m_20182_().f_82480_ + 0.7)
            {
                1
            }
            else
            {
                2
            }
        }

        companion object
        {
            private lateinit var encryptedStrings: Array<String>

            init
            {
                initEncryptedStrings()
            }

            private fun initEncryptedStrings()
            {
                encryptedStrings = arrayOf(
                    StringDecryptor.decrypt("", 752248809),
                    StringDecryptor.decrypt("", -270033150),
                    StringDecryptor.decrypt("", 264627199),
                )
            }
        }
    }
}
