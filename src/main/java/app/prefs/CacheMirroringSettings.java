/*
 * Read and write access to one boolean cache-mirroring setting.
 */
package app.prefs;

public interface CacheMirroringSettings {
    boolean isCacheMirroring();
    void setCacheMirroring(boolean isCacheMirroring);

}
