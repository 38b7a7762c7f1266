/*
 * Iterates the PathKey items of a settings node. A node without items yields nothing, and no
 * underlying iterator is created for it.
 */
package server;

import java.util.Iterator;

public class RecordIterator extends NodeIterator {
   private boolean empty;
   private Iterator iterator;

   public RecordIterator(SettingsNode node) {
      boolean empty = !node.hasItems();
      this.empty = empty;
      if(!empty) {
         this.iterator = node.getItems().iterator();
      }

   }

   public boolean hasNext() {
      return !this.empty && this.iterator.hasNext();
   }

   public PathKey next() {
      // On an empty node the iterator is null, so next must only be called after hasNext returns
      // true.
      return (PathKey)this.iterator.next();
   }

   public void remove() {
      assert false;

   }
}
