/*
 * Runs end-to-end scenarios through the launcher, each in the fresh game dir that HostTest boots.
 * The tests drive the server with commands, packets, right-clicks, ticks, logins, deaths and
 * dimension changes. They then check the wardrobe capability, the ClientWardrobe mirror, the head
 * curio slots and the chat lines. Every packet send is followed by a tick before its effects are
 * checked. Server config edits are read only on a fresh start, done either with a new Launcher or
 * with a logout and login.
 */
package com.dradezo.btesimplehats;

import static org.junit.jupiter.api.Assertions.*;

import com.dradezo.btesimplehats.client.ClientWardrobe;
import com.dradezo.btesimplehats.hat.HatCatalog;
import com.dradezo.btesimplehats.network.ModNetwork;
import com.dradezo.btesimplehats.network.StoreInventoryHatsPacket;
import com.dradezo.btesimplehats.network.UnequipHatPacket;
import com.dradezo.btesimplehats.wardrobe.HatSelection;
import com.dradezo.btesimplehats.wardrobe.HatWardrobe;
import com.dradezo.btesimplehats.wardrobe.VirtualHats;
import com.dradezo.btesimplehats.wardrobe.WardrobeCapability;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.event.DropRulesEvent;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.common.inventory.CuriosContainer;

/** Jobs 2 to 12 of jobs.md, each run from the launcher as a player or an operator would. */
class JobsTest extends HostTest {

    @Test
    void serverConfigEditsTakeEffectOnTheNextStart() throws Exception {
        Path file = dir.resolve("saves/world/serverconfig/bte_simplehats_addon-server.toml");
        String toml = Files.readString(file);
        // A freshly generated file holds the defaults: a [wardrobe] table with SCRAPS as the
        // duplicate reward.
        assertTrue(toml.contains("[wardrobe]") && toml.contains("duplicateReward = \"SCRAPS\""), toml);
        Files.writeString(file, toml.replace("\"SCRAPS\"", "\"KEEP\"")
                .replace("allowHeadSlot = true", "allowHeadSlot = false")
                .replace("unlockOnRightClick = true", "unlockOnRightClick = false"));
        h.logout();
        // After the logout the running values are still the old ones, so the edited file is read
        // only when the next Launcher starts.
        assertEquals(HatsConfig.DuplicateReward.SCRAPS, HatsConfig.duplicateReward());
        assertTrue(HatsConfig.allowHeadSlot() && HatsConfig.unlockOnRightClick());
        h = new Launcher(dir);

        // With unlockOnRightClick off, the right-click goes through uncancelled, the held crown
        // keeps its one item and nothing unlocks.
        ItemStack crown = hold(stack("paper_crown", 1));
        assertFalse(h.use().isCanceled());
        assertEquals(1, crown.m_41613_());
        assertFalse(wardrobe().isUnlocked(id("paper_crown")));

        // The store button still works with right-click unlocking off: the status line reports the
        // crown as new, and under KEEP count still finds two crowns in the main inventory
        // afterwards.
        h.inventory.f_35974_.set(1, stack("paper_crown", 2));
        ModNetwork.sendToServer(new StoreInventoryHatsPacket());
        h.tick();
        assertEquals("Stored hats: 1 new, 0 duplicates, 1 kept (1/7 unlocked)", last());
        assertEquals(2, count("paper_crown"));

        // With allowHeadSlot off, an equip that asks for the head slot is worn as a virtual
        // cosmetic hat, the head slot stays empty and the saved selection says cosmetic.
        equip("paper_crown", 0, -1, false);
        assertTrue(VirtualHats.isVirtual(head(true)));
        assertTrue(head(false).m_41619_());
        assertTrue(wardrobe().equipped().cosmetic());
    }

    @Test
    void rightClickUnlocksANewHat() {
        // Right-clicking a held stack of two unlocks the hat: the event is cancelled with SUCCESS
        // and one item is taken, leaving one.
        ItemStack crown = hold(stack("paper_crown", 2));
        PlayerInteractEvent.RightClickItem event = h.use();
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertEquals(1, crown.m_41613_());
        assertEquals("Unlocked Paper Crown! (1/7 hats)", last());
        assertEquals(List.of(ChatFormatting.GREEN), h.messages.get(h.messages.size() - 1).formats());
        // The level records the unlock sound and the particle alongside the green chat line.
        assertTrue(h.level.effects.containsAll(List.of(SoundEvents.f_12275_, ParticleTypes.f_123748_)));
        // The client mirror is checked only after a tick, once the server's update has had a
        // chance to arrive.
        h.tick();
        assertTrue(ClientWardrobe.isUnlocked(id("paper_crown")));
    }

    @Test
    void storeButtonMovesInventoryHatsIntoTheWardrobe() {
        // With nothing to store, the server replies with a plain message rather than a tally.
        ModNetwork.sendToServer(new StoreInventoryHatsPacket());
        h.tick();
        assertEquals("No hats in your inventory to store", last());

        // Two crowns in main slot 5 and a knit cap in slot 0 of the second list are both swept by
        // one store.
        h.inventory.f_35974_.set(5, stack("paper_crown", 2));
        h.inventory.f_35976_.set(0, stack("knit_cap", 1));
        ModNetwork.sendToServer(new StoreInventoryHatsPacket());
        h.tick();
        // Tally: the first crown and the cap are new (2), and the second crown is a duplicate that
        // becomes one common scraps item under the default SCRAPS reward.
        assertEquals("Stored hats: 2 new, 1 duplicates, 0 kept (2/7 unlocked)", last());
        assertEquals(0, count("paper_crown"));
        assertEquals(1, count("hatscraps_common"));
        assertTrue(h.inventory.f_35976_.get(0).m_41619_());
        assertTrue(ClientWardrobe.isUnlocked(id("knit_cap")));
    }

    @Test
    void equipButtonWearsAVirtualHat() {
        // The hat must be unlocked before equipping; the equip then puts a virtual copy of the hat
        // item in the cosmetic head slot, with 0x123456 written as the display colour.
        h.command("btehats unlock Dev simplehats:knit_cap");
        equip("knit_cap", 0, 0x123456, true);
        ItemStack worn = head(true);
        assertTrue(VirtualHats.isVirtual(worn));
        assertSame(stack("knit_cap", 1).m_41720_(), worn.m_41720_());
        assertEquals(0x123456, worn.m_41783_().m_128469_("display").m_128451_("color"));
        HatSelection selected = new HatSelection(id("knit_cap"), 0, 0x123456, true);
        // The server capability and the client mirror end with the same selection.
        assertEquals(selected, wardrobe().equipped());
        assertEquals(selected, ClientWardrobe.equipped());
    }

    @Test
    void unequipButtonTakesTheHatOff() {
        h.command("btehats unlock Dev all");
        equip("tricorn", 0, -1, false);
        // Unequipping empties the head slot and clears the selection on both the server and the
        // client.
        ModNetwork.sendToServer(new UnequipHatPacket());
        h.tick();
        assertTrue(head(false).m_41619_());
        assertNull(wardrobe().equipped());
        assertNull(ClientWardrobe.equipped());
    }

    @Test
    void theWornHatHealsItself() {
        h.command("btehats unlock Dev all");
        equip("tricorn", 0, -1, true);
        // Emptying the cosmetic slot and relogging puts the virtual hat back, because the
        // selection is still saved.
        slot(true).setStackInSlot(0, ItemStack.f_41583_);
        h.logout();
        h.login();
        assertTrue(VirtualHats.isVirtual(head(true)));
        h.die(); // the drop rules destroy it, the respawn wears it again
        assertTrue(VirtualHats.isVirtual(head(true)));

        // An extra copy stays until the next 20th tick.
        slot(false).setStackInSlot(0, head(true).m_41777_());
        while (h.player.f_19797_ % 20 != 19) h.tick();
        // The loop stops when the tick count is 19 modulo 20, so the extra copy in the normal head
        // slot is still there; the following tick removes it while the cosmetic hat stays.
        assertTrue(VirtualHats.isVirtual(head(false)));
        h.tick();
        assertTrue(head(false).m_41619_() && VirtualHats.isVirtual(head(true)));

        // A sweep validates at once: no worn hat left, so the selection goes.
        h.inventory.f_35974_.set(3, head(true).m_41777_());
        // The copy placed in main slot 3 does not count as worn, so once the cosmetic slot is
        // emptied, a single tick clears the selection.
        slot(true).setStackInSlot(0, ItemStack.f_41583_);
        h.tick();
        assertNull(wardrobe().equipped());

        // The lock is made straight on the capability, and the client mirror is checked after a
        // dimension change and a tick.
        wardrobe().lock(id("tricorn"));
        h.changeDimension();
        h.tick();
        assertFalse(ClientWardrobe.isUnlocked(id("tricorn")));
    }

    @Test
    void aVirtualHatStaysContained() {
        h.command("btehats unlock Dev all");
        equip("tricorn", 0, -1, true);
        ItemStack virtual = head(true);
        // Copies go to main slot 4, slot 0 of the second list and the menu cursor; after one tick,
        // count finds no tricorn and the other two places are empty.
        h.inventory.f_35974_.set(4, virtual.m_41777_());
        h.inventory.f_35976_.set(0, virtual.m_41777_());
        h.player.f_36096_.m_142503_(virtual.m_41777_());
        h.tick();
        assertEquals(0, count("tricorn"));
        assertTrue(h.inventory.f_35976_.get(0).m_41619_() && h.player.f_36096_.m_142621_().m_41619_());

        // With curio slots open the cursor may hold it; other slots may not.
        List<ItemStack> chest = new ArrayList<>(List.of(virtual.m_41777_()));
        // The player's menu is replaced with a curios container that has one extra slot backed by
        // the chest list, so the sweep meets a slot that is not a curio.
        h.player.f_36096_ = new CuriosContainer(h.player);
        h.player.f_36096_.f_38839_.add(new Slot(chest, 0));
        h.player.f_36096_.m_142503_(virtual.m_41777_());
        h.tick();
        assertTrue(VirtualHats.isVirtual(h.player.f_36096_.m_142621_()) && VirtualHats.isVirtual(head(true)));
        assertTrue(chest.get(0).m_41619_());

        // Dropping a virtual copy does not add the returned entity to the level.
        assertFalse(h.level.entities.contains(h.player.m_36176_(virtual.m_41777_(), false)));
        ItemStack held = hold(virtual.m_41777_());
        // Right-clicking with a virtual copy in hand fails with FAIL and empties the hand.
        PlayerInteractEvent.RightClickItem click = h.use();
        assertTrue(click.isCanceled() && held.m_41619_());
        assertEquals(InteractionResult.FAIL, click.getCancellationResult());
        // Posting an entity-interact event for the virtual stack is cancelled with FAIL as well.
        var interact = new PlayerInteractEvent.EntityInteract(h.player, virtual);
        assertTrue(MinecraftForge.EVENT_BUS.post(interact));
        assertEquals(InteractionResult.FAIL, interact.getCancellationResult());

        // The add-on's listener on Curios' drop-rules event marks a virtual stack DESTROY.
        DropRulesEvent rules = new DropRulesEvent();
        MinecraftForge.EVENT_BUS.post(rules);
        assertEquals(ICurio.DropRule.DESTROY, rules.ruleFor(virtual));
        // On death only the held paper crown drops, giving one entity, and no dropped item is
        // virtual.
        hold(stack("paper_crown", 1));
        h.die();
        assertTrue(h.level.entities.stream().noneMatch(e -> VirtualHats.isVirtual(((ItemEntity) e).m_32055_())));
        assertEquals(1, h.level.entities.size());
    }

    @Test
    void theWardrobePersists() {
        // The unlock survives both a relog and a death.
        h.command("btehats unlock Dev simplehats:tricorn");
        h.logout();
        h.login();
        assertTrue(wardrobe().isUnlocked(id("tricorn")));
        h.die();
        assertTrue(wardrobe().isUnlocked(id("tricorn")));

        // A wardrobe only in the old capability is moved into the data, once.
        h.player.getPersistentData().m_128365_("PlayerPersisted", new CompoundTag());
        // An empty PlayerPersisted tag holds no wardrobe yet, and comet_halo is put only in the
        // capability.
        HatWardrobe old = h.player.getCapability(WardrobeCapability.CAP).resolve().orElseThrow();
        old.unlock(id("comet_halo"));
        h.logout();
        h.login();
        h.command("btehats list Dev");
        assertEquals("comet_halo", last());
        // After the login, PlayerPersisted holds the wardrobe under DATA_KEY.
        assertTrue(h.player.getPersistentData().m_128469_("PlayerPersisted").m_128441_(WardrobeCapability.DATA_KEY));
        // After lock all, list reports 0/7, so comet_halo does not come back from the old
        // capability on the later read.
        h.command("btehats lock Dev all");
        h.command("btehats list Dev");
        assertEquals("Dev has 0/7 hats unlocked", last());
    }

    @Test
    void unlockAndLockCommands() {
        // The command returns 1 for one hat given to one player; after tricorn, "all" unlocks only
        // the remaining 6 of the 7 hats.
        assertEquals(1, h.command("/btehats unlock Dev simplehats:tricorn"));
        assertEquals("Unlocked 1 hat(s) for 1 player(s)", last());
        h.command("/btehats unlock @a all");
        assertEquals("Unlocked 6 hat(s) for 1 player(s)", last());
        h.command("/btehats lock Dev simplehats:tricorn");
        assertEquals("Locked 1 hat(s) for 1 player(s)", last());
        assertFalse(wardrobe().isUnlocked(id("tricorn")));
        // Lock all runs after tricorn is already locked, so it reports only the other 6.
        h.command("/btehats lock @s all");
        assertEquals("Locked 6 hat(s) for 1 player(s)", last());
        assertTrue(wardrobe().unlocked().isEmpty());
    }

    @Test
    void listCommand() {
        h.command("btehats unlock Dev simplehats:tricorn");
        h.command("btehats unlock Dev simplehats:paper_crown");
        // list returns the number of unlocked hats and prints a count line, then the names in
        // unlock order.
        assertEquals(2, h.command("btehats list Dev"));
        assertEquals(List.of("Dev has 2/7 hats unlocked", "tricorn, paper_crown"),
                h.lines.subList(h.lines.size() - 2, h.lines.size()));
    }

    @Test
    void hatCompletion() throws Exception {
        // Suggestions match a prefix of the full id, and "tri" without a namespace still gives
        // tricorn; an empty argument offers every catalog id.
        assertEquals(List.of("simplehats:knit_cap"), h.suggest("/btehats unlock Dev simplehats:k"));
        assertEquals(List.of("simplehats:tricorn"), h.suggest("/btehats lock Dev tri"));
        List<String> ids = HatCatalog.ids().stream().map(Object::toString).toList();
        assertTrue(h.suggest("/btehats unlock Dev ").containsAll(ids));
    }
}
