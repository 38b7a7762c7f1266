/*
 * Boolean values of one fixed variant type, reported as finite and serializable. The body is
 * written as a single byte through DataOutput.writeBoolean, 1 for true and 0 for false, taken from
 * asBoolean().
 */
package server;

import java.io.DataOutput;
import java.io.IOException;

public abstract class AbstractBooleanValue extends Value {
  public static final VariantType TYPE = new BooleanVariantType( 37 );

  public VariantType getType() {
    return TYPE;
  }

  public boolean isFinite() {
    return true;
  }

  public boolean isSerializable() {
    return true;
  }

  protected void writeBody( DataOutput outputStream ) throws IOException {
    outputStream.writeBoolean( asBoolean() );
  }
}
