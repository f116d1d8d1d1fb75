// Stands in for RongCloud IMKit's RongExtensionManager (chat SDK, not served here): keeps the
// extension modules registered at app start.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {

    private static final RongExtensionManager instance = new RongExtensionManager();
    private final List<DefaultExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return instance;
    }

    /** Keeps the module (once) and initialises it. */
    public void registerExtensionModule(DefaultExtensionModule module) {
        if (!modules.contains(module)) {
            modules.add(module);
            module.onInit("");
        }
    }

    public List<DefaultExtensionModule> getExtensionModules() {
        return modules;
    }
}
