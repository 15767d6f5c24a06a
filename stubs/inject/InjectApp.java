// Stand-in for Koin org.koin.core.KoinApplication (hands on to it).
package inject;

import org.koin.core.KoinApplication;

public final class InjectApp {
    public final Container container;
    public boolean allowOverride = true;

    public InjectApp(KoinApplication app) {
        container = new Container(app.getKoin());
    }
}
