/*
 * Extension payload holding data items keyed by id, a set of ids marked dead and a map of
 * attributes, read from and written to an envelope in one of two forms. The compact form keeps
 * dead ids in a "d" attribute and uses "p" and "d" child elements. The full form uses "pr", "data"
 * and "dataDead" elements. The items map and dead set start null and are created on first use;
 * until then the getters hand out empty collections.
 */
package server;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RosterStore extends StanzaExtension {

   public static final String DESC_KEY = "desc";

   public static final String PIC_KEY = "pic";

   public static final String NPIC_KEY = "npic";

   /**
    * getVcard looks up the item stored under this same id.
    */
   public static final String VCARD_KEY = "vcard";

   public static final String CONF_KEY = "conf";

   static final TypedName BIN_TAG = new TypedName("urn:com.ixtanex:hud", "bin");

   private static final TypedName DATA_TAG = new TypedName("urn:com.ixtanex:hud", "data");

   private static final TypedName DATA_DEAD_TAG = new TypedName("urn:com.ixtanex:hud", "dataDead");

   static final TypedName PR_TAG = new TypedName("urn:com.ixtanex:hud", "pr");

   static final TypedName TEXT_TAG = new TypedName("urn:com.ixtanex:hud", "text");

   static final TypedName P_TAG = new TypedName("urn:com.ixtanex:hud", "p");

   static final TypedName T_TAG = new TypedName("urn:com.ixtanex:hud", "t");

   static final TypedName B_TAG = new TypedName("urn:com.ixtanex:hud", "b");

   private static final TypedName D_TAG = new TypedName("urn:com.ixtanex:hud", "d");

   /**
    * Null until the first item is added; keyed by item id.
    */
   private Map items = null;

   /**
    * Null until a dead id is added or the compact form is read.
    */
   private Set deadIds = null;

   public Map attributes = new HashMap();


   public void addItem(DataItem item) {
      if(null == this.items) {
         this.items = new HashMap();
      }

      // Replaces any item with the same id.
      this.items.put(item.id, item);
      if(null != this.deadIds) {
         // Re-adding an item revives it, because its id leaves the dead set.
         this.deadIds.remove(item.id);
      }

   }

   Map getItems() {
      // The shared empty map is immutable, so callers must not add to the result.
      return null == this.items?Collections.EMPTY_MAP:this.items;
   }

   Set getDeadIds() {
      return null == this.deadIds?Collections.EMPTY_SET:this.deadIds;
   }

   public DataItem getItem(String key) {
      return null == this.items?null:(DataItem)this.items.get(key);
   }


   @Override
   public Category getCategory() {
      return Category.DEFAULT;
   }

   public VCard getVcard() {
      DataItem item = this.getItem("vcard");
      // Null when there is no "vcard" item; otherwise the item's content and content type make the
      // VCard.
      return null == item?null:new VCard(item.content, item.contentType);
   }

   public boolean containsDead(String id) {
      return null == this.deadIds?false:this.deadIds.contains(id);
   }


   @Override
   public boolean isReady() {
      return true;
   }


   @Override
   protected void readPayload(Envelope env) throws UnsupportedEncodingException {
      this.readFrom(env);
   }


   @Override
   public void readFrom(Envelope env) throws UnsupportedEncodingException {
      if(env.stanza.getNamespace().isCompact()) {
         this.readHeader(env);
         // Replaces the dead set with the one in the "d" attribute instead of merging them.
         this.deadIds = env.stanza.getStringSet("d");
         Iterator nodeIterator = env.stanza.iterator();

         while(nodeIterator.hasNext()) {
            AbstractStatefulHandler item = (AbstractStatefulHandler)nodeIterator.next();
            if(item instanceof Element) {
               Element element = (Element)item;
               if(P_TAG.equals(element.getTypedName())) {
                  // Each "p" element replaces the attribute map, so only the last one read is
                  // kept.
                  this.attributes.clear();
                  element.copyAttributesTo(this.attributes);
               } else if(D_TAG.equals(element.getTypedName())) {
                  // Goes through addItem, so a compact item removes its id from the dead set read
                  // above.
                  this.addItem(new DataItem(element));
               }
            }
         }
      } else {
         this.readHeader(env);
         Iterator nodeIterator = env.stanza.iterator();

         while(nodeIterator.hasNext()) {
            AbstractStatefulHandler node = (AbstractStatefulHandler)nodeIterator.next();
            if(node instanceof Element) {
               Element e = (Element)node;
               if(PR_TAG.equals(e.getTypedName())) {
                  this.attributes.clear();
                  e.copyAttributesTo(this.attributes);
               } else if(DATA_DEAD_TAG.equals(e.getTypedName())) {
                  // Adds the dead id without removing any item that has the same id.
                  this.addDeadId(e.getAttribute("id"));
               } else if(DATA_TAG.equals(e.getTypedName())) {
                  if(null == this.items) {
                     this.items = new HashMap();
                  }

                  // Put directly rather than through addItem, so the dead set keeps this id.
                  this.items.put(e.getAttribute("id"), new DataItem(e));
               }
            }
         }
      }

   }


   @Override
   protected void writeTo(XmlWriter writer) {
      this.writeElements(writer);
   }


   @Override
   protected void writeToPresence(XmlWriter writer) {
      this.writeElements(writer);
   }

   private void writeElements(XmlWriter writer) {
      // The form is chosen by the writer's output, just as readFrom chooses by the envelope's
      // namespace.
      if(writer.getOutput().isCompact()) {
         this.writeStart(writer);
         // Dead ids go out as an attribute, so they are set before the start tag is closed.
         writer.setStringListAttribute("d", this.deadIds);
         // With no items and no attributes, the element is self-closed and carries only the dead
         // ids.
         if(null == this.items && (this.attributes == null || this.attributes.isEmpty())) {
            writer.closeEmptyTag();
         } else {
            writer.closeStartTag();
            writer.setMapAttribute("p", this.attributes);
            if(null != this.items) {
               Iterator itemIterator = this.items.values().iterator();

               while(itemIterator.hasNext()) {
                  DataItem item = (DataItem)itemIterator.next();
                  assert null != item;

                  item.write(writer);
               }
            }

            this.writeEnd(writer);
         }
      } else {
         this.writeStart(writer);
         writer.closeStartTag();
         // The full form always closes the start tag, even when empty, and writes dead ids after
         // the items.
         writer.setMapAttribute("pr", this.attributes);
         if(null != this.items) {
            Iterator entryIterator = this.items.entrySet().iterator();

            while(entryIterator.hasNext()) {
               Map.Entry entry = (Map.Entry)entryIterator.next();
               DataItem item = (DataItem)entry.getValue();
               assert null != item;

               item.write(writer);
            }
         }

         if(null != this.deadIds) {
            Iterator deadIterator = this.deadIds.iterator();

            while(deadIterator.hasNext()) {
               String deadId = (String)deadIterator.next();
               // Writes one empty "dataDead" element per dead id, which readFrom reads back.
               writer.startTag("dataDead").setAttribute("id", deadId).closeEmptyTag();
            }
         }

         this.writeEnd(writer);
      }

   }

   public void addDeadId(String id) {
      // Created on first use; a set, so duplicate ids collapse.
      if(null == this.deadIds) {
         this.deadIds = new HashSet();
      }

      this.deadIds.add(id);
   }
}
