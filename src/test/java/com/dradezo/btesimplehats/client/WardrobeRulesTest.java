/*
 * Drives the wardrobe screen with simulated clicks, key presses, typed text, wheel and drag
 * events, and checks what it shows: grid order, search, the filter cycle, which buttons are
 * enabled, variant wrapping, swatch hit areas, scrolling, the preview's effect on the worn
 * cosmetic stack and which keys close it. Most tests unlock hats before opening the screen,
 * because the grid and buttons depend on what is unlocked. After a relaunch, hats are unlocked
 * again and the screen is reopened.
 */
package com.dradezo.btesimplehats.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import fonnymunkey.simplehats.common.item.HatItem;
import fonnymunkey.simplehats.util.HatEntry;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the wardrobe screen rests on. 103 more epic hats, named by their keys ("item.x.h000"),
 * make a grid of 10 rows; Surefire gives each test class its own JVM, so they are registered before
 * the catalogue is first read and no other class sees them.
 */
class WardrobeRulesTest extends ClientTest {

    @BeforeAll
    static void moreHats() {
        // The %03d padding keeps h000 to h102 in index order when sorted by name. With the seven
        // stub hats this makes 110, which fill the 10 rows at 11 a row.
        for (int i = 0; i < 103; i++) {
            ForgeRegistries.ITEMS.register(new ResourceLocation("x", String.format("h%03d", i)),
                    new HatItem(new HatEntry(Rarity.EPIC, 0, 0, HatEntry.HatSeason.NONE)));
        }
    }

    @Test
    void gridSortsByRarityThenName() {
        unlock("all");
        open();
        String names = "";
        // The first eight cells, read by tooltip, show common, uncommon and rare hats by rarity,
        // then the epic ones. h000 shows its translation key as its name.
        for (int i = 0; i < 8; i++) names += tip(cell(i), ROW) + ", ";
        // By path, special_hat would come after the extra epic hats.
        assertEquals("Knit Cap, Paper Crown, Egg Bonnet, Feathered Beret, Tricorn, Comet Halo, Special Hat, item.x.h000, ",
                names);
    }

    @Test
    void searchFindsUnlockedHatsOnlyByNameOrId() {
        unlock("simplehats:knit_cap");
        open();
        assertNull(search("halo")); // Comet Halo is locked
        // "t c" matches the name Knit Cap only when case is ignored, and "t_c" matches only the id
        // knit_cap, so both are searched.
        assertEquals("Knit Cap", search("t c"));
        assertEquals("Knit Cap", search("t_c"));
    }

    private String search(String text) {
        click(SEARCH, 55);
        // GLFW key 259 is backspace; five presses empty the field of the longest query used here,
        // "halo", before the new text goes in.
        for (int i = 0; i < 5; i++) host.press(259);
        host.type(text);
        return top();
    }

    @Test
    void filterCycleSkipsLockedWhenLockedHatsAreHidden() throws Exception {
        unlock("simplehats:knit_cap");
        open();
        // Three clicks show each filter once; under Locked the top cell's name is hidden as "???".
        assertEquals("Unlocked=Knit Cap Locked=??? All=Knit Cap ", cycle(3));
        relaunch(CLIENT_TOML, "showLockedHats");
        unlock("simplehats:knit_cap");
        open();
        assertEquals("Unlocked=Knit Cap All=Knit Cap ", cycle(2));
    }

    private String cycle(int clicks) {
        String seen = "";
        for (int i = 0; i < clicks; i++) {
            click(FILTER, 50);
            seen += label(1) + "=" + top() + " ";
        }
        return seen;
    }

    @Test
    void buttonsAreEnabledAsTheStateAllows() throws Exception {
        unlock("simplehats:knit_cap");
        unlock("simplehats:feathered_beret");
        open();
        // One character per button, 1 when enabled; with nothing selected only the third is on.
        assertEquals("001000", buttons());
        click(cell(1), ROW); // Paper Crown, locked
        assertEquals("001000", buttons());
        click(cell(3), ROW); // Feathered Beret, 3 variants
        assertEquals("101011", buttons());
        click(BUTTONS, EQUIP);
        host.tick();
        assertEquals("011011", buttons());
        click(cell(0), ROW); // Knit Cap, one variant
        host.inventory.f_35976_.set(0, hat("tricorn"));
        host.tick();
        assertEquals("111100", buttons());
        relaunch(SERVER_TOML, "allowHeadSlot");
        open();
        assertEquals("000000", buttons());
    }

    @Test
    void variantArrowsWrapAround() {
        unlock("all");
        open();
        click(cell(3), ROW); // Feathered Beret, variant 1 of 3
        click(PREV, ARROWS);
        click(BUTTONS, EQUIP);
        host.tick();
        // Going back from variant 1 wraps to variant 3, which is stored as CustomModelData 2, one
        // less than its place, since the beret's variant range is 2.
        assertEquals(2, head().getCosmeticStacks().getStackInSlot(0).m_41783_().m_128451_("CustomModelData"));
        click(NEXT, ARROWS); // 1 of 3
        assertEquals("111011", buttons());
        click(PREV, ARROWS); // 3 of 3, as worn
        assertEquals("011011", buttons());
    }

    @Test
    void swatchesAreHitOnlyInsideTheirSquares() {
        unlock("all");
        open();
        click(cell(0), ROW); // Knit Cap, dyeable
        assertEquals("Default colour", tip(swatch(0), SWATCHES));
        assertEquals("Red", tip(swatch(15), SWATCHES));
        // Each swatch is a 5 px square: offset 4 is still inside, as the last click shows, and
        // offset 5 is the gap.
        assertNull(tip(swatch(15) + 5, SWATCHES)); // the 1 px gap after it
        assertNull(tip(swatch(15), SWATCHES + 5)); // the row under it
        click(BUTTONS, EQUIP);
        host.tick();
        click(swatch(15) + 5, SWATCHES);
        click(swatch(15), SWATCHES + 5);
        assertEquals("011000", buttons());
        click(swatch(15) + 4, SWATCHES + 4);
        assertEquals("111000", buttons());
    }

    @Test
    void wheelAndDragScrollWithinTheRows() {
        unlock("all");
        open();
        Screen screen = mc.f_91080_;
        // Each wheel event moves one row whatever its amount. So these two events put row 2 on
        // top, and its first cell is hat 22 (seven stub hats, then h000 at 7, 11 a row).
        screen.m_6050_(200, 100, -1);
        screen.m_6050_(200, 100, -2);
        assertEquals("item.x.h015", top()); // hat 22
        for (int i = 0; i < 5; i++) screen.m_6050_(200, 100, -1);
        assertEquals("item.x.h026", top()); // row 3, the last that can be on top
        for (int i = 0; i < 9; i++) screen.m_6050_(200, 100, 1);
        assertEquals("Knit Cap", top());
        click(388, 66); // the scroll bar
        screen.m_7979_(388, 300, 0, 0, 234);
        assertEquals("item.x.h026", top());
        screen.m_7979_(388, 129, 0, 0, -171); // half way: round(1.5)
        assertEquals("item.x.h015", top());
        // Once the button is released, a later drag no longer moves the rows, so the top stays
        // h015.
        screen.m_6348_(388, 129, 0);
        screen.m_7979_(388, 66, 0, 0, -63);
        assertEquals("item.x.h015", top());
    }

    @Test
    void previewPutsTheCosmeticStackBack() {
        unlock("all");
        ItemStack own = hat("tricorn");
        head().getCosmeticStacks().setStackInSlot(0, own);
        open();
        click(cell(0), ROW);
        host.render(0, 0);
        // A frame with the Knit Cap previewed leaves the very stack that was worn in the cosmetic
        // slot.
        assertSame(own, head().getCosmeticStacks().getStackInSlot(0));
    }

    @Test
    void escapeWardrobeAndInventoryKeysCloseButNotWhileTyping() {
        // GLFW keys 256 (escape), 72 (H) and 69 (E) each close the screen when no field has focus.
        for (int key : new int[] {256, 72, 69}) {
            open();
            host.press(key);
            assertNull(mc.f_91080_);
        }
        open();
        click(SEARCH, 55);
        host.type("he");
        // With the search field focused, these letters go into it and the screen stays open;
        // escape still closes it.
        host.press(72);
        host.press(69);
        assertInstanceOf(WardrobeScreen.class, mc.f_91080_);
        host.press(256);
        assertNull(mc.f_91080_);
    }
}
