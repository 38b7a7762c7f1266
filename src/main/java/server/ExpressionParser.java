/*
 * A recursive-descent parser that works over the shared static Tokenizer state. parse loads one
 * source token, and parseCurrent runs parseRoot and turns any failure into an error that quotes
 * the source. parseOperand dispatches on the current token code to the function, resource,
 * integer, number and path parsers. Each sub-parser consumes its own tokens and leaves the
 * tokenizer on the following token, so callers inspect currentToken afterwards. Every node built
 * along the way passes through ScriptContext.verified.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Parses expressions read by the tokenizer into value trees.
 */
final class ExpressionParser {
    /**
     * The registry that function calls and both resource helpers are resolved through.
     */
    public static final FunctionRegistry FACTORY = FunctionRegistry.INSTANCE;

    /**
     * Parses source in the current tokenizer
     */
    public static final ExpressionNode parseCurrent() {
        try {
            return parseRoot();
        } catch (StackOverflowError e) {
            throw new Error("StackOverflowError:Bad expression -|"
                            + Tokenizer.source
                            + "| ",
                            e);
        } catch (Exception ex) {
            throw new ExpressionFormatException("Bad expression -|"
                                                + Tokenizer.source
                                                + "| ",
                                                ex);
        }
    }

    /**
     * Parses a single token expression.
     */
    public static final ExpressionNode parse(final String src) {
        assert src != null;
        assert Checks.isSingleToken(src);
        // The literal [/] maps straight to the end-tag node without touching the tokenizer.
        if ("[/]".equals(src))
            return ScriptContext.verified(CompoundEndTag.INSTANCE);
        Tokenizer.init(src);
        return parseCurrent();
    }

    /**
     * Parses a name, or a function call when the name is followed by bracketed arguments.
     */
    private static final ExpressionNode parseFunction() {
        // The name is captured before next() moves the tokenizer past it.
        final String value = Tokenizer.value;

        Tokenizer.next();
        if (Tokenizer.currentToken == '(') {
            boolean hadValue;
            List params = new LinkedList();

            hadValue = false;
            // Collects the arguments. f() gives none and f(a) gives [a]. f(a,,b) gives [a, EMPTY,
            // b], because a comma reached directly adds an empty slot. f(a,) gives [a, EMPTY],
            // because a closing bracket after any seen value adds one.
            while (Tokenizer.next()) {
                switch (Tokenizer.currentToken) {
                    case ')' : {
                        if (hadValue) {
                            params.add(ExpressionNode.EMPTY);
                        }
                        break;
                    }
                    case ',' : {
                        params.add(ExpressionNode.EMPTY); // :value()
                        continue;
                    }
                    default : {
                        hadValue = true;
                        Tokenizer.push();
                        final ExpressionNode scriptNode = parseOperand();
                        Tokenizer.pop();
                        params.add(scriptNode);
                        if (Tokenizer.currentToken == ')') {
                            break;
                        }
                        continue;
                    }
                }
                break;
            }

            // Reached when the tokens run out before a closing bracket.
            if (Tokenizer.currentToken != ')')
                throw new ExpressionFormatException("Close bracket is required");
            Tokenizer.next();
            Function f;
            try {
                // A failing lookup becomes ScriptFunctionNotFoundException, while a null result is
                // reported separately as an unknown function.
                f = FACTORY.getFunction(Value.fromString(value));
            } catch (Exception e) {
                throw new ScriptFunctionNotFoundException("Cannot get helper for \""
                                                          + value
                                                          + '\"',
                                                          e);
            }
            if (f == null)
                throw new ExpressionFormatException("Unknown function -" + value);
            return ScriptContext.verified(NodeCollection.create(f, params));
        }
        // Without a following '(' the name becomes a plain value node, and the token that next()
        // reached stays current for the caller.
        return ScriptContext.verified(new ValueNode(value));
    }

    private static final ExpressionNode parseNumber() {
        final ExpressionNode scriptNode = ScriptContext.verified(new ValueNode(Tokenizer.doubleValue()));
        Tokenizer.next();
        return scriptNode;
    }

    private static final ExpressionNode parseOperand() {
        ExpressionNode wrap;
        switch (Tokenizer.currentToken) {
            case 'I' : {
                wrap = parseFunction();
                break;
            }
            case 'R' : {
                wrap = parseResource();
                break;
            }
            case 'i' : {
                wrap = parseInteger();
                break;
            }
            case 'd' : {
                wrap = parseNumber();
                break;
            }
            case '!' : {
                wrap = parseResourceNumber();
                break;
            }
            case '[' : {
                wrap = parseArray();
                break;
            }
            default : {
                throw new ExpressionException();
            }
        }
        return ScriptContext.verified(wrap);
    }

    /**
     * Reads an int literal, falling back to a long when it does not fit.
     */
    private static final ExpressionNode parseInteger() {
        ExpressionNode node;
        try {
            node = ScriptContext.verified(new ValueNode(Tokenizer.intValue()));
        } catch (final NumberFormatException e) {
            node = ScriptContext.verified(new ValueNode(Tokenizer.longValue()));
        }
        // The tokenizer advances once after whichever branch succeeded, so the literal is consumed
        // exactly once.
        Tokenizer.next();
        return node;
    }

    private static final ExpressionNode parseArray() {
        AbstractActionTask path;
        // A lone [ at the end of the input is reported as an incomplete path.
        if (Tokenizer.next()) {
            // After [, a ] gives an empty path, a / starts from the end-tag root, token E throws,
            // and anything else starts a segment from the null root.
            switch (Tokenizer.currentToken) {
                default : {
                    path = parsePathSegment((AbstractActionTask)ScriptContext.verified(NullType.INSTANCE));
                    break;
                }
                case ']' : {
                    path = (AbstractActionTask)ScriptContext.verified(NullType.INSTANCE);
                    break;
                }
                case '/' : {
                    path = parsePathContinuation(CompoundEndTag.INSTANCE);
                    break;
                }
                case 'E' : {
                    throw new ExpressionFormatException("] expected");
                }
            }
            if (Tokenizer.currentToken != ']')
                throw new ExpressionFormatException("] expected");
            Tokenizer.next();
            // Only an empty path reaches this check, and it returns the null root itself instead
            // of a selector.
            if (path instanceof NullType)
                return path;
            return ScriptContext.verified(new PathSelector(false, path));
        }
        throw new ExpressionFormatException("Incomplete path");
    }

    /**
     * Continues a path after its previous segment.
     */
    private static final AbstractActionTask parsePathContinuation(final AbstractActionTask path) {
        // A ] ends the path and returns the chain built so far. A / is skipped before the next
        // segment. Any other token starts a segment directly, so segments need no separating
        // slash.
        switch (Tokenizer.currentToken) {
            case ']' : {
                return path;
            }
            case '/' : {
                Tokenizer.next();
                return parsePathSegment(path);
            }
            default : {
                return parsePathSegment(path);
            }
        }
    }

    /**
     * Parses one path segment: '#' selects by index, '@' by property, anything else by attribute.
     */
    private static final AbstractActionTask parsePathSegment(final AbstractActionTask path) {
        // Each segment wraps the path built so far. For example, [#n/@p] nests as
        // PairedReference(PairedReference(root, n, 2), p, 3).
        PairedReference step;
        ExpressionNode arg;
        switch (Tokenizer.currentToken) {
            default : {
                arg = parseOperand();
                step = new PairedReference(path, arg, (byte) 1);
                break;
            }
            case '#' : {
                // A # or @ at the end of the input throws instead of reading a missing operand.
                if (Tokenizer.next()) {
                    arg = parseOperand();
                    step = new PairedReference(path, arg, (byte) 2);
                    break;
                }
                throw new ExpressionFormatException("Path index expected");
            }
            case '@' : {
                if (Tokenizer.next()) {
                    arg = parseOperand();
                    step = new PairedReference(path, arg, (byte) 3);
                    break;
                }
                throw new ExpressionFormatException("Path property expected");
            }
        }
        // Recursion happens once per segment, so a very long path can exhaust the stack, and
        // parseCurrent reports that as an Error.
        return parsePathContinuation((AbstractActionTask)ScriptContext.verified(step));
    }

    /**
     * Builds a call to the resource helper with the token text as its single argument, so R name
     * parses like a one-argument call.
     */
    private static final ExpressionNode parseResource() {
        final String name = Tokenizer.value;
        Tokenizer.next();
        Function f;
        try {
            f = FACTORY.getFunction(StateKeys.RESOURCE);
        } catch (final Exception e) {
            throw new ScriptFunctionNotFoundException("Cannot get helper for \"resource\"", e);
        }
        final List params = new ArrayList();
        params.add(new ValueNode(name));
        return ScriptContext.verified(NodeCollection.create(f, params));
    }

    /**
     * Works the same way as parseResource, but for ! tokens, through the numeric resource helper.
     */
    private static final ExpressionNode parseResourceNumber() {
        final String name = Tokenizer.value;
        Tokenizer.next();
        Function f;
        try {
            f = FACTORY.getFunction(StateKeys.RESOURCE_NUMBER);
        } catch (final Exception e) {
            throw new ScriptFunctionNotFoundException("Cannot get helper for \"resource:number\"", e);
        }
        final List params = new ArrayList();
        params.add(new ValueNode(name));
        return ScriptContext.verified(NodeCollection.create(f, params));
    }

    /**
     * The whole source must form a single operand; any tokens left after it are an error.
     */
    private static final ExpressionNode parseRoot() {
        final ExpressionNode root = parseOperand();
        if (Tokenizer.hasMore())
            throw new ExpressionFormatException("unknown end of " + Tokenizer.source);
        return root;
    }

    private ExpressionParser() {
    }
}
