/*
 * Adapts ZoneOffset.from to TemporalQuery, so querying a temporal yields its offset;
 * ZoneOffset.from throws DateTimeException when the temporal holds none.
 */
package app.time;

import java.time.ZoneOffset;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

public final class ZoneOffsetQuery implements TemporalQuery {
    @Override // java.time.temporal.TemporalQuery
    public final Object queryFrom(TemporalAccessor temporal) {
        return ZoneOffset.from(temporal);
    }
}
