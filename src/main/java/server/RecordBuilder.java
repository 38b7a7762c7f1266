/*
 * Collects named fields with their codecs and byte offsets, then builds a RecordTable or creates a
 * file table from them. Each field's offset is the total length of the fields added before it, so
 * the order of addField calls fixes the layout.
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordBuilder {
  private final List fields = new ArrayList();
  private final String name;
  private final String version;

  public RecordBuilder( final String name, final String version ) {
    this.name = name;
    this.version = version;
    // Every record therefore starts with a long row-flags field at offset 0.
    addField( "system:row-flags", DataType.LONG_TYPE );
  }
  
  public void addField( final String name, final ValueCodec type ) {
    // Offsets are computed before the field is added. After fields of lengths 8 and 4, the next
    // field gets offset 12.
    fields.add( new FieldEntry( name, type, totalSize() ) );
  }
  
  public FileHandle create( final DataType type ) throws IOException {
    assert type != null;
    // type must be a FileTableStore, or the cast throws.
    return ( ( FileTableStore )type ).createTable( build() );
  }  
  
  RecordTable build() {
    // The array keeps the order in which fields were added.
    return new RecordTable( name, version, ( FieldEntry[] )fields.toArray( new FieldEntry[ fields.size() ] ) );
  }
  
  private int totalSize() {
    int result = 0;
    for( Iterator it = fields.iterator(); it.hasNext(); ) {
      final FieldEntry field = ( FieldEntry )it.next();
      result += field.type.getLength();
    }
    return result;
  }
}
