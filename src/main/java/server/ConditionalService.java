/*
 * Service base whose subclasses report through isApplicable whether they apply.
 */
package server;

public abstract class ConditionalService extends AbstractService {

    public abstract boolean isApplicable();
}
