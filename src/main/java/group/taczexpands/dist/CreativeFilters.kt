/*
 * Adds a column of per-pack filter buttons beside the creative inventory and narrows the shown
 * items to the packs that are switched on. This only happens on the tabs listed in tabs. Forge
 * events drive it. On screen init, packs are read from ClientAssetsManager into Filter objects,
 * and one FilterButton per Filter plus two paging IconButtons are registered. updateForTab then
 * sets them up for the open tab, and onTabSelected repeats that on tab switches. A press flips a
 * filter, records it in filterStates by pack id, and applyFilters rebuilds the menu's item list.
 * All state lives in this singleton and is shared across screen openings.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.BufferUploader
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.Tesselator
import com.mojang.blaze3d.vertex.VertexFormat
import com.tacz.guns.api.item.IAmmo
import com.tacz.guns.api.item.IAttachment
import com.tacz.guns.api.item.IGun
import com.tacz.guns.client.resource.ClientAssetsManager
import com.tacz.guns.client.resource.pojo.PackInfo
import com.tacz.guns.init.ModCreativeTabs
import group.taczexpands.client.mixin.accessor.IAccessorClientAssetsManager
import group.taczexpands.client.mixin.accessor.IAccessorCreativeModeInventoryScreen
import java.util.Comparator
import kotlin.random.Random
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.Tooltip
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.core.Holder
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.CreativeModeTabs
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.client.event.ClientPlayerNetworkEvent
import net.minecraftforge.client.event.ScreenEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.registries.RegistryObject
import org.joml.Matrix4f

object CreativeFilters {
    private val strings = arrayOf(
        StringDecryptor.decrypt("", -1580361069),
        StringDecryptor.decrypt("", 2036754729),
        StringDecryptor.decrypt("", 1426732284)
    )

    /**
     * Built on first read of tabs, so the ModCreativeTabs registry objects and both ExpandsMod
     * tabs must already be available by then; each of the 16 slots is filled before the map, and
     * get() resolves every RegistryObject to its tab.
     */
    private val tabsLazy = lazy {
        val tabs = arrayOfNulls<RegistryObject<CreativeModeTab>>(16)
        tabs[0] = ModCreativeTabs.AMMO_TAB
        tabs[1] = ModCreativeTabs.ATTACHMENT_SCOPE_TAB
        tabs[2] = ModCreativeTabs.ATTACHMENT_MUZZLE_TAB
        tabs[3] = ModCreativeTabs.ATTACHMENT_STOCK_TAB
        tabs[4] = ModCreativeTabs.ATTACHMENT_GRIP_TAB
        tabs[5] = ModCreativeTabs.ATTACHMENT_EXTENDED_MAG_TAB
        tabs[6] = ModCreativeTabs.ATTACHMENT_LASER_TAB
        tabs[7] = ExpandsMod.getExtraAttachmentTab()
        tabs[8] = ModCreativeTabs.GUN_PISTOL_TAB
        tabs[9] = ModCreativeTabs.GUN_SNIPER_TAB
        tabs[10] = ModCreativeTabs.GUN_RIFLE_TAB
        tabs[11] = ModCreativeTabs.GUN_SHOTGUN_TAB
        tabs[12] = ModCreativeTabs.GUN_SMG_TAB
        tabs[13] = ModCreativeTabs.GUN_RPG_TAB
        tabs[14] = ModCreativeTabs.GUN_MG_TAB
        tabs[15] = ExpandsMod.getExtraGunTab()
        tabs.map { it!!.get() }
    }
    
    /**
     * Membership in this list decides whether updateForTab turns filtering on for a tab.
     */
    val tabs: List<CreativeModeTab> get() = tabsLazy.value
    
    private val iconTexture = ResourceLocation(strings[1], strings[2])
    /**
     * Rebuilt by loadFilters on every creative screen init and emptied on logout.
     */
    private val filters = mutableListOf<Filter>()
    /**
     * Parallel to filters: createFilterButtons makes exactly one button per Filter, in the same
     * order.
     */
    private val filterButtons = mutableListOf<FilterButton>()
    private var currentTab: CreativeModeTab = CreativeModeTabs.m_257543_()
    /**
     * Set true only by updateForTab for a listed tab; cleared on logout, on a non-creative screen
     * render or init, and on unlisted tabs.
     */
    var filterEnabled: Boolean = false

    @JvmStatic
    val filterStates: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Drops the loaded packs on disconnect; filterStates is deliberately left intact.
     */
    @SubscribeEvent
    fun onLoggingOut(event: ClientPlayerNetworkEvent.LoggingOut) {
        filters.clear()
        filterEnabled = false
    }

    /**
     * Cached screen origin, refreshed on init and every creative render frame; button positions
     * are computed from it.
     */
    private var guiLeft: Int = 0
    private var guiTop: Int = 0
    private var scrollOffset: Int = 0
    /**
     * Stay null until the first creative screen init, hence the safe calls in refreshButtons and
     * updateForTab.
     */
    private var prevButton: Button? = null
    private var nextButton: Button? = null

    /**
     * Fixed 20 by 20 button; the prev and next buttons share iconTexture and differ only in the
     * value passed as iconWidth (0 against 16), which reaches m_280218_ alongside a fixed 16 by
     * 16.
     */
    class IconButton(
        x: Int, y: Int,
        onPress: Button.OnPress,
        val texture: ResourceLocation,
        val iconWidth: Int, val iconHeight: Int
    ) : Button(x, y, 20, 20,
        Component.m_237113_(iconStrings[0]), onPress, Button.f_252438_) {
        companion object {
            private val iconStrings = arrayOf(
                StringDecryptor.decrypt("", 972727850),
                StringDecryptor.decrypt("", 1495148000)
            )
        }

        override fun m_262860_(): ClientTooltipPositioner = DefaultTooltipPositioner.f_262752_

        override fun m_87963_(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
            super.m_87963_(guiGraphics, mouseX, mouseY, partialTick)
            // Inactive buttons draw their icon dimmed; the previous shader colour is restored afterwards
            val savedColor = if (!f_93623_) {
                // Copied because the following setShaderColor overwrites the values that would
                // otherwise be read back for the restore.
                val old = RenderSystem.getShaderColor().copyOf()
                RenderSystem.setShaderColor(0.5f, 0.5f, 0.5f, 1.0f)
                old
            } else null
            guiGraphics.m_280218_(texture, m_252754_() + 2, m_252907_() + 2, iconWidth, iconHeight, 16, 16)
            savedColor?.let {
                RenderSystem.setShaderColor(
                    it[0],
                    it[1],
                    it[2],
                    it[3]
                )
            }
        }
    }

    class FilterButton(
        x: Int, y: Int,
        val filter: Filter,
        onPress: Button.OnPress
    ) : Button(x, y, 32, 26,
        Component.m_237113_(buttonStrings[0]), onPress, Button.f_252438_) {
        /**
         * Starts from the Filter's flag but can drift until syncSelected or setSelected realigns
         * it.
         */
        private var selected: Boolean = filter.isSelected

        init { m_257544_(Tooltip.m_257550_(filter.displayName)) }

        companion object {
            private val buttonStrings = arrayOf(
                StringDecryptor.decrypt("", 859311832),
                StringDecryptor.decrypt("", -1567208803)
            )

            private val buttonTexture = ResourceLocation(buttonStrings[1])

            private fun getShader() = GameRenderer.m_172817_()
        }

        fun getSelected(): Boolean = selected
        fun setSelected(value: Boolean) { selected = value }
        /**
         * Called by updateForTab after filters have been reloaded from filterStates.
         */
        fun syncSelected() { selected = filter.isSelected }

        private fun drawQuad(pose: Matrix4f, x: Int, y: Int, u: Int, v: Int, w: Int, h: Int) {
            val uScale = 1f / 256f
            val vScale = 1f / 256f
            RenderSystem.setShader { getShader() }
            val buffer = Tesselator.m_85913_().m_85915_()
            buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_)
            buffer.m_252986_(pose, x.toFloat(), (y + h).toFloat(), 0f).m_7421_((u + h) * uScale, (v) * vScale).m_5752_()
            buffer.m_252986_(pose, (x + w).toFloat(), (y + h).toFloat(), 0f).m_7421_((u + h) * uScale, (v + w) * vScale).m_5752_()
            buffer.m_252986_(pose, (x + w).toFloat(), y.toFloat(), 0f).m_7421_((u) * uScale, (v + w) * vScale).m_5752_()
            buffer.m_252986_(pose, x.toFloat(), y.toFloat(), 0f).m_7421_((u) * uScale, (v) * vScale).m_5752_()
            BufferUploader.m_231202_(buffer.m_231175_())
        }

        override fun m_87963_(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
            // Selected buttons draw 4 pixels wider (32 against 28) and from the lower texture row
            // (v 32 against 0).
            val w = if (selected) 32 else 28
            val u = 26
            val v = if (selected) 32 else 0
            RenderSystem.setShaderTexture(0, buttonTexture)
            RenderSystem.setShaderColor(1f, 1f, 1f, f_93625_)
            drawQuad(guiGraphics.m_280168_().m_85850_().m_252922_(), m_252754_(), m_252907_(), u, v, w, 26)
            // iconLocation is fixed when the Filter is built; matchingStacks is whatever the last
            // filterStacks call left, so it reflects the tab seen by the latest refreshButtons or
            // applyFilters.
            val iconLoc = filter.iconLocation
            if (iconLoc != null) {
                guiGraphics.m_280218_(iconLoc, m_252754_() + 8, m_252907_() + 5, 0, 0, 16, 16)
            } else {
                val stacks = filter.matchingStacks
                if (stacks.isNotEmpty()) {
                    // Without a pack icon, show one of the pack's items, changing once per second
                    guiGraphics.m_280480_(stacks[Random(System.currentTimeMillis() / 1000L).nextInt(stacks.size)], m_252754_() + 8, m_252907_() + 5)
                }
            }
        }

        /**
         * Flips the local flag, copies it to the Filter and to filterStates before super.m_5691_
         * runs, so applyFilters, reached through onFilterPress, already sees the new choice.
         */
        override fun m_5691_() {
            selected = (selected xor true)
            filter.isSelected = selected
            filterStates[filter.packId] = selected
            super.m_5691_()
        }
    }

    /**
     * packId is the pack key from ClientAssetsManager and is compared against item namespaces in
     * filterStacks.
     */
    class Filter(val packId: String, val packInfo: PackInfo) {
        companion object {
            private val matcherStrings = arrayOf(
                StringDecryptor.decrypt("", 501364695)
            )
        }

        val displayName: Component = Component.m_237115_(packInfo.getName())
        /**
         * Resolved once against the current resource manager; null when the pack ships no such
         * resource, which makes the button fall back to showing a pack item.
         */
        val iconLocation: ResourceLocation? = run {
            val loc = ResourceLocation(packId, matcherStrings[0])
            val manager = Minecraft.m_91087_().m_91098_()
            if (manager.m_213713_(loc).isPresent) loc else null
        }
        /**
         * Defaults to on, so a pack never toggled stays included.
         */
        var isSelected: Boolean = true
        /**
         * Cached as a side effect of every filterStacks call; empty until the first one.
         */
        var matchingStacks: List<ItemStack> = emptyList()

        // Keeps the stacks whose gun, attachment, ammo or item id belongs to this pack's namespace
        fun filterStacks(stacks: Collection<ItemStack>): List<ItemStack> {
            // Checks run gun, then attachment, then ammo, then the item's registry name, and the
            // first interface that applies decides. For example, a gun stack whose gun id is in
            // pack "a" but whose item is registered under another namespace still matches "a".
            // Plain items only match through a Holder.Reference.
            return stacks.filter { stack ->
                val iGun = IGun.getIGunOrNull(stack)
                if (iGun != null) {
                    iGun.getGunId(stack).m_135827_() == packId
                } else {
                    val iAttachment = IAttachment.getIAttachmentOrNull(stack)
                    if (iAttachment != null) {
                        iAttachment.getAttachmentId(stack).m_135827_() == packId
                    } else {
                        val iAmmo = IAmmo.getIAmmoOrNull(stack)
                        if (iAmmo != null) {
                            iAmmo.getAmmoId(stack).m_135827_() == packId
                        } else {
                            val itemHolder = stack.m_220173_()
                            itemHolder is Holder.Reference<*> && itemHolder.m_205785_().m_135782_().m_135827_() == packId
                        }
                    }
                }
            }.also { matchingStacks = it }
        }
    }

    /**
     * Numeric key from Item.m_41393_, used only as the sort key in applyFilters.
     */
    private fun getItemId(stack: ItemStack): Int {
        return Item.m_41393_(stack.m_41720_())
    }

    /**
     * Keeps guiLeft and guiTop current every frame while the creative screen is open; any other
     * screen turns filtering off.
     */
    @SubscribeEvent
    fun onScreenRender(event: ScreenEvent.Render.Pre) {
        val screen = event.screen
        if (screen is CreativeModeInventoryScreen) {
            guiLeft = screen.getGuiLeft()
            guiTop = screen.getGuiTop()
        } else {
            filterEnabled = false
        }
    }

    /**
     * The pressed button is ignored; all selected filters are reapplied to the open creative
     * screen.
     */
    private fun onFilterPress(button: Button) {
        val screen = Minecraft.m_91087_().f_91080_
        if (screen is CreativeModeInventoryScreen) {
            applyFilters(screen)
        }
    }

    private fun onPrevPage(button: Button) {
        if (scrollOffset > 0) scrollOffset--
        refreshButtons()
    }

    private fun onNextPage(button: Button) {
        // refreshButtons keeps the button active only while shown packs remain past this page
        if (button.f_93623_) scrollOffset++
        refreshButtons()
    }

    // Shows up to four pack buttons that have items in the current tab, starting at the scroll offset
    private fun refreshButtons() {
        filterButtons.forEach { it.f_93624_ = false }
        // Also refreshes each filter's matchingStacks for currentTab as a side effect of
        // filterStacks. Buttons whose pack has nothing in this tab are skipped entirely, so
        // indices below refer to the filtered list.
        val visibleButtons = filterButtons.filter { it.filter.filterStacks(currentTab.m_260957_()).isNotEmpty() }
        val visibleStart = scrollOffset
        val visibleEnd = scrollOffset + 4

        for (i in visibleStart until minOf(visibleEnd, visibleButtons.size)) {
            val button = visibleButtons[i]
            // Stacks the page vertically 29 pixels apart: slots land at guiTop plus 11, 40, 69 and
            // 98.
            button.m_253211_(guiTop + 29 * (i - visibleStart) + 11)
            button.f_93624_ = true
            // Reloads the stored choice so a shown button and its Filter agree with filterStates.
            button.setSelected(filterStates.getOrDefault(button.filter.packId, true))
            button.filter.isSelected = button.getSelected()
        }

        prevButton?.f_93623_ = scrollOffset > 0
        // True while at least one shown pack lies past this page. With 6 packs, offset 0 and 1
        // keep next active (0 and 1 are at most 1), while offset 2 shows packs 2 to 5 and disables
        // it.
        nextButton?.f_93623_ = scrollOffset <= visibleButtons.size - 4 - 1
    }

    private fun createFilterButtons(): List<FilterButton> {
        // All buttons start at the screen origin and hidden; refreshButtons assigns each one's y
        // and shows it.
        return filters.map { filter ->
            FilterButton(guiLeft - 28, guiTop, filter, Button.OnPress { onFilterPress(it) }).apply {
                f_93624_ = false
            }
        }
    }

    /**
     * Order matters: filters must load before buttons are built from them, guiLeft and guiTop must
     * be set before positions are computed, and the paging buttons must exist before updateForTab
     * toggles them.
     */
    @SubscribeEvent
    fun onScreenInit(event: ScreenEvent.Init.Post) {
        val screen = event.screen
        if (screen is CreativeModeInventoryScreen) {
            loadFilters()
            guiLeft = screen.getGuiLeft()
            guiTop = screen.getGuiTop()
            // The previous screen's buttons are dropped here; only the new ones are registered as
            // listeners.
            filterButtons.clear()
            filterButtons.addAll(createFilterButtons())
            filterButtons.forEach { event.addListener(it) }
            IconButton(
                guiLeft - 22,
                guiTop - 12,
                Button.OnPress { onPrevPage(it) },
                iconTexture,
                0,
                0
            ).also {
                prevButton = it
                event.addListener(it)
            }
            IconButton(
                guiLeft - 22,
                guiTop + 127,
                Button.OnPress { onNextPage(it) },
                iconTexture,
                16,
                0
            ).also {
                nextButton = it
                event.addListener(it)
            }
            updateForTab(IAccessorCreativeModeInventoryScreen.getSelectedTab(), screen)
        } else {
            filterEnabled = false
        }
    }

    // Replaces the creative menu's items with those of the selected packs, ordered by item id
    private fun applyFilters(screen: CreativeModeInventoryScreen) {
        // Clears the menu list first, so unselected packs and items from no pack disappear.
        // Because packIds are distinct keys and a stack has one namespace, a stack is added at
        // most once.
        val menu = screen.m_6262_() as CreativeModeInventoryScreen.ItemPickerMenu
        menu.f_98639_.clear()
        filters.filter { it.isSelected }.forEach { filter ->
            menu.f_98639_.addAll(filter.filterStacks(currentTab.m_260957_()))
        }
        // The sort orders by item id only; sortWith is stable, so stacks of the same item keep
        // their filter-then-tab order.
        menu.f_98639_.sortWith(Comparator.comparingInt<ItemStack> { getItemId(it) })
        menu.m_98642_(0f)
    }

    fun onTabSelected(tab: CreativeModeTab, screen: CreativeModeInventoryScreen) {
        updateForTab(tab, screen)
    }

    /**
     * Entering a listed tab resets paging to the first page and re-reads every filter's choice
     * from filterStates before redrawing and refiltering. On other tabs, all filter and paging
     * buttons are hidden and the menu items are left as they are.
     */
    private fun updateForTab(tab: CreativeModeTab, screen: CreativeModeInventoryScreen) {
        currentTab = tab
        if (tab in tabs) {
            filterEnabled = true
            prevButton?.f_93624_ = true
            nextButton?.f_93624_ = true
            scrollOffset = 0
            filters.forEach { it.isSelected = filterStates.getOrDefault(it.packId, true) }
            filterButtons.forEach { it.syncSelected() }
            refreshButtons()
            applyFilters(screen)
        } else {
            filterEnabled = false
            prevButton?.f_93624_ = false
            nextButton?.f_93624_ = false
            filterButtons.forEach { it.f_93624_ = false }
        }
    }

    private fun loadFilters() {
        filters.clear()
        // One Filter per entry of the pack map, keyed by pack id, in the map's iteration order,
        // which becomes the button order.
        filters.addAll((ClientAssetsManager.INSTANCE as IAccessorClientAssetsManager).getPacks().map { Filter(it.key, it.value) })
    }
}
