/*
 * Checks several shared library types. Registered named constants read back as the same instances,
 * and a point reads back equal in value. A rectangle's centre and middle are computed, and
 * DefaultScriptRunner dispatches posted events to listeners in ascending level until one accepts.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NamedValueTest {

    @Test
    void registeredTypesReadNamedConstantsBack() throws IOException {
        // Registration comes first so VariantType.read can map the written data back to the
        // constants.
        VariantType_JUNIT_Registrar.registerLibraryTypes();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        FeatureFlag.STORE_PUBLIC_CONFIG.write(out);
        PluginState.OUT_OF_DATE.write(out);
        Point.of(3, -4).write(out);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // The read returns the very constant that was written, while the point is a new instance
        // and is compared by value.
        assertSame(FeatureFlag.STORE_PUBLIC_CONFIG, VariantType.read(in));
        assertSame(PluginState.OUT_OF_DATE, VariantType.read(in));
        assertTrue(Point.of(3, -4).sameValue(VariantType.read(in)));
        assertSame(FeatureFlag.PE_CHAT, FeatureFlag.forId(new Link("pe_chat")));
    }

    @Test
    void rectangleCentreLiesMidway() {
        final MutableRectangle r = MutableRectangle.of(10, 20, 4, 6);
        // Centre x is 10 + 4/2 = 12, and centre y is 20 + 6/2 = 23; getMiddleY gives the same 23.
        assertEquals(12, r.getCenterX());
        assertEquals(23, r.getCenterY());
        assertEquals(23, r.getMiddleY());
    }

    @Test
    void postedEventsReachListenersByLevelUntilOneAccepts() {
        final MessageName type = MessageName.of("test:levels");
        final List calls = new ArrayList();
        // Levels are 5, 0 and 2 and only middle accepts, so the registration order differs from
        // the dispatch order.
        LevelFilter high = listener(5, "high", false, calls);
        LevelFilter low = listener(0, "low", false, calls);
        LevelFilter middle = listener(2, "middle", true, calls);
        TimedEvent event = new TimedEvent(this) {
            @Override
            public MessageName getType() {
                return type;
            }
        };
        DefaultScriptRunner.INSTANCE.subscribe(high, type);
        DefaultScriptRunner.INSTANCE.subscribe(low, type);
        DefaultScriptRunner.INSTANCE.subscribe(middle, type);
        // First post: low (0), then middle (2), which accepts, so high is never called. Second
        // post, without middle: low, then high. The third post has no subscribers and adds
        // nothing.
        DefaultScriptRunner.INSTANCE.post(event);
        DefaultScriptRunner.INSTANCE.unsubscribe(middle);
        DefaultScriptRunner.INSTANCE.post(event);
        DefaultScriptRunner.INSTANCE.unsubscribe(low);
        DefaultScriptRunner.INSTANCE.unsubscribe(high);
        DefaultScriptRunner.INSTANCE.post(event);
        assertEquals(List.of("low", "middle", "low", "high"), calls);
    }

    /**
     * Builds a listener with a fixed level that records its name on every call and returns the
     * given answer.
     */
    private static LevelFilter listener(final int level, final String name, final boolean accepts, final List calls) {
        return new LevelFilter() {
            @Override
            public int getLevel() {
                return level;
            }

            @Override
            public boolean accepts(TimedEvent event) {
                calls.add(name);
                return accepts;
            }
        };
    }
}
