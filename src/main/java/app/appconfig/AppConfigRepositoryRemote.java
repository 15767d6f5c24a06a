/*
 * App config fetched over HTTP by RpcClientStub from the given base URL.
 */
package app.appconfig;

import app.config.RpcClientStub;

public final class AppConfigRepositoryRemote extends RpcClientStub implements AppConfigRemoteSource {
    public AppConfigRepositoryRemote(String url) {
        super(url);
    }
}
