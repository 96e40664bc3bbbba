/*
 * Checks the edge rules behind the jobs: duplicate rewards by rarity and config, the right-click
 * exceptions, equip refusals and adjustments, the restore at login, command permissions and
 * errors, and the wardrobe's NBT and byte formats. Most tests run through the launcher set up by
 * HostTest. wardrobeSaveAndLoad and packetBytesRoundTrip work on the objects directly.
 */
package com.dradezo.btesimplehats;

import static org.junit.jupiter.api.Assertions.*;

import com.dradezo.btesimplehats.network.SyncWardrobePacket;
import com.dradezo.btesimplehats.wardrobe.HatSelection;
import com.dradezo.btesimplehats.wardrobe.HatWardrobe;
import com.dradezo.btesimplehats.wardrobe.VirtualHats;

import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import top.theillusivec4.curios.api.CuriosApi;

/** The rules and error paths the jobs rest on. */
class RulesTest extends HostTest {

    /**
     * Each hat pairs with the scraps of its rarity; the hat is unlocked first, so the right-click
     * consumes it as a duplicate, gives one scraps item and names it at the end of the message.
     */
    @ParameterizedTest
    @CsvSource({"paper_crown, hatscraps_common", "feathered_beret, hatscraps_uncommon",
            "comet_halo, hatscraps_rare", "egg_bonnet, hatscraps_easter"})
    void aDuplicateGivesItsScraps(String hat, String scraps) {
        h.command("btehats unlock Dev simplehats:" + hat);
        ItemStack held = hold(stack(hat, 1));
        h.use();
        assertTrue(held.m_41619_());
        assertEquals(1, count(scraps));
        assertTrue(last().endsWith("was a duplicate: you got " + stack(scraps, 1).m_41786_().getString()), last());
    }

    @Test
    void otherDuplicateRewards() throws Exception {
        h.command("btehats unlock Dev all");
        // special_hat is not turned into scraps: it stays in hand and the action bar says it is
        // already owned.
        ItemStack special = hold(stack("special_hat", 1));
        h.use();
        assertEquals(1, special.m_41613_());
        assertEquals("[action bar] Special Hat is already in your wardrobe", h.lines.get(h.lines.size() - 1));

        // Under NOTHING a duplicate is still consumed, but no scraps are given and the message has
        // no reward part.
        serverConfig("\"SCRAPS\"", "\"NOTHING\"");
        ItemStack crown = hold(stack("paper_crown", 1));
        h.use();
        assertTrue(crown.m_41619_());
        assertEquals(0, count("hatscraps_common"));
        assertEquals("Paper Crown was a duplicate", last());
    }

    @Test
    void sneakingCreativeAndNonHats() throws Exception {
        // Sneaking skips the unlock by default, so the event is not cancelled and nothing unlocks.
        ItemStack crown = hold(stack("paper_crown", 1));
        h.player.m_20260_(true);
        assertFalse(h.use().isCanceled());
        assertFalse(wardrobe().isUnlocked(id("paper_crown")));
        // Without the bypass a sneaking creative player unlocks and keeps the item.
        serverConfig("sneakBypassesUnlock = true", "sneakBypassesUnlock = false");
        // This flag is the creative case named in the comment above: the click is cancelled and
        // the hat unlocks, but the held crown keeps its one item.
        h.player.m_20260_(true);
        h.player.m_150110_().f_35937_ = true;
        assertTrue(h.use().isCanceled());
        assertTrue(wardrobe().isUnlocked(id("paper_crown")));
        assertEquals(1, crown.m_41613_());

        // Scraps are not hats: the click passes through, all three stay, and the wardrobe still
        // holds one hat.
        ItemStack scraps = hold(stack("hatscraps_common", 3));
        assertFalse(h.use().isCanceled());
        assertEquals(3, scraps.m_41613_());
        assertEquals(1, wardrobe().unlocked().size());
    }

    @Test
    void equipRefusesLockedUnknownAndSlotlessHats() {
        // Tricorn is locked, and nope is unlocked but unknown to the catalog, so both equips leave
        // the slots empty and no selection.
        equip("tricorn", 0, -1, true);
        wardrobe().unlock(id("nope"));
        equip("nope", 0, -1, true);
        assertTrue(head(true).m_41619_() && head(false).m_41619_());
        assertNull(wardrobe().equipped());

        h.command("btehats unlock Dev simplehats:tricorn");
        // Removing the head curio type leaves nowhere to wear the hat, so even an unlocked hat is
        // refused with a red message.
        CuriosApi.getCuriosHelper().getCuriosHandler(h.player).resolve().orElseThrow().getCurios().remove("head");
        equip("tricorn", 0, -1, true);
        assertEquals("No head slot to wear the hat in", last());
        assertEquals(List.of(ChatFormatting.RED), h.messages.get(h.messages.size() - 1).formats());
        assertNull(wardrobe().equipped());
    }

    @Test
    void equipAdjustsTheSelectionAndGivesBackARealHat() {
        h.command("btehats unlock Dev all");
        slot(false).setStackInSlot(0, stack("tricorn", 1));
        // Variant 5 comes back as 2 with colour -1, written as CustomModelData 2 and no display
        // tag, and the real tricorn that was in the head slot goes back to the inventory.
        equip("feathered_beret", 5, 0xFF0000, false);
        assertEquals(new HatSelection(id("feathered_beret"), 2, -1, false), wardrobe().equipped());
        ItemStack worn = head(false);
        assertEquals(2, worn.m_41783_().m_128451_("CustomModelData"));
        assertFalse(worn.m_41783_().m_128441_("display"));
        assertEquals(1, count("tricorn"));

        // A negative variant becomes 0, which writes no CustomModelData, and switching to cosmetic
        // empties the head slot.
        equip("feathered_beret", -3, -1, true);
        assertEquals(0, wardrobe().equipped().variant());
        assertTrue(head(false).m_41619_());
        assertFalse(head(true).m_41783_().m_128441_("CustomModelData"));
    }

    @Test
    void restoreDropsASelectionItCannotWear() {
        h.command("btehats unlock Dev all");
        equip("tricorn", 0, -1, false);
        var head = slot(false);
        h.logout();
        // While logged out the virtual hat is replaced by a real tricorn; the login finds the slot
        // taken, drops the selection and leaves the real hat alone.
        head.setStackInSlot(0, stack("tricorn", 1));
        h.login();
        assertNull(wardrobe().equipped());
        assertFalse(VirtualHats.isVirtual(head(false)));

        // A selection that is locked and has an empty slot is not worn again at login either.
        equip("paper_crown", 0, -1, true);
        wardrobe().lock(id("paper_crown"));
        slot(true).setStackInSlot(0, ItemStack.f_41583_);
        h.logout();
        h.login();
        assertTrue(head(true).m_41619_());
        assertNull(wardrobe().equipped());
    }

    @Test
    void commandRules() {
        // At permission 1 the command returns 0 and unlocks nothing; at 2 it runs.
        h.permission = 1;
        assertEquals(0, h.command("btehats unlock Dev all"));
        assertTrue(wardrobe().unlocked().isEmpty());
        h.permission = 2;
        // An unknown id fails with 0 and a red message.
        assertEquals(0, h.command("btehats unlock Dev simplehats:nope"));
        assertEquals("Unknown hat: simplehats:nope", last());
        assertEquals(List.of(ChatFormatting.RED), h.messages.get(h.messages.size() - 1).formats());
        assertTrue(wardrobe().unlocked().isEmpty());

        h.command("btehats unlock Dev all");
        equip("tricorn", 0, -1, true);
        // Locking the worn hat also takes it off and clears the selection.
        h.command("btehats lock Dev simplehats:tricorn");
        assertTrue(head(true).m_41619_());
        assertNull(wardrobe().equipped());
    }

    @Test
    void wardrobeSaveAndLoad() {
        HatWardrobe w = new HatWardrobe();
        w.unlock(id("tricorn"));
        w.unlock(id("paper_crown"));
        w.setEquipped(new HatSelection(id("knit_cap"), 1, 0xABCDEF, false));
        HatWardrobe copy = new HatWardrobe();
        copy.unlock(id("comet_halo"));
        // load replaces the earlier comet_halo rather than merging with it, and the unlock order
        // is kept.
        copy.load(w.save());
        assertEquals(List.copyOf(w.unlocked()), List.copyOf(copy.unlocked()));
        assertEquals(w.equipped(), copy.equipped());

        CompoundTag tag = w.save();
        // Invalid id strings are skipped: the bad list entry is dropped, leaving 2, and a bad
        // equipped hat means no selection.
        tag.m_128437_("unlocked", 8).add(StringTag.m_129297_("Not An Id!"));
        tag.m_128469_("equipped").m_128359_("hat", "Not An Id!");
        copy.load(tag);
        assertEquals(2, copy.unlocked().size());
        assertNull(copy.equipped());
        // A tag with only hat loads with defaults: variant 0, colour -1, cosmetic true.
        CompoundTag old = new CompoundTag();
        old.m_128359_("hat", "simplehats:tricorn");
        assertEquals(new HatSelection(id("tricorn"), 0, -1, true), HatSelection.load(old));
    }

    @Test
    void packetBytesRoundTrip() {
        // Variant 300 needs more than one byte and 0xFF123456 is negative as an int; both must
        // survive the write and read.
        HatSelection sel = new HatSelection(id("knit_cap"), 300, 0xFF123456, false);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        sel.write(buf);
        assertEquals(sel, HatSelection.read(buf));
        // The same buffer is reused, so each decode must consume exactly what encode wrote, for
        // both a full sync and an empty one with a null selection.
        for (SyncWardrobePacket sync : List.of(new SyncWardrobePacket(Set.of(id("tricorn"), id("paper_crown")), sel),
                new SyncWardrobePacket(Set.of(), null))) {
            SyncWardrobePacket.encode(sync, buf);
            assertEquals(sync, SyncWardrobePacket.decode(buf));
        }
    }
}
