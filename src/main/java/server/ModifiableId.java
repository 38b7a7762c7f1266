/*
 * Pairs an ExtensionId with a modifiable flag that starts true and can only be cleared:
 * setModifiable(true) does nothing, so once false it stays false. The id checks run only when
 * assertions are enabled.
 */
package server;

public class ModifiableId
{
    public final ExtensionId id;
    public boolean modifiable;
    
    public ModifiableId(final ExtensionId id) {
        this.modifiable = true;
        assert id != null;
        assert Checks.isValid(id);
        this.id = id;
    }
    
    public void setModifiable(final boolean modifiable) {
        if (!modifiable) {
            this.modifiable = false;
        }
    }
    
    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "{id=" + this.id + ", modifiable=" + this.modifiable + "}";
    }
}
