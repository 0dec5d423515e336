package group.taczexpands.dist

import java.io.File

object ReloadControl {

    private lateinit var filePaths: Array<String>

    val pieceList: List<EntityPredicate>

    val ruleList: List<Action>

    init {
        initFilePaths()

        pieceList = listOf(
            TargetIsPlayerCondition.defaultInstance,
            TargetIsEntitiesCondition.getDefault(),
            SelfStandsOn.getDefault(),
            HitBlockType.DEFAULT,
            WeatherCondition.default,
            TimeRange.EMPTY,
            HasItemCondition.DEFAULT,
            HasEffectCondition.empty(),
            ConsumeItemCondition.defaultSpec,
            BulletFlyingTimeCondition.DEFAULT,
            Variables.EMPTY,
            BracedCondition.default,
            SignalState.DEFAULT,
            PermissionCheck.EMPTY,
            ChainCondition.empty,
            AmmoCountCondition.empty,
        )

        ruleList = listOf(
            RunCommandAction.DEFAULT,
            ModifyConfig.DEFAULT,
            SetTexture.default,
            ParticleEmitter.DEFAULT,
            FlashEmitter.DEFAULT,
            SudoAction.default,
            InvalidateCache.DEFAULT,
            HurtEffect.default,
            Ignite.EMPTY,
            ChainAction.EMPTY,
            SetAmmoTypeAction.defaultInstance,
            MythicMobsSkill.defaultSkill,
            DisableItemEffect.DEFAULT,
        )
    }

    // Paths of the three report files written by writeReports
    private fun initFilePaths() {
        filePaths = arrayOf(
            StringDecryptor.decrypt("", 1062878073),
            StringDecryptor.decrypt("", 368744722),
            StringDecryptor.decrypt("", 1612811303)
        )
    }

    fun writeReports() {
        val kindLines = DispatchKind.entries
            .joinToString(System.lineSeparator()) { it.name + "" + it.label() + "" }
        File(filePaths[0]).writeText(kindLines)

        val variableNames = VariableRegistry.variables.values
            .filter { it.name != null }
            .joinToString(System.lineSeparator()) { it.name!!.toString() }
        File(filePaths[1]).writeText(variableNames)

        val stringLines = AttributeModifiers.getStringTable()
            .joinToString(System.lineSeparator())
        File(filePaths[2]).writeText(stringLines)
    }
}
