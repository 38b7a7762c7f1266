/*
 * Each test parses an expression with ScriptContext inside a scope it opens and closes, evaluates
 * it, and compares the value or its text with what the functions registered by
 * FunctionLibraries.registerAll should give. Before any test runs, a PlatformApplication with two
 * services is installed as the Environment instance. A filter subscribed to
 * RetrieveSettingsRequest then records each such event in the shared requests list, so the
 * service:action test can count what a script action posted. Other tests call Value, IntChecker
 * and Localization directly to check ordering, number checks and locale-dependent date formats.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Script expressions parsed and evaluated through the libraries that FunctionLibraries registers.
 */
class ScriptExpressionTest {

    /**
     * Filled only by the filter subscribed in registerLibraries;
     * serviceActionReachesTheNamedService expects exactly one entry in it.
     */
    static final List requests = new ArrayList();

    /**
     * The libraries, and an environment (not started) with the connection manager and the script
     * runner it posts to, which records the settings requests.
     */
    @BeforeAll
    static void registerLibraries() {
        // Parse looks functions up by the names registered here, so this must come before any
        // eval.
        FunctionLibraries.registerAll();
        final PlatformApplication application = new PlatformApplication("test");
        // The service tests below expect a service named transport to be found and one named
        // nosuch not to be.
        application.registerService(new ConnectionManager(), new Settings() { });
        application.registerService(DefaultScriptRunner.INSTANCE, new Settings() { });
        Environment.setInstance(new Environment(null, application));
        // ArrayList.add always returns true, so the filter accepts each RetrieveSettingsRequest it
        // records.
        ScriptRunner.getInstance().subscribe(new LevelFilter() {
            public int getLevel() { return 0; }
            public boolean accepts(TimedEvent event) { return requests.add(event); }
        }, RetrieveSettingsRequest.TYPE);
    }

    private static Value eval(String expression) {
        // The scope is closed in finally, so an ExpressionFormatException from the malformed-input
        // test still leaves the scopes balanced for the next test.
        ScriptContext.enterScope();
        try {
            return ScriptContext.parse(expression).toValue();
        } finally {
            ScriptContext.exitScope();
        }
    }

    private static String text(String expression) {
        return eval(expression).asString();
    }

    @Test
    void extraFunctionsEvaluateByName() {
        assertEquals("6", text("sum(1,2,3)"));
        assertEquals("24", text("mul(2,sum(1,2),4)"));
        // div truncates 7/2 to 3. mod keeps the dividend's sign, as Java's remainder operator
        // does, so -7 mod 3 is -1 and not 2.
        assertEquals("3", text("div(7,2)"));
        assertEquals("-1", text("mod(-7,3)"));
        // 6 is binary 110 and 3 is 011, so the bitwise and is 010, that is 2.
        assertEquals("2", text("iand(6,3)"));
        assertEquals("b", text("if(and(1,0),a,b)"));
        assertEquals("a", text("if(or(0,orTwo(0,1)),a,b)"));
        assertEquals("a", text("if(isBlank(null),a,b)"));
        // The selector 2 picks the third of a, b, c, so choices count from zero.
        assertEquals("c", text("switch(2,a,b,c)"));
        assertEquals("abc", text("concatId(a,b,c)"));
        // The limit of 5 characters includes the three dots: two letters of abcdefgh plus the
        // dots.
        assertEquals("ab...", text("truncate(abcdefgh,5)"));
        // The key b is followed by key/value pairs a,1 and b,2, and the value paired with b is
        // returned.
        assertEquals("2", text("selectByKey(b,a,1,b,2)"));
        assertTrue(eval("isNull(null)").asBoolean());
        assertFalse(eval("not(1)").asBoolean());
        assertFalse(eval("filter:exclude(3)").asFilter().test(Value.fromInt(3)));
    }

    @Test
    void platformFunctionsEvaluateByName() {
        // dependency returns its first argument when it has one and TRUE when it has none; script
        // evaluates its argument.
        assertEquals("5", text("dependency(5,6)"));
        assertEquals(Value.TRUE, eval("dependency()"));
        assertEquals("3", text("script(sum(1,2))"));

        // The calendar month is zero-based, so index 2 shows as 03 in both expected texts.
        final Value date = new DateValue(new GregorianCalendar(2024, 2, 5, 14, 7).getTimeInMillis());
        // The function is applied directly, so the localization current at each applyUnary sets
        // the pattern: day.month.year for French, year-month-day for Polish.
        final Function formatDate = FunctionRegistry.INSTANCE.getFunction(Value.fromString("language:formatDate"));
        Localization.setCurrent(new FrenchLocale());
        assertEquals("05.03.24 14:07", formatDate.applyUnary(date).asString());
        Localization.setCurrent(new PolishLocale());
        assertEquals("24-03-05 14:07", formatDate.applyUnary(date).asString());
    }

    @Test
    void serviceActionReachesTheNamedService() {
        // The retrieveSettings action on transport is accepted and posts one
        // RetrieveSettingsRequest, which the filter from registerLibraries recorded.
        assertTrue(((Operator) eval("service:action(transport,retrieveSettings)")).accept(ScriptEnvironment.ROOT));
        assertEquals(1, requests.size());
        // An unknown action and an unknown service are both refused with false rather than an
        // exception.
        assertFalse(((Operator) eval("service:action(transport,go)")).accept(ScriptEnvironment.ROOT));
        assertFalse(((Operator) eval("service:action(nosuch,retrieveSettings)")).accept(ScriptEnvironment.ROOT));
    }

    @Test
    void serviceIsEnabledAsksTheService() {
        assertTrue(eval("service:isEnabled(transport)").asBoolean());
        assertFalse(eval("service:isEnabled(nosuch)").asBoolean());
    }

    @Test
    void isEmptyAnswersByContent() {
        // Content decides: the text a and the number 0 are not empty, while concatId of two empty
        // arguments and null are.
        assertFalse(eval("isEmpty(a)").asBoolean());
        assertFalse(eval("isEmpty(0)").asBoolean());
        assertTrue(eval("isEmpty(concatId(,))").asBoolean());
        assertTrue(eval("isEmpty(null)").asBoolean());
    }

    @Test
    void trueCountsAsOneAndUndefinedSortsFirst() {
        // true takes part in arithmetic as 1, and Value.NULL compares below the integer 1.
        assertEquals("2", text("sum(true,1)"));
        assertTrue(Value.NULL.compareTo(Value.fromInt(1)) < 0);
    }

    @Test
    void setDefaultRestoresTheTransactionFlag() {
        ScriptContext.enterScope();
        try {
            // The flag is set false first, so the assertion shows that setDefault leaves it as
            // found while still storing the default under [@d].
            ScriptContext.setInTransaction(false);
            ScriptContext.setDefault("[@d]", Value.ONE);
            assertFalse(ScriptContext.inTransaction);
            assertEquals("1", ScriptContext.lookupValue("[@d]").asString());
        } finally {
            ScriptContext.exitScope();
        }
    }

    @Test
    void resourceReferencesResolveThroughTheLocalization() {
        // The expected text is the resource key itself, and ! followed by digits gives the integer
        // 12.
        assertEquals("text.empty", text("%text.empty"));
        assertEquals(Value.fromInt(12), eval("!12"));
    }

    @Test
    void contextPropertyIsNotFoldedIntoAConstant() {
        ScriptContext.enterScope();
        try {
            final ExpressionNode call = ScriptContext.parse("context:property(k)");
            // The very node comes back, so the context-dependent call stays a call instead of
            // being replaced by a value.
            assertSame(call, ScriptContext.evaluate(call));
        } finally {
            ScriptContext.exitScope();
        }
    }

    @Test
    void actionAndModelFunctionsEvaluateByName() {
        // The arguments form key/value pairs, a with 1 and b with 2.
        final Value map = eval("variant:properties(a,1,b,2)");
        assertEquals("2", map.getVariantProperty(Value.internString("b")).asString());
        assertEquals("7", text("context(7,[])"));
        assertEquals("x", text("variant:property(x,value)"));
    }

    @Test
    void timeFunctionsEvaluateByName() {
        // 90061000 ms is 25 h 1 min 1 s; the expected 01:01:01 shows the whole day is not part of
        // the text.
        assertEquals("01:01:01", text("time:formatSpan(90061000)"));
        // 5 lies within 0 to 9, so the value 7 comes back; 15 lies outside, giving 0.
        assertEquals("7", text("time:named-range:value(5,0,9,7)"));
        assertEquals("0", text("time:named-range:value(15,0,9,7)"));
        assertEquals("2500", text("time:span(1000,3500)"));
    }

    @Test
    void updateBuildersEvaluateByName() {
        // R(2,8) includes its upper bound 8 but not 9; U passes what any part passes, so 3 and 6
        // pass and 4 does not.
        final IntChecker range = IntChecker.cast(eval("updateBuilder:R(2,8)"));
        assertTrue(range.check(8));
        assertFalse(range.check(9));
        final IntChecker any = IntChecker.cast(eval("updateBuilder:U(3,updateBuilder:R(5,6))"));
        assertTrue(any.check(3));
        assertTrue(any.check(6));
        assertFalse(any.check(4));
    }

    @Test
    void malformedExpressionsFailWithTheParserErrors() {
        // An unclosed call, a $ argument, an unclosed [ and a lone ) each raise
        // ExpressionFormatException; an unknown function does too, with
        // ScriptFunctionNotFoundException as the cause.
        assertThrows(ExpressionFormatException.class, () -> eval("sum(1,2"));
        assertThrows(ExpressionFormatException.class, () -> eval("sum(1,$)"));
        assertThrows(ExpressionFormatException.class, () -> eval("["));
        assertThrows(ExpressionFormatException.class, () -> eval(")"));
        final ExpressionFormatException unknown = assertThrows(ExpressionFormatException.class,
                () -> eval("nosuch(1)"));
        assertInstanceOf(ScriptFunctionNotFoundException.class, unknown.getCause());
    }
}
