/*
 * Shows a hat wardrobe panel in which the player browses hats, previews one on their own model,
 * and sends equip, unequip and store requests to the server. refilter builds the filtered list
 * from HatCatalog using unlock state, the session-wide search text and the filter mode. The
 * 11-by-7 grid draws from that list, starting at the row held in scroll. Grid clicks set selected,
 * selVariant and selColor, and the arrow buttons and colour swatches change the last two.
 * updateButtons works out widget state again after each change and from m_86600_. Wardrobe data is
 * read from ClientWardrobe, and onWardrobeChanged rebuilds the list when that data changes.
 */
package com.dradezo.btesimplehats.client;

import com.dradezo.btesimplehats.HatsConfig;
import com.dradezo.btesimplehats.hat.HatCatalog;
import com.dradezo.btesimplehats.network.EquipHatPacket;
import com.dradezo.btesimplehats.network.ModNetwork;
import com.dradezo.btesimplehats.network.StoreInventoryHatsPacket;
import com.dradezo.btesimplehats.network.UnequipHatPacket;
import com.dradezo.btesimplehats.wardrobe.HatSelection;
import com.dradezo.btesimplehats.wardrobe.VirtualHats;
import com.mojang.blaze3d.vertex.PoseStack;

import fonnymunkey.simplehats.common.item.HatItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * The wardrobe screen: browse hats, preview them on the player, and equip one with a chosen
 * variant and color.
 *
 * The preview temporarily places the selected hat in the player's cosmetic head slot and
 * restores the previous stack afterwards.
 */
public class WardrobeScreen extends Screen {

    // Layout geometry.
    private static final int W = 320;
    /**
     * Panel height. The top edge is placed halfway down the leftover space, so 480 pixels of room
     * gives top = (480 - 214) / 2 = 133.
     */
    private static final int H = 214;
    /**
     * Grid cells are 18 pixels square. Each item is drawn 1 pixel inside its cell, which leaves a
     * frame around a 16-pixel item.
     */
    private static final int CELL = 18;
    private static final int COLS = 11;
    /**
     * 11 columns by 7 rows show at most 77 hats at once. Because scroll counts whole rows, a
     * cell's list index is (scroll + row) * 11 + col.
     */
    private static final int ROWS = 7;
    private static final int GRID_X = 104;
    private static final int GRID_Y = 38;
    /**
     * The scrollbar track runs from x 304 to 312, which ends 8 pixels short of the 320-wide panel
     * edge.
     */
    private static final int SCROLL_X = 304;
    private static final int SCROLL_W = 8;
    private static final int PREVIEW_X = 8;
    private static final int PREVIEW_Y = 20;
    private static final int PREVIEW_W = 88;
    private static final int PREVIEW_H = 98;
    /**
     * Derived rows: DETAIL_Y = 20 + 98 + 50 = 168, VARIANT_Y = 180 and SWATCH_Y = 195, all
     * relative to top.
     */
    private static final int DETAIL_Y = PREVIEW_Y + PREVIEW_H + 50;
    private static final int VARIANT_Y = DETAIL_Y + 12;
    private static final int SWATCH_Y = VARIANT_Y + 15;
    /**
     * Each swatch is painted 10 pixels wide with a 1-pixel gap. One default swatch plus 16 dye
     * swatches spans 17 * 11 = 187 pixels from the grid's left edge.
     */
    private static final int SWATCH = 11;

    private static final int TEXT = 0x404040;

    /**
     * Two clicks on the same hat count as a double click only if they are less than 300 ms apart.
     */
    private static final long DOUBLE_CLICK_MS = 300;

    /**
     * cycleFilter steps through these values in declared order, so their order sets the button's
     * cycle.
     */
    private enum Filter { ALL, UNLOCKED, LOCKED }

    // Search box and filter persist across opens for the session.
    private static String lastSearch = "";
    /**
     * Both of these are static and the constructor never resets them, so reopening the screen
     * restores the last query and filter.
     */
    private static Filter lastFilter = Filter.ALL;

    /**
     * Both are computed in m_7856_, and every drawing and hit test is offset from them.
     */
    private int left;
    private int top;

    private EditBox search;
    private Button filterButton;
    private Button equipButton;
    private Button unequipButton;
    private Button slotButton;
    private Button storeButton;
    private Button prevVariant;
    private Button nextVariant;

    /**
     * refilter replaces this list with a new one rather than editing it in place. The grid, the
     * scrollbar and the click test all index into it.
     */
    private List<HatItem> filtered = new ArrayList<>();
    /**
     * Index of the first visible grid row, always clamped to the range 0..maxScroll().
     */
    private int scroll;
    /**
     * Set when a press lands on the scrollbar and cleared on any button release. While set, drags
     * move the scroll position.
     */
    private boolean draggingScroll;

    @Nullable
    private HatItem selected;
    /**
     * Zero-based variant index, kept within 0..variantRange by changeVariant.
     */
    private int selVariant;
    /** RGB, or -1 for the hat's default color. */
    private int selColor = -1;
    /** Which slot the equip button targets. */
    private boolean targetCosmetic = true;

    /**
     * Remembers the last grid click for double-click detection. The hat is compared by identity
     * and the time is in wall-clock milliseconds.
     */
    @Nullable
    private HatItem lastClicked;
    private long lastClickTime;

    /**
     * Preselects the worn hat only if the catalog still resolves its id. Otherwise nothing is
     * selected, the variant starts at 0 and the colour at -1.
     */
    public WardrobeScreen() {
        super(Component.m_237115_("bte_simplehats_addon.screen.title"));
        // Start the selection on whatever is currently worn.
        HatSelection eq = ClientWardrobe.equipped();
        if (eq != null) {
            HatItem hat = HatCatalog.get(eq.hat());
            if (hat != null) {
                this.selected = hat;
                this.selVariant = eq.variant();
                this.selColor = eq.color();
                this.targetCosmetic = eq.cosmetic();
            }
        }
        // When the config forbids the head slot, the target is forced to cosmetic, even if the
        // worn hat sits in the head slot.
        if (!HatsConfig.allowHeadSlot()) {
            this.targetCosmetic = true;
        }
    }

    /**
     * Recomputes left and top and rebuilds every widget, restoring the search text from lastSearch
     * so it carries over between opens.
     */
    @Override
    protected void m_7856_() {
        this.left = (this.f_96543_ - W) / 2;
        this.top = (this.f_96544_ - H) / 2;

        this.search = new EditBox(this.f_96547_, this.left + GRID_X + 1, this.top + 21,
                136, 12,
                Component.m_237115_("bte_simplehats_addon.screen.search"));
        this.search.m_94199_(50);
        // The saved text is set before the change handler is attached, and the list is filtered
        // once at the end of this method.
        this.search.m_94144_(lastSearch);
        this.search.m_94151_(value -> {
            lastSearch = value;
            // Keep the placeholder hint in sync with the text.
            this.search.m_94167_(value.isEmpty()
                    ? Component.m_237115_("bte_simplehats_addon.screen.search").getString() : "");
            // Any edit to the text jumps back to the first row, because the list under the view is
            // about to change.
            this.scroll = 0;
            refilter();
        });
        // Initial placeholder, set by the same rule the change handler uses: the hint shows only
        // while the box is empty.
        this.search.m_94167_(lastSearch.isEmpty()
                ? Component.m_237115_("bte_simplehats_addon.screen.search").getString() : "");
        this.m_142416_(this.search);

        this.filterButton = this.m_142416_(new Button(this.left + GRID_X + 142,
                this.top + 19, 66, 16, filterLabel(), button -> cycleFilter()));

        int bx = this.left + PREVIEW_X;
        // Buttons stack below the preview in 22-pixel steps, at top + 122, 144, 166 and 188. The
        // last one ends at 208, inside the 214-high panel.
        int by = this.top + PREVIEW_Y + PREVIEW_H + 4;
        this.equipButton = this.m_142416_(new Button(bx, by, PREVIEW_W, 20,
                Component.m_237115_("bte_simplehats_addon.screen.equip"), b -> equipSelected()));
        this.unequipButton = this.m_142416_(new Button(bx, by + 22, PREVIEW_W, 20,
                Component.m_237115_("bte_simplehats_addon.screen.unequip"),
                b -> ModNetwork.sendToServer(new UnequipHatPacket())));
        // Toggling only flips the target and relabels the button; nothing is sent. The new target
        // affects the next equip and the isSelectionEquipped comparison.
        this.slotButton = this.m_142416_(new Button(bx, by + 44, PREVIEW_W, 20, slotLabel(), b -> {
            this.targetCosmetic = !this.targetCosmetic;
            b.m_93666_(slotLabel());
        }));

        // The extra fourth lambda draws the store tooltip at the mouse position while the button
        // is hovered.
        this.storeButton = this.m_142416_(new Button(bx, by + 66, PREVIEW_W, 20,
                Component.m_237115_("bte_simplehats_addon.screen.store"),
                b -> ModNetwork.sendToServer(new StoreInventoryHatsPacket()),
                (b, poseStack, mx, my) -> m_96602_(poseStack,
                        Component.m_237115_("bte_simplehats_addon.screen.store.tooltip"), mx, my)));

        // The arrows sit at the grid's left edge and 96 pixels to its right, and renderDetail
        // centres the variant label in the 84 pixels between them.
        this.prevVariant = this.m_142416_(new Button(this.left + GRID_X, this.top + VARIANT_Y, 12, 12,
                Component.m_237113_("<"), b -> changeVariant(-1)));
        this.nextVariant = this.m_142416_(new Button(this.left + GRID_X + 96,
                this.top + VARIANT_Y, 12, 12, Component.m_237113_(">"), b -> changeVariant(1)));

        // The list is built before button state is worked out, because updateButtons reads the
        // selection state that refilter's results feed.
        refilter();
        updateButtons();
    }

    /** Refreshes the list and buttons after the wardrobe state changes. */
    public void onWardrobeChanged() {
        refilter();
        updateButtons();
    }

    /**
     * Trims and lower-cases the query, drops hats the config or the filter excludes, matches the
     * rest by name, then sorts them.
     */
    private void refilter() {
        String query = lastSearch.trim().toLowerCase(Locale.ROOT);
        boolean showLocked = HatsConfig.showLockedHats();

        List<HatItem> out = new ArrayList<>();
        for (HatItem hat : HatCatalog.all()) {
            ResourceLocation id = HatCatalog.id(hat);
            boolean unlocked = ClientWardrobe.isUnlocked(id);

            // The config setting that hides locked hats overrides the filter, so locked hats never
            // appear when it is off.
            if (!unlocked && !showLocked) continue;
            if (lastFilter == Filter.UNLOCKED && !unlocked) continue;
            if (lastFilter == Filter.LOCKED && unlocked) continue;
            // Locked hats never match a search, so their names can't leak.
            if (!query.isEmpty()) {
                if (!unlocked) continue;
                String name = hat.m_41466_().getString().toLowerCase(Locale.ROOT);
                // A hat matches if the query appears in either its lower-cased display name or the
                // id string from m_135815_. For example, "top" would match a name containing "Top
                // Hat".
                if (!name.contains(query) && !id.m_135815_().contains(query)) continue;
            }
            out.add(hat);
        }

        // Orders hats by rarity ordinal, then by display name using case-sensitive string order,
        // so hats of the same rarity group together.
        out.sort(Comparator
                .<HatItem>comparingInt(h -> h.getHatEntry().getHatRarity().ordinal())
                .thenComparing(h -> h.m_41466_().getString()));
        this.filtered = out;
        // Keeps scroll valid after the list shrinks. For example, dropping from 10 rows to 3 makes
        // maxScroll 0, so scroll drops to 0.
        this.scroll = Math.max(0, Math.min(this.scroll, maxScroll()));
    }

    private void updateButtons() {
        // Returns early if m_7856_ has not created the buttons yet, because this can run from
        // select or onWardrobeChanged before then.
        if (this.equipButton == null) return;
        boolean unlocked = this.selected != null && ClientWardrobe.isUnlocked(HatCatalog.id(this.selected));
        // Equip is enabled only for an unlocked hat whose selected variant, colour and slot differ
        // from what is already worn.
        this.equipButton.f_93623_ = unlocked && !isSelectionEquipped();
        this.unequipButton.f_93623_ = ClientWardrobe.equipped() != null;
        this.slotButton.f_93623_ = HatsConfig.allowHeadSlot();
        // If the head slot becomes disallowed while the screen is open, the target snaps back to
        // cosmetic and the label is updated to match.
        if (!this.slotButton.f_93623_ && !this.targetCosmetic) {
            this.targetCosmetic = true;
            this.slotButton.m_93666_(slotLabel());
        }
        this.storeButton.f_93623_ = inventoryHasHats();
        // The arrows show only when an unlocked hat has more than one variant, meaning
        // variantRange is at least 1.
        boolean variants = unlocked && HatCatalog.variantRange(this.selected) > 0;
        this.prevVariant.f_93624_ = variants;
        this.nextVariant.f_93624_ = variants;
    }

    @Override
    public void m_86600_() {
        // Because button state is worked out again here on every call, the store button follows
        // inventory changes without needing its own event.
        this.search.m_94120_();
        updateButtons();
    }

    // ---- Selection & actions ----

    private Component filterLabel() {
        // Builds the label key from the lower-cased filter name, for example
        // "...screen.filter.unlocked".
        return Component.m_237115_("bte_simplehats_addon.screen.filter." + lastFilter.name().toLowerCase(Locale.ROOT));
    }

    private Component slotLabel() {
        return Component.m_237115_(this.targetCosmetic
                ? "bte_simplehats_addon.screen.slot.cosmetic"
                : "bte_simplehats_addon.screen.slot.head");
    }

    private void cycleFilter() {
        // The cycle runs ALL, UNLOCKED, LOCKED, then back to ALL. When locked hats are hidden,
        // LOCKED is skipped, so the button alternates between ALL and UNLOCKED.
        Filter next = Filter.values()[(lastFilter.ordinal() + 1) % Filter.values().length];
        if (next == Filter.LOCKED && !HatsConfig.showLockedHats()) next = Filter.ALL;
        lastFilter = next;
        this.filterButton.m_93666_(filterLabel());
        this.scroll = 0;
        refilter();
    }

    /**
     * Reselecting the worn hat restores its current variant and colour. Any other hat starts at
     * variant 0 with the default colour.
     */
    private void select(HatItem hat) {
        this.selected = hat;
        HatSelection eq = ClientWardrobe.equipped();
        if (eq != null && eq.hat().equals(HatCatalog.id(hat))) {
            this.selVariant = eq.variant();
            this.selColor = eq.color();
        } else {
            this.selVariant = 0;
            this.selColor = -1;
        }
        updateButtons();
    }

    private void changeVariant(int delta) {
        if (this.selected == null) return;
        // Wraps in both directions. With variantRange 2 there are 3 variants, and stepping -1 from
        // 0 gives floorMod(-1, 3) = 2.
        int count = HatCatalog.variantRange(this.selected) + 1;
        this.selVariant = Math.floorMod(this.selVariant + delta, count);
        updateButtons();
    }

    private void equipSelected() {
        if (this.selected == null) return;
        if (!ClientWardrobe.isUnlocked(HatCatalog.id(this.selected))) return;
        // A hat that cannot be dyed always sends -1, so a colour left over from an earlier
        // selection is never sent.
        int color = HatCatalog.isDyeable(this.selected) ? this.selColor : -1;
        ModNetwork.sendToServer(new EquipHatPacket(new HatSelection(
                HatCatalog.id(this.selected), this.selVariant, color, this.targetCosmetic)));
    }

    private boolean isSelectionEquipped() {
        HatSelection eq = ClientWardrobe.equipped();
        if (eq == null || this.selected == null) return false;
        // The colour is normalised the same way as in equipSelected. This keeps a leftover colour
        // on a non-dyeable hat from making it look different from what is worn.
        int color = HatCatalog.isDyeable(this.selected) ? this.selColor : -1;
        return eq.hat().equals(HatCatalog.id(this.selected))
                && eq.variant() == this.selVariant
                && eq.color() == color
                && eq.cosmetic() == this.targetCosmetic;
    }

    /**
     * Scans two of the inventory's stack lists and ignores stacks VirtualHats marks as virtual, so
     * only real hat items enable the store button.
     */
    private boolean inventoryHasHats() {
        LocalPlayer player = this.f_96541_ == null ? null : this.f_96541_.f_91074_;
        if (player == null) return false;
        Inventory inv = player.m_150109_();
        for (ItemStack s : inv.f_35974_) {
            if (s.m_41720_() instanceof HatItem && !VirtualHats.isVirtual(s)) return true;
        }
        for (ItemStack s : inv.f_35976_) {
            if (s.m_41720_() instanceof HatItem && !VirtualHats.isVirtual(s)) return true;
        }
        return false;
    }

    // ---- Layout helpers ----

    private int totalRows() {
        // Ceiling division. For example, 23 hats need (23 + 10) / 11 = 3 rows, and an empty list
        // needs 0.
        return (this.filtered.size() + COLS - 1) / COLS;
    }

    private int maxScroll() {
        // 100 hats take 10 rows, so up to 3 rows can be scrolled. With 7 rows or fewer, the result
        // is 0.
        return Math.max(0, totalRows() - ROWS);
    }

    /** The hat stack to preview, or null if no unlocked hat is selected. */
    @Nullable
    private ItemStack previewStack() {
        // Returns null for locked hats, so the model never wears a hat the player has not
        // unlocked.
        if (this.selected == null || !ClientWardrobe.isUnlocked(HatCatalog.id(this.selected))) return null;
        int color = HatCatalog.isDyeable(this.selected) ? this.selColor : -1;
        return HatCatalog.buildStack(this.selected, this.selVariant, color,
                this.f_96541_ == null ? null : this.f_96541_.f_91074_);
    }

    // ---- Rendering ----

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        // Draw order: background, panel, headers, preview, grid, scrollbar and details. Widgets
        // are drawn next and tooltips last.
        this.m_7333_(poseStack);

        drawPanel(poseStack, this.left, this.top, this.left + W, this.top + H);

        // Headers.
        this.f_96547_.m_92889_(poseStack, this.f_96539_, this.left + PREVIEW_X, this.top + 7, TEXT);
        // Unlocked-versus-total counter, right-aligned 8 pixels inside the panel's right edge.
        String count = ClientWardrobe.countUnlocked() + "/" + HatCatalog.total();
        this.f_96547_.m_92883_(poseStack, count, this.left + W - 8 - this.f_96547_.m_92895_(count), this.top + 7, TEXT);

        renderPreview(poseStack, mouseX, mouseY);
        HatItem hovered = renderGrid(poseStack, mouseX, mouseY);
        renderScrollbar(poseStack);
        int hoveredSwatch = renderDetail(poseStack, mouseX, mouseY);

        super.m_6305_(poseStack, mouseX, mouseY, partialTick);

        // Tooltips after widgets so they draw on top.
        if (hovered != null) {
            m_96597_(poseStack, hatTooltip(hovered), mouseX, mouseY);
        } else if (hoveredSwatch >= 0) {
            // Swatch 0 is the default colour. Swatch i names dye i - 1 through a translation key
            // built from that dye's name.
            Component name = hoveredSwatch == 0
                    ? Component.m_237115_("bte_simplehats_addon.screen.color.default")
                    : Component.m_237115_("color.minecraft." + DyeColor.values()[hoveredSwatch - 1].m_41065_());
            m_96602_(poseStack, name, mouseX, mouseY);
        }
    }

    private void renderPreview(PoseStack poseStack, int mouseX, int mouseY) {
        int x0 = this.left + PREVIEW_X;
        int y0 = this.top + PREVIEW_Y;
        drawSlotFrame(poseStack, x0, y0, PREVIEW_W, PREVIEW_H);
        // Fills the frame's interior black so the model is drawn on a dark backdrop.
        m_93172_(poseStack, x0 + 1, y0 + 1, x0 + PREVIEW_W - 1, y0 + PREVIEW_H - 1, 0xFF000000);

        LocalPlayer player = this.f_96541_ == null ? null : this.f_96541_.f_91074_;
        if (player == null) return;

        int cx = x0 + PREVIEW_W / 2;
        // The model is anchored 10 pixels above the frame bottom at size 36. The offsets from the
        // cursor make it turn toward the mouse.
        int cy = y0 + PREVIEW_H - 10;

        // Temporarily put the previewed hat in the cosmetic head slot; the finally block
        // restores the previous stack.
        ItemStack preview = previewStack();
        IDynamicStackHandler cosmetic = null;
        ItemStack previous = ItemStack.f_41583_;
        if (preview != null) {
            Optional<ICurioStacksHandler> head = VirtualHats.headSlots(player);
            // The swap happens only if a head curio handler exists with at least one cosmetic
            // slot. Otherwise the player is drawn without the preview hat.
            if (head.isPresent() && head.get().getCosmeticStacks().getSlots() > 0) {
                cosmetic = head.get().getCosmeticStacks();
                previous = cosmetic.getStackInSlot(0);
                cosmetic.setStackInSlot(0, preview);
            }
        }
        // The finally block puts the real stack back even if drawing throws. Without it, the
        // preview stack would stay in the player's actual slot.
        try {
            InventoryScreen.m_98850_(cx, cy, 36, cx - mouseX, cy - 60 - mouseY, player);
        } finally {
            if (cosmetic != null) cosmetic.setStackInSlot(0, previous);
        }
    }

    @Nullable
    private HatItem renderGrid(PoseStack poseStack, int mouseX, int mouseY) {
        HatItem hovered = null;
        HatSelection eq = ClientWardrobe.equipped();

        // All 77 slot frames are drawn, and cells past the end of the list stay as empty frames.
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                int x = this.left + GRID_X + col * CELL;
                int y = this.top + GRID_Y + row * CELL;
                boolean hover = mouseX >= x && mouseX < x + CELL && mouseY >= y && mouseY < y + CELL;
                drawSlot(poseStack, x, y, hover);

                int index = (this.scroll + row) * COLS + col;
                if (index >= this.filtered.size()) continue;

                HatItem hat = this.filtered.get(index);
                ResourceLocation id = HatCatalog.id(hat);
                boolean unlocked = ClientWardrobe.isUnlocked(id);

                ItemStack stack = new ItemStack(hat);
                // The final flag is true for locked hats, so they are drawn differently from
                // unlocked ones.
                ClientRender.renderItem(stack, x + 1, y + 1, 1.0F, !unlocked);

                // Green border marks what you're wearing; gold marks the selection.
                if (eq != null && eq.hat().equals(id)) outline(poseStack, x, y, CELL, CELL, 0xFF3FCF3F);
                // The selection outline is drawn after the equipped one, so a worn hat that is
                // also selected shows gold.
                if (hat == this.selected) outline(poseStack, x, y, CELL, CELL, 0xFFFFD700);

                if (hover) hovered = hat;
            }
        }
        return hovered;
    }

    private void renderScrollbar(PoseStack poseStack) {
        int x = this.left + SCROLL_X;
        int y = this.top + GRID_Y;
        int h = ROWS * CELL;
        m_93172_(poseStack, x, y, x + SCROLL_W, y + h, 0xFF373737);

        int max = maxScroll();
        // The thumb is scaled by visible rows over total rows, with a 12-pixel minimum. For 20
        // rows the track is 126 pixels and the thumb is 126 * 7 / 20 = 44. At scroll 13 of 13 it
        // sits at y + 82.
        int thumbH = max == 0 ? h : Math.max(12, h * ROWS / totalRows());
        int thumbY = max == 0 ? y : y + (h - thumbH) * this.scroll / max;
        // The thumb is lighter when there is something to scroll and darker when everything fits.
        int color = max == 0 ? 0xFF8B8B8B : 0xFFC6C6C6;
        m_93172_(poseStack, x + 1, thumbY + 1, x + SCROLL_W - 1, thumbY + thumbH - 1, color);
    }

    /** Returns the swatch index under the cursor, or -1. */
    private int renderDetail(PoseStack poseStack, int mouseX, int mouseY) {
        int x = this.left + GRID_X;
        int y = this.top + DETAIL_Y;

        // Selection state decides the panel's content: a hint when nothing is selected, a masked
        // name when the hat is locked, and otherwise the name, variant counter and swatches.
        if (this.selected == null) {
            this.f_96547_.m_92889_(poseStack,
                    Component.m_237115_("bte_simplehats_addon.screen.hint").m_130940_(ChatFormatting.DARK_GRAY), x, y, TEXT);
            return -1;
        }

        boolean unlocked = ClientWardrobe.isUnlocked(HatCatalog.id(this.selected));
        if (!unlocked) {
            this.f_96547_.m_92889_(poseStack, Component.m_237113_("???"), x, y, TEXT);
            this.f_96547_.m_92889_(poseStack, Component.m_237115_("bte_simplehats_addon.screen.locked_hint"), x, y + 12, 0x606060);
            return -1;
        }

        // The name is cut to 206 pixels and coloured by the hat's rarity.
        String name = this.f_96547_.m_92834_(this.selected.m_41466_().getString(), 206);
        this.f_96547_.m_92889_(poseStack, Component.m_237113_(name).m_130940_(this.selected.getHatEntry().getHatRarity().f_43022_), x, y, 0xFFFFFF);

        int range = HatCatalog.variantRange(this.selected);
        if (range > 0) {
            Component label = Component.m_237110_("bte_simplehats_addon.screen.variant", this.selVariant + 1, range + 1);
            // Centres the label in the 84 pixels between the left arrow's right edge at x + 12 and
            // the right arrow at x + 96.
            int labelX = x + 12 + (84 - this.f_96547_.m_92852_(label)) / 2;
            this.f_96547_.m_92889_(poseStack, label, labelX, this.top + VARIANT_Y + 2, TEXT);
        }

        int hoveredSwatch = -1;
        if (HatCatalog.isDyeable(this.selected)) {
            DyeColor[] dyes = DyeColor.values();
            // Runs 17 times: index 0 is the default colour and indices 1 to 16 are the dyes in
            // enum order.
            for (int i = 0; i <= dyes.length; i++) {
                int sx = x + i * SWATCH;
                int sy = this.top + SWATCH_Y;
                int rgb = i == 0 ? HatCatalog.defaultColor(this.selected) : dyeRgb(dyes[i - 1]);
                // Swatch 0 counts as chosen when selColor is negative. A dye swatch counts as
                // chosen when its packed RGB equals selColor.
                boolean chosen = (i == 0 && this.selColor < 0) || (i > 0 && this.selColor == dyeRgb(dyes[i - 1]));

                // Selected swatches get a gold ring, unselected get a subtle dark one.
                m_93172_(poseStack, sx, sy, sx + SWATCH - 1, sy + SWATCH - 1, chosen ? 0xFFFFD700 : 0xFF373737);
                m_93172_(poseStack, sx + 1, sy + 1, sx + SWATCH - 2, sy + SWATCH - 2, 0xFF000000 | rgb);
                if (i == 0) {
                    // A white corner square marks the "default" swatch.
                    m_93172_(poseStack, sx + 1, sy + 1, sx + 3, sy + 3, 0xFFFFFFFF);
                }

                // The hover area leaves out the 1-pixel gap, matching the click test in m_6375_.
                if (mouseX >= sx && mouseX < sx + SWATCH - 1 && mouseY >= sy && mouseY < sy + SWATCH - 1) {
                    hoveredSwatch = i;
                }
            }
        } else if (range == 0) {
            this.f_96547_.m_92889_(poseStack,
                    Component.m_237115_("bte_simplehats_addon.screen.double_click").m_130940_(ChatFormatting.DARK_GRAY),
                    x, this.top + VARIANT_Y + 2, TEXT);
        }
        return hoveredSwatch;
    }

    /**
     * Locked hats show only "???" and a hint, so their name and features stay hidden.
     */
    private List<Component> hatTooltip(HatItem hat) {
        List<Component> lines = new ArrayList<>();
        ResourceLocation id = HatCatalog.id(hat);
        if (!ClientWardrobe.isUnlocked(id)) {
            lines.add(Component.m_237113_("???").m_130940_(ChatFormatting.GRAY));
            lines.add(Component.m_237115_("bte_simplehats_addon.screen.locked_tooltip").m_130940_(ChatFormatting.DARK_GRAY));
            return lines;
        }
        lines.add(hat.m_41466_().m_6881_().m_130940_(hat.getHatEntry().getHatRarity().f_43022_));
        int range = HatCatalog.variantRange(hat);
        if (range > 0) {
            lines.add(Component.m_237110_("bte_simplehats_addon.screen.tooltip.variants", range + 1)
                    .m_130940_(ChatFormatting.GRAY));
        }
        if (HatCatalog.isDyeable(hat)) {
            lines.add(Component.m_237115_("bte_simplehats_addon.screen.tooltip.dyeable").m_130940_(ChatFormatting.GRAY));
        }
        HatSelection eq = ClientWardrobe.equipped();
        if (eq != null && eq.hat().equals(id)) {
            lines.add(Component.m_237115_("bte_simplehats_addon.screen.tooltip.equipped").m_130940_(ChatFormatting.GREEN));
        } else {
            lines.add(Component.m_237115_("bte_simplehats_addon.screen.double_click").m_130940_(ChatFormatting.DARK_GRAY));
        }
        return lines;
    }

    /**
     * Scales float components from 0 to 1 into bytes, truncating, and packs them as RGB. For
     * example, (1.0, 0.5, 0.0) becomes 255, 127, 0, which is 0xFF7F00.
     */
    private static int dyeRgb(DyeColor dye) {
        float[] c = dye.m_41068_();
        return ((int) (c[0] * 255) << 16) | ((int) (c[1] * 255) << 8) | (int) (c[2] * 255);
    }

    // ---- Drawing primitives ----

    private void drawPanel(PoseStack ps, int x0, int y0, int x1, int y1) {
        m_93172_(ps, x0, y0, x1, y1, 0xFF000000);
        m_93172_(ps, x0 + 1, y0 + 1, x1 - 1, y1 - 1, 0xFFFFFFFF);
        m_93172_(ps, x0 + 2, y0 + 2, x1 - 1, y1 - 1, 0xFF555555);
        m_93172_(ps, x0 + 2, y0 + 2, x1 - 2, y1 - 2, 0xFFC6C6C6);
    }

    /**
     * The white fill starts 1 pixel in but runs to the far edge, so dark shows only along the top
     * and left edges.
     */
    private void drawSlotFrame(PoseStack ps, int x, int y, int w, int h) {
        m_93172_(ps, x, y, x + w, y + h, 0xFF373737);
        m_93172_(ps, x + 1, y + 1, x + w, y + h, 0xFFFFFFFF);
    }

    private void drawSlot(PoseStack ps, int x, int y, boolean hover) {
        drawSlotFrame(ps, x, y, CELL, CELL);
        m_93172_(ps, x + 1, y + 1, x + CELL - 1, y + CELL - 1, hover ? 0xFFA8A8A8 : 0xFF8B8B8B);
    }

    /**
     * Draws a 1-pixel border as four thin rectangles: top, bottom, left and right.
     */
    private void outline(PoseStack ps, int x, int y, int w, int h, int color) {
        m_93172_(ps, x, y, x + w, y + 1, color);
        m_93172_(ps, x, y + h - 1, x + w, y + h, color);
        m_93172_(ps, x, y, x + 1, y + h, color);
        m_93172_(ps, x + w - 1, y, x + w, y + h, color);
    }

    // ---- Input ----

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Widgets get the first chance at the click. After that only the left button is handled,
        // trying the grid, then the scrollbar, then the swatches.
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        if (button != 0) return false;

        // Grid hit test (widgets have already had first claim above).
        int gx = (int) mouseX - (this.left + GRID_X);
        int gy = (int) mouseY - (this.top + GRID_Y);
        if (gx >= 0 && gy >= 0 && gx < COLS * CELL && gy < ROWS * CELL) {
            // Uses the same index formula as renderGrid, so a click maps to the hat drawn under
            // the cursor.
            int index = (this.scroll + gy / CELL) * COLS + gx / CELL;
            if (index < this.filtered.size()) {
                HatItem hat = this.filtered.get(index);
                long now = System.currentTimeMillis();
                // Both clicks must land on the same hat within 300 ms. Since the time is updated
                // on every click, a quick third click also counts as a double click.
                boolean doubleClick = hat == this.lastClicked && now - this.lastClickTime < DOUBLE_CLICK_MS;
                this.lastClicked = hat;
                this.lastClickTime = now;

                // Clicking the current selection does not call select, so the variant and colour
                // chosen so far are kept.
                if (hat != this.selected) select(hat);
                if (doubleClick) equipSelected();
                return true;
            }
        }

        // Scrollbar.
        int sx = (int) mouseX - (this.left + SCROLL_X);
        // Reuses gy from the grid test, so the scrollbar responds over the same vertical span as
        // the grid.
        if (sx >= 0 && sx < SCROLL_W && gy >= 0 && gy < ROWS * CELL) {
            this.draggingScroll = true;
            scrollToMouse(mouseY);
            return true;
        }

        // Color swatches.
        if (this.selected != null && HatCatalog.isDyeable(this.selected)
                && ClientWardrobe.isUnlocked(HatCatalog.id(this.selected))) {
            int cx = (int) mouseX - (this.left + GRID_X);
            int cy = (int) mouseY - (this.top + SWATCH_Y);
            DyeColor[] dyes = DyeColor.values();
            // For example, cx = 25 gives 25 % 11 = 3, inside a swatch, and i = 2 selects the
            // second dye. cx = 21 gives a remainder of 10, which is a gap and is ignored.
            if (cx >= 0 && cy >= 0 && cy < SWATCH - 1 && cx < (dyes.length + 1) * SWATCH && cx % SWATCH < SWATCH - 1) {
                int i = cx / SWATCH;
                this.selColor = i == 0 ? -1 : dyeRgb(dyes[i - 1]);
                updateButtons();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.draggingScroll) {
            scrollToMouse(mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any button release ends a scrollbar drag, whichever button started it.
        this.draggingScroll = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Moves one row per event whatever the size of delta. A positive delta scrolls toward the
        // top, and the result is clamped to 0..maxScroll.
        this.scroll = Math.max(0, Math.min(maxScroll(), this.scroll - (int) Math.signum(delta)));
        return true;
    }

    private void scrollToMouse(double mouseY) {
        int max = maxScroll();
        if (max == 0) return;
        // Maps the cursor's fraction of the 126-pixel track onto 0..max. For example, 63 pixels
        // down with max 3 gives 0.5 * 3 = 1.5, which rounds to row 2.
        double rel = (mouseY - (this.top + GRID_Y)) / (ROWS * CELL);
        this.scroll = Math.max(0, Math.min(max, (int) Math.round(rel * max)));
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape is checked before the search box, so it closes the screen even while the user is
        // typing.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            return super.m_7933_(keyCode, scanCode, modifiers);
        }
        // While the search box has focus, keys go only to it. That way a letter bound to the
        // wardrobe or inventory key is typed instead of closing the screen.
        if (this.search.m_93696_()) {
            return this.search.m_7933_(keyCode, scanCode, modifiers) || this.search.m_94204_();
        }
        // Close on the wardrobe key or the inventory key.
        if (ClientSetup.OPEN_WARDROBE.m_90832_(keyCode, scanCode)
                || (this.f_96541_ != null && this.f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode))) {
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
