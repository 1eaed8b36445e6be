// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.resources;

public final class Identifier implements Comparable<Identifier> {
    private final String namespace;
    private final String path;

    private Identifier(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    /** Reads "namespace:path"; a bare path takes the minecraft namespace. */
    public static Identifier parse(String text) {
        int colon = text.indexOf(':');
        // Nothing checks the characters here, while the game rejects invalid namespaces and paths.
        return colon < 0 ? withDefaultNamespace(text) : new Identifier(text.substring(0, colon), text.substring(colon + 1));
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }

    @Override public boolean equals(Object o) {
        return o instanceof Identifier id && id.namespace.equals(namespace) && id.path.equals(path);
    }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
    /**
     * This sorts by namespace first, while the game sorts by path first.
     */
    @Override public int compareTo(Identifier o) { return toString().compareTo(o.toString()); }
}
