/*
 * A list of Values of one fixed variant type. It is written as an int count followed by each
 * element's own write, and compared and hashed by its underlying list.
 */
package server;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ValueList extends IdentityKey {
  public static final VariantType TYPE = new ListVariantType( 205 );
  
  public final List list = new ArrayList();

  public VariantType getType() {
    return TYPE;
  }

  public int hashCode() {
    return list.hashCode();
  }

  protected void writeBody( DataOutput outputStream ) throws IOException {
    // The count comes first so a reader knows how many elements follow.
    outputStream.writeInt( list.size() );

    for( Iterator it = list.iterator(); it.hasNext(); ) {
      Value value = ( Value )it.next();
      value.write( outputStream );
    }
  }

  public boolean sameValue( Value value ) {
    if( value instanceof ValueList ) {
      ValueList otherList = ( ValueList )value;
      // List.equals compares elements with equals, not sameValue.
      return list.equals( otherList.list );
    }
    return false;
  }

  public boolean isSerializable() {
    return true;
  }

  public NodeIterator getIterator() {
    // Iteration runs over the live list, so changes made during a walk affect it.
    return new IteratorAdapter( list.iterator() );
  }
}
