// Stand-in for Forge's LazyOptional (not the real Forge).
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<T> supplier;
    private boolean valid = true;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }

    public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    /**
     * Forge calls the supplier once and caches its value, but this stub calls the supplier on
     * every resolve.
     */
    public Optional<T> resolve() {
        return valid && supplier != null ? Optional.of(supplier.get()) : Optional.empty();
    }

    public void invalidate() { valid = false; }
}
