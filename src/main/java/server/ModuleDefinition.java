package server;

import java.util.ArrayList;
import java.util.List;

public class ModuleDefinition {

    public String name;
    public String description;
    public String label;
    public String id;
    List handlers = new ArrayList<>();
    List permissions = new ArrayList<>();
    public boolean enabled;

    public ModuleDefinition(String id, boolean enabled) {
        assert Checks.isNonBlank(id);
        this.id = id;
        this.enabled = enabled;
        this.name = null;
        this.description = null;
        this.label = null;
    }

    public void addHandler(ServerRecord3 handler) {
        handlers.add(handler);
    }

    public void addPermission(FeatureFlag permission) {
        permissions.add(permission);
    }

    /**
     * Returns the live list, so additions through it change this definition.
     */
    public List getHandlers() {
        return handlers;
    }

    public List getPermissions() {
        return permissions;
    }

    /**
     * Valid only with a non-blank name, at least one handler, and every handler valid. The id,
     * label, description and permissions are not checked.
     */
    public boolean isValid() {
        if (!Checks.hasText(name)) {
            return false;
        }
        if (handlers.isEmpty()) {
            return false;
        }
        for (ServerRecord3 handler : (List<ServerRecord3>) handlers) {
            if (!handler.isValid()) {
                return false;
            }
        }

        return true;
    }
}
