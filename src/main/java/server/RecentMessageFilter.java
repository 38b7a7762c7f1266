/*
 * Duplicate filter that remembers events for three seconds. checkAndAdd returns true for an event
 * that shallowly equals one still remembered; otherwise it records the event and returns false.
 * Null and exempt events are neither recorded nor reported as duplicates. Both public methods are
 * synchronized, and purging happens only inside checkAndAdd.
 */
package server;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class RecentMessageFilter {
   private static final long MAX_AGE_MILLIS = 3000L;
   private final Queue recent = new LinkedList();

   public synchronized void clear() {
      this.recent.clear();
   }

   public synchronized boolean checkAndAdd(HtEvent event) {
      if (event == null) {
         return false;
      } else if (event.isExemptFromFilter()) {
         return false;
      } else {
         long now = Environment.now();
         this.purgeExpired();
         Iterator iterator = this.recent.iterator();

         while(iterator.hasNext()) {
            TimestampedRef ref = (TimestampedRef)iterator.next();
            if (event.equalsShallow(ref.ref)) {
               return true;
            }
         }

         // A duplicate is not re-added, so the first sighting's timestamp decides when repeats
         // stop being filtered.
         this.recent.add(new TimestampedRef(event, now));
         return false;
      }
   }

   private void purgeExpired() {
      long now = Environment.now();
      Iterator iterator = this.recent.iterator();

      while(iterator.hasNext()) {
         TimestampedRef ref = (TimestampedRef)iterator.next();
         // An entry recorded at 10000 is kept at 13000, because the test is strictly greater, and
         // dropped at 13001.
         if (now - ref.timestamp > 3000L) {
            iterator.remove();
         }
      }

   }
}
