/*
 * A small enumeration of switch states, each with a name, an int code and a one-character symbol.
 * Every instance registers itself in two static maps, keyed by code and by symbol. read and
 * fromSymbol resolve through those maps, while writeTo and appendTo emit the code and the symbol.
 */
package server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SwitchState extends Writable {

	/**
	 * These maps are declared before OFF, ON and PAUSE, so static initialization creates them
	 * before the constructors below put entries into them.
	 */
	private static Map codeMap = new HashMap();
	private static Map symbolMap = new HashMap();

	public static final SwitchState OFF = new SwitchState("off", 0, '0');
	public static final SwitchState ON = new SwitchState("on", 1, '1');
	public static final SwitchState PAUSE = new SwitchState("pause", 2, '2');

	public static final int OFF_CODE = 0;
	public static final int ON_CODE = 1;
	public static final int PAUSE_CODE = 2;

	public final int code;
	public final String symbol;
	public final char symbolChar;
	private final String name;

	public static SwitchState read(ObjectDataReader in) throws IOException {
		int intValue = in.readInt();
		// An unknown code yields null. For example, 1 read from the stream returns ON, which wrote
		// 1 through writeTo.
		return (SwitchState) codeMap.get( intValue ); 
	}

	public SwitchState(String name, int code, char symbolChar) {
		this.name = name;
		this.code = code;
		this.symbolChar = symbolChar;
		this.symbol = Character.toString(symbolChar);
		// A later instance with the same code or symbol replaces the earlier map entry.
		codeMap.put(code, this);
		symbolMap.put(symbol, this);
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public void writeTo(ObjectDataWriter x) throws IOException {
		x.writeInt(code);
	}

	public static SwitchState fromSymbol(String s, Namespace context) {
		// The context argument is not used here; for example, "2" returns PAUSE and an unknown
		// symbol returns null.
		return (SwitchState) symbolMap.get( s ); 
	}

	public void appendTo(Appender a, Namespace context) {
		a.append(symbolChar);
	}

}
