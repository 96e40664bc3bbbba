// Stand-in for SimpleHats' UUIDHandler (not the real SimpleHats): player UUID -> special hat variant.
package fonnymunkey.simplehats.util;

import java.util.HashMap;
import java.util.Map;

public class UUIDHandler {
    private static final Map<String, Integer> UUID_MAP = new HashMap<>();

    public static Map<String, Integer> getUUIDMap() { return UUID_MAP; }
}
