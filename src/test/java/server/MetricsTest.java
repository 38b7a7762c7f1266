/*
 * Checks the period and running values that MetricGauge and DataCounter report. getValue reads
 * "data|name|period value|running value", and each refresh closes a period.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class MetricsTest {
    @Test
    void gaugeKeepsThePeriodMaximumAndCarriesTheLastValue() {
        MetricGauge gauge = new MetricGauge("test.gauge");
        // The constructor registers the gauge under its name, and the registry returns that same
        // instance.
        assertSame(gauge, MetricRegistry.INSTANCE.find("test.gauge"));
        gauge.accepts(5);
        gauge.accepts(9);
        gauge.accepts(3);
        gauge.refresh();
        // Over 5, 9 and 3 the period maximum is 9, and so is the running maximum.
        assertEquals("data|test.gauge|9|9", gauge.getValue());
        gauge.refresh();
        // No value arrived in this period, so the period slot carries the last value accepted, 3,
        // while the maximum stays 9.
        assertEquals("data|test.gauge|3|9", gauge.getValue());
    }

    @Test
    void dataCounterReportsThePeriodAndTheTotal() {
        DataCounter counter = new DataCounter("test.bytes");
        counter.accepts(100);
        counter.accepts(20);
        counter.refresh();
        counter.accepts(5);
        counter.refresh();
        // The first period adds 100 + 20 = 120 and the second adds 5, giving a period value of 5
        // and a total of 125.
        assertEquals("data|test.bytes|5|125", counter.getValue());
    }
}
