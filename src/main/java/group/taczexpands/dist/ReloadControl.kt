package group.taczexpands.dist

import java.io.File

object ReloadControl {

    private lateinit var filePaths: Array<String>

    val pieceList: List<EntityPredicate>

    val ruleList: List<Action>

    init {
        initFilePaths()

        pieceList = listOf(
            TargetIsPlayerCondition.create(),
            TargetEntities.create(),
            SelfStandsOn.create(),
            HitBlockType.create(),
            WeatherCondition.create(),
            MuzzleCatalog.create(),
            TimeRange.create(),
            HasItemCondition.create(),
            EffectList.create(),
            ConsumeItemCondition.create(),
            BulletFlyingTimeCondition.create(),
            Variables.create(),
            SightCatalog.create(),
            BracedCondition.create(),
            SignalState.create(),
            TriggerCatalog.create(),
            HandleCatalog.create(),
            ChamberCatalog.create(),
            PatchCatalog.create(),
            PermissionCheck.create(),
            ChainCondition.create(),
            LabelCatalog.create(),
            AmmoCountCondition.create(),
            EffectCatalog.create(),
            TextureCatalog.create(),
            ItemEntry.create(),
        )

        ruleList = listOf(
            RunCommand.create(),
            ModifyConfig.create(),
            PaintCatalog.create(),
            ParticleEmitter.create(),
            RecoilCatalog.create(),
            SpreadCatalog.create(),
            FlashEmitter.create(),
            SudoAction.create(),
            DamageCatalog.create(),
            HeatCatalog.create(),
            FireRateCatalog.create(),
            InvalidateCache.create(),
            MagazineSizeCatalog.create(),
            SightAlignCatalog.create(),
            ZeroingCatalog.create(),
            BoltCatalog.create(),
            TriggerSignal.create(),
            SafetyCatalog.create(),
            SelectorCatalog.create(),
            HurtEffect.create(),
            Ignite.create(),
            ExtractorCatalog.create(),
            ChainAction.create(),
            Branch.create(),
            ShooterCatalog.create(),
            StanceCatalog.create(),
            BipodCatalog.create(),
            TripodCatalog.create(),
            CarryCatalog.create(),
            MythicMobsSkill.create(),
            SlingCatalog.create(),
            AccessoryCatalog.create(),
            CheekCatalog.create(),
            ButtCatalog.createFirst(),
            ButtCatalog.createSecond(),
            ButtCatalog.createThird(),
            ButtCatalog.createFourth(),
            MotionType.create(),
            GloveCatalog.create(),
            DisableItemEffect.create(),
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

        val variableNames = ExpressionVariables.variables.values
            .filter { it.name != null }
            .joinToString(System.lineSeparator()) { it.name!!.toString() }
        File(filePaths[1]).writeText(variableNames)

        val stringLines = NameList.stringTable
            .joinToString(System.lineSeparator())
        File(filePaths[2]).writeText(stringLines)
    }
}
