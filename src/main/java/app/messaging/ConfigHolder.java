/*
 * Wraps a single CheckChangeListener reference in an immutable public field.
 */
package app.messaging;

public final class ConfigHolder {
    public final CheckChangeListener config;

    public ConfigHolder(CheckChangeListener config) {
        this.config = config;
    }
}
