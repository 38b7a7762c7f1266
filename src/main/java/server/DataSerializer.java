package server;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Contract for writing Values to a DataOutput. Every method declares IOException, so callers must
 * handle failure of the underlying output. startCustomData hands out that output and endCustomData
 * ends what was written to it.
 */
public interface DataSerializer {
  void writeValue( Value value ) throws IOException;
  void endDocument() throws IOException;
  void endItem() throws IOException;
  void endElement() throws IOException;
  void startDocument() throws IOException;
  void startItem( Value name, Value[] names, Value[] values ) throws IOException;
  void startElement( Value name ) throws IOException;
  void writeVarargs( Value name, Value... namesAndValues ) throws IOException;
  void startElement( Value name, Value[] names, Value[] values ) throws IOException;
  void startElement( Value name, Value[] names, Value[] values, Value[] options, Value[] optionValues )
    throws IOException;
  void writeEmptyElement( Value name ) throws IOException;
  void writeEmptyElement( Value name, Value[] names, Value[] values ) throws IOException;
  void writeEmptyElement( Value name, Value[] names, Value[] values, Value[] options, Value[] optionValues )
    throws IOException;
  DataOutput startCustomData() throws IOException;
  void endCustomData( DataOutput output ) throws IOException;
}
