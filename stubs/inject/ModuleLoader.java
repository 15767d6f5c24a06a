// Stand-in for the loadModules lambda of Koin's KoinApplication.modules.
package inject;

import java.util.List;

public final class ModuleLoader implements Runnable {
    private final InjectApp app;
    private final List modules;

    public ModuleLoader(InjectApp app, int kind, List modules) {
        this.app = app;
        this.modules = modules;
    }

    @Override
    public void run() {
        app.container.loadModules(modules, app.allowOverride);
    }
}
