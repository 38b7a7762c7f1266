/*
 * An abstract base that passes a fixed name to NamedElement and adds no members.
 */
package server;

public abstract class NamedValue extends NamedElement {
  protected NamedValue( final String name ) {
    super( name );
  }
}
