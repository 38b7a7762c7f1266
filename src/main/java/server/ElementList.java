/*
 * Holds a raw list of Buffer objects. writeTo passes each buffer's content to a connection in list
 * order, and free releases each one to the shared BufferPool.
 */
package server;

import java.util.ArrayList;
import java.util.List;

public class ElementList
{
  public List elements = new ArrayList();

  public void free()
  {
    for ( Object element : elements )
    {
      Buffer b = ( Buffer ) element;
      BufferPool.INSTANCE.release( b );
    }
  }

  public void writeTo( ByteConnection conn )
  {
    writeElements( conn );
  }

  private void writeElements( ByteConnection conn )
  {
    for ( Object element : elements )
    {
      Buffer b = ( Buffer ) element;
      conn.handle( b.getContent() );
    }
  }
}
