/*
 * Immutable carrier of three strings; HysteriaClient puts the pdnsd config text in clientConfig.
 */
package app.hysteria;

/**
 * Payload of the kind-0 VpnTask: the notification title and the client and tun2socks config texts.
 */
public final class HysteriaConfig {
    public final String title;
    public final String clientConfig;
    public final String tunConfig;

    public HysteriaConfig(String title, String clientConfig, String tunConfig) {
        this.title = title;
        this.clientConfig = clientConfig;
        this.tunConfig = tunConfig;
    }
}
