/*
 * Maps script function names to new function objects. Callers get the list of supported names from
 * getNames, then obtain an implementation from lookup for each name. Every name returned by
 * getNames has a matching case in lookup's switch, so a name taken from getNames always yields a
 * function. INSTANCE is one shared library object, but the functions it hands out are not shared.
 */
package server;

/**
 * Library of the arithmetic, logic, text, sequence and filter functions. getNames and lookup must
 * list the same names.
 */
public class ExtraFunctions extends BaseHandler {
    public static final ExtraFunctions INSTANCE = new ExtraFunctions();

    @Override
    public String[] getNames() {
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls.
        return new String[]{"sum", "sub", "mul", "div", "mod", "iand", "and", "or", "orTwo", "not", "if",
                "switch", "test", "isNull", "isBlank", "isEmpty", "concatId", "string", "truncate", "url-encode",
                "sequence", "filter:sequence", "filter:exclude", "filter:testProperty", "selectNotNull",
                "selectByKey", "equalsKey"};
    }

    /**
     * Each call creates a fresh instance. An unknown name trips the assert and otherwise returns
     * null.
     */
    @Override
    public Function lookup(String name) {
        // The string switch compares names with equals, so matching is case-sensitive. For
        // example, "div" yields a DivideFunction, while "Div" falls to the default branch. A null
        // name throws NullPointerException.
        switch (name) {
            case "sum": return new SumFunction();
            case "sub": return new SubFunction();
            case "mul": return new MulFunction();
            case "div": return new DivideFunction();
            case "mod": return new ModFunction();
            case "iand": return new BitAndFunction();
            case "and": return new AndOperator();
            // "or" and "orTwo" are distinct names that map to different classes.
            case "or": return new OrFunction();
            case "orTwo": return new OrOperator();
            case "not": return new NotOperator();
            case "if": return new IfFunction();
            case "switch": return new SwitchFunction();
            case "test": return new TestFunction();
            case "isNull": return new IsNullOperator();
            case "isBlank": return new IsBlankFunction();
            case "isEmpty": return new IsEmptyFunction();
            case "concatId": return new ConcatFunction();
            case "string": return new StringConversion();
            case "truncate": return new TruncateFunction();
            case "url-encode": return new UrlEncodeFunction();
            case "sequence": return new SequenceFunction();
            case "filter:sequence": return new SequenceFilterFunction();
            case "filter:exclude": return new ExcludeFilter();
            case "filter:testProperty": return new FilterTestProperty();
            case "selectNotNull": return new SelectNotNullFunction();
            case "selectByKey": return new SelectByKeyFunction();
            case "equalsKey": return new EqualsKeyFunction();
            default:
                assert false : name;
                return null;
        }
    }
}
