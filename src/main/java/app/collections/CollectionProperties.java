package app.collections;

/**
 * Switch for copying an ArrayList operand into a HashSet before repeated contains() lookups.
 */
public final class CollectionProperties {
    public static boolean containsOptimization = true;

    private CollectionProperties() {
    }
}
