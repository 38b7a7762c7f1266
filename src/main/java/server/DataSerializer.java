package server;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Contract for writing Values to a DataOutput. Every method declares IOException, so callers must
 * handle failure of the underlying output. getOutput and setOutput expose and replace that output.
 */
public interface DataSerializer {
  void writeValue( Value value ) throws IOException;
  void writeStart() throws IOException;
  void writeEnd() throws IOException;
  void flushStream() throws IOException;
  void reset() throws IOException;
  void writeRequest( Value target, Value[] table, Value[] data ) throws IOException;
  void writeHeader( Value data ) throws IOException;
  void writeVarargs( Value name, Value... fields ) throws IOException;
  void writeBatch( Value table, Value[] tableType, Value[] table2 ) throws IOException;
  void writeFull( Value table, Value[] params, Value[] result, Value[] data, Value[] extra )
    throws IOException;
  void writeFooter( Value data ) throws IOException;
  void writeBatchAndEnd( Value conf, Value[] event, Value[] grp ) throws IOException;
  void writeFullAndEnd( Value table, Value[] tableType, Value[] table2, Value[] counts, Value[] verbose )
    throws IOException;
  DataOutput getOutput() throws IOException;
  void setOutput( DataOutput output ) throws IOException;
}
