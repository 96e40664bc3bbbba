// Stand-in for Curios' ICuriosItemHandler (not the real Curios): an entity's curio slot types.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import java.util.Optional;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Optional<ICurioStacksHandler> getStacksHandler(String identifier);

    /** Slot types by identifier. */
    Map<String, ICurioStacksHandler> getCurios();
}
