/*
 * Drives the client side through ClientTest: it opens the wardrobe screen, clicks at fixed panel
 * points, renders frames for tooltips and ticks the host so packets and syncs arrive. The checks
 * cover the client config, the ClientWardrobe mirror, the key binding, the inventory tab button,
 * the virtual hat tooltip and the store, equip and unequip flow.
 */
package com.dradezo.btesimplehats.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradezo.btesimplehats.wardrobe.HatSelection;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.client.gui.CuriosScreen;
import top.theillusivec4.curios.common.inventory.CuriosContainer;

/** Jobs 2 (client visuals) and 13 to 17, run from the launcher. */
class ClientJobsTest extends ClientTest {

    @Test
    void clientConfigHidesLockedHatsAndTheInventoryButton() throws Exception {
        // With both flags off, the inventory screen gets no button and the grid shows no hat until
        // one is unlocked.
        relaunch(CLIENT_TOML, "showLockedHats", "showInventoryButton");
        mc.m_91152_(new InventoryScreen(mc.f_91074_));
        assertTrue(mc.f_91080_.children().isEmpty());
        open();
        assertNull(top());
        unlock("simplehats:tricorn");
        assertEquals("Tricorn", top());
    }

    @Test
    void syncFillsTheMirrorAndRefreshesTheOpenWardrobe() {
        open();
        click(FILTER, 50); // unlocked hats only: none yet
        assertNull(top());
        // The unlock reaches the mirror and refreshes the open screen, so the first cell now shows
        // the crown.
        unlock("simplehats:paper_crown");
        assertTrue(ClientWardrobe.isUnlocked(id("paper_crown")));
        assertEquals("Paper Crown", top());
        // Two clicks on the first cell lead to an equip once the host ticks.
        click(cell(0), ROW);
        click(cell(0), ROW);
        host.tick();
        assertNotNull(ClientWardrobe.equipped());
        // Logging out empties the mirror and clears the selection.
        host.logout();
        assertEquals(0, ClientWardrobe.countUnlocked());
        assertNull(ClientWardrobe.equipped());
    }

    @Test
    void keyHOpensTheWardrobeOnlyInGameWithNoOtherScreen() {
        // The press is read on the next tick and opens the wardrobe when no screen is open.
        host.press(72);
        host.tick();
        assertInstanceOf(WardrobeScreen.class, mc.f_91080_);
        mc.m_91152_(null);
        host.press(72);
        mc.m_91152_(new InventoryScreen(mc.f_91074_)); // opens before the tick reads the key
        host.tick();
        assertInstanceOf(InventoryScreen.class, mc.f_91080_);
        mc.m_91152_(null);
        host.tick(); // the press was used up
        assertNull(mc.f_91080_);
        // After logout the press opens nothing.
        host.logout();
        host.press(72);
        host.tick();
        assertNull(mc.f_91080_);
    }

    @Test
    void inventoryAndCuriosTabButtonOpensTheWardrobe() {
        // The plain inventory and the Curios screen both carry the button at the same spot.
        for (Screen screen : List.of(new InventoryScreen(mc.f_91074_),
                new CuriosScreen(new CuriosContainer(mc.f_91074_), host.inventory, Component.m_237113_("Curios")))) {
            mc.m_91152_(screen);
            // The 176x166 panel is at 152, 52; the button at 64, 9 from it.
            assertEquals("Hat wardrobe", tip(220, 65));
            click(220, 65);
            assertInstanceOf(WardrobeScreen.class, mc.f_91080_);
        }
    }

    @Test
    void virtualHatTooltipHasTheVirtualLine() {
        unlock("all");
        open();
        // Equipping through the screen gives a virtual hat whose tooltip gets the one extra line,
        // while a real knit cap gets none.
        click(cell(0), ROW);
        click(cell(0), ROW);
        host.tick();
        assertEquals(List.of("Wardrobe hat (virtual)"), tooltip(head().getCosmeticStacks().getStackInSlot(0)));
        assertEquals(List.of(), tooltip(hat("knit_cap")));
    }

    /**
     * Posts a tooltip event with an empty list and returns only the lines that listeners added.
     */
    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, lines));
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void wardrobeScreenStoresEquipsAndUnequips() {
        host.inventory.f_35974_.set(0, hat("knit_cap"));
        host.inventory.f_35976_.set(0, hat("feathered_beret"));
        open();
        // Store takes hats from both inventory lists, giving two unlocks in the mirror.
        click(BUTTONS, STORE);
        host.tick();
        assertTrue(host.inventory.f_35974_.get(0).m_41619_() && host.inventory.f_35976_.get(0).m_41619_());
        assertEquals(2, ClientWardrobe.countUnlocked());

        click(cell(0), ROW); // Knit Cap
        click(swatch(15), SWATCHES); // red
        click(BUTTONS, EQUIP);
        host.tick();
        ItemStack worn = head().getCosmeticStacks().getStackInSlot(0);
        // Swatch 15's colour, 0xB02E26, ends up both in the worn item's display tag and in the
        // selection.
        assertEquals(0xB02E26, worn.m_41783_().m_128469_("display").m_128451_("color"));
        assertEquals(new HatSelection(id("knit_cap"), 0, 0xB02E26, true), ClientWardrobe.equipped());

        click(cell(3), ROW); // Feathered Beret
        // Two next-arrow clicks pick variant 2 and the slot button switches to head, then two
        // clicks on the beret's cell equip it, which clears the cosmetic slot.
        click(NEXT, ARROWS);
        click(NEXT, ARROWS);
        click(BUTTONS, SLOT); // head
        click(cell(3), ROW);
        click(cell(3), ROW);
        host.tick();
        assertEquals(2, head().getStacks().getStackInSlot(0).m_41783_().m_128451_("CustomModelData"));
        assertTrue(head().getCosmeticStacks().getStackInSlot(0).m_41619_());
        assertEquals(new HatSelection(id("feathered_beret"), 2, -1, false), ClientWardrobe.equipped());

        // Unequip clears the head slot and the mirror's selection.
        click(BUTTONS, UNEQUIP);
        host.tick();
        assertTrue(head().getStacks().getStackInSlot(0).m_41619_());
        assertNull(ClientWardrobe.equipped());
    }
}
