/*
 * Holds the constant strings that the activities and tests share, so each stored value is written
 * and read under the same key.
 */
package prefs;

/**
 * Names of the stored preferences and of the intent extra that marks a start from the tile.
 */
public final class PrefKeys {
    public static final String LAST_ACTION = "last_action";
    public static final String LAST_OPTION = "last_option";
    public static final String DEFAULT_ENABLED = "default_enabled";
    public static final String DEFAULT_OPTION = "default_option";
    public static final String DEFAULT_ACTION = "default_action";
    /**
     * When this boolean extra is true, SearchActivity shows its form even when stored defaults
     * would otherwise make it search at once.
     */
    public static final String EXTRA_FROM_TILE = "net.gartanix.hvsearch.extra.FROM_TILE";
}
