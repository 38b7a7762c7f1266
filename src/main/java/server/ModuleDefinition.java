/*
 * Holds a module's id, its enabled flag, display texts, and lists of features and permissions.
 * Features and permissions are added one at a time, and the getters return the live lists rather
 * than copies. isValid decides whether the module is usable.
 */
package server;

import java.util.ArrayList;
import java.util.List;

public class ModuleDefinition {

    public String name;
    public String description;
    public String label;
    public String id;
    List features = new ArrayList<>();
    List permissions = new ArrayList<>();
    public boolean enabled;

    public ModuleDefinition(String id, boolean enabled) {
        // The id must be non-blank, but this is checked only when assertions are enabled.
        assert Checks.isNonBlank(id);
        this.id = id;
        this.enabled = enabled;
        this.name = null;
        this.description = null;
        this.label = null;
    }

    public void addFeature(ModuleFeature feature) {
        features.add(feature);
    }

    public void addPermission(FeatureFlag permission) {
        permissions.add(permission);
    }

    /**
     * The list is returned as it is, so changes made by the caller show up here.
     */
    public List getFeatures() {
        return features;
    }

    public List getPermissions() {
        return permissions;
    }

    /**
     * Valid only with a non-blank name, at least one feature, and every feature valid. The id,
     * label, description and permissions are not checked.
     */
    public boolean isValid() {
        if (!Checks.hasText(name)) {
            return false;
        }
        if (features.isEmpty()) {
            return false;
        }
        // Stops at the first invalid feature.
        for (ModuleFeature feature : (List<ModuleFeature>) features) {
            if (!feature.isValid()) {
                return false;
            }
        }

        return true;
    }
}
