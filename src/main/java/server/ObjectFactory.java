/*
 * Factory whose create returns a new LaunchPropertiesLoader on each call.
 */
package server;

public class ObjectFactory extends FactoryBase {
    @Override
    public Enablable create() {
        return new LaunchPropertiesLoader();
    }
}
