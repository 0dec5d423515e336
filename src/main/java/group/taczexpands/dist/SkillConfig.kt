package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One skill, decoded from YAML by ExpandManager.loadConfig(0, ...) and run by a ShotHandler.
 *
 * `trigger` is the DispatchKind the skill fires on (see DispatchKind.fromValue). The item in the
 * checked slot passes when the gun's data tables list the skill's name, or when it matches `guns`,
 * `attachments` or `lore`; then the conditions are combined as `flags.expression` says, and the
 * actions run. `reverseActions` run when a subscription slot is cancelled; `failModes` say what
 * happens when the check fails (see ExpandManager.applyExpansion).
 */
@Serializable
data class SkillConfig(
    val name: String,
    @SerialName("trigger")
    val triggerValue: Int = 0,
    @SerialName("flags")
    val flagSet: SkillFlagSet = SkillFlagSet(),
    @SerialName("conditions")
    val conditionList: List<EntityPredicate> = emptyList(),
    @SerialName("actions")
    val actionList: List<Action> = emptyList(),
    @SerialName("reverseActions")
    val reverseActionList: List<Action>? = null,
    @SerialName("guns")
    val gunList: List<String>? = null,
    @SerialName("attachments")
    val attachmentFilter: List<String>? = null,
    val lore: String? = null,
    val failModes: List<FailMode> = emptyList()
) {
    fun hasReverseActions(): Boolean = !reverseActionList.isNullOrEmpty()

    fun hasFailMode(mode: FailMode): Boolean = mode in failModes

    companion object {
        /** Written as the example skill when the config folder is first created. */
        @JvmStatic
        val DEFAULT = SkillConfig(
            name = "example",
            triggerValue = DispatchKind.PRIMARY_FIRE.ordinal
        )
    }
}

/**
 * @property chance percent chance that the actions run (100 or more: always)
 * @property durationTicks own cooldown between runs, in server ticks (shared per groupKey when set)
 * @property groupKey cooldown group shared by several skills
 * @property repeatCount extra runs of the actions after the first
 * @property delayTicks delay before a skill runs, and between its repeated runs
 * @property repeatTicks period of a repeating skill on a subscription slot
 * @property interval on the INTERVAL slot, runs only when the player's tick count is a multiple
 * @property isInstant skips the condition check when dispatched
 * @property exactMatch lets the gun, attachment and lore filters be regular expressions
 * @property useBulletSource checks the gun that fired the bullet instead of the held one
 * @property expression how the conditions combine: all, none, or an expression over "1".."n"
 */
@Serializable
data class SkillFlagSet(
    val chance: Int = 100,
    @SerialName("duration")
    val durationTicks: Int = 0,
    @SerialName("group")
    val groupKey: String? = null,
    @SerialName("repeat")
    val repeatCount: Int = 0,
    @SerialName("delay")
    val delayTicks: Int = 0,
    @SerialName("repeatInterval")
    val repeatTicks: Int = 0,
    val interval: Int = 0,
    @SerialName("instant")
    val isInstant: Boolean = false,
    @SerialName("regex")
    val exactMatch: Boolean = false,
    val useBulletSource: Boolean = false,
    // The "all conditions" mode that ShotHandler.checkCondition compares against
    val expression: String = StringDecryptor.decrypt("", 375784821)
)

/** What ExpandManager does with a skill whose check failed. */
@Serializable
enum class FailMode {
    /** Nothing runs. */
    SKIP,

    /** The skill's reverse actions are marked to run as reversed. */
    REVERSE
}

/** A running cooldown of a skill for one player; ExpandManager.tick counts ticks down. */
data class CooldownEntry(val skillId: String, var ticks: Int)
