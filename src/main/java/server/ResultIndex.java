package server;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Builds a map from "name:value" keys to sorted sets, gathered per group name from the ItemGroup
 * values in entries.
 */
public class ResultIndex {

   public Map entries = new HashMap();


   public void clear() {
      this.entries.clear();
   }


   /**
    * Result is a TreeMap, so keys iterate in string order. A null group value returns null at
    * once, dropping everything gathered so far. A null other matches every attribute value.
    */
   public Map buildIndex(UserRecord user, UserRecord other) {
      TreeMap result = new TreeMap();
      Iterator groupIterator = this.entries.entrySet().iterator();

      while(groupIterator.hasNext()) {
         Entry groupEntry = (Entry)groupIterator.next();
         String groupName = (String)groupEntry.getKey();
         ItemGroup group = (ItemGroup)groupEntry.getValue();
         if(group == null) {
            return null;
         }

         // Collect the members whose list marks the current user
         List memberItems = new LinkedList();
         Iterator memberIterator = group.items.iterator();

         while(memberIterator.hasNext()) {
            AccountProfile member = (AccountProfile)memberIterator.next();
            List ids = (List)member.properties.get(groupName);
            // A member counts only when its property list under this group's name holds the user's
            // extension number; members without that list are skipped.
            if(ids != null && ids.contains(user.extension.number)) {
               memberItems.add(member);
            }
         }

         // Write the items of these members into the current user's index
         Iterator matchIterator = memberItems.iterator();

         while(matchIterator.hasNext()) {
            AccountProfile memberItem = (AccountProfile)matchIterator.next();
            // Items of all matching members merge into one set under "groupName:extensionNumber".
            Set userSet = this.setFor(result, groupName, user.extension.number);
            userSet.addAll(memberItem.items);
            Iterator attributeIterator = memberItem.attributes.entrySet().iterator();

            // For each attribute type of a member, match the values of the other user
            while(attributeIterator.hasNext()) {
               Entry propertyEntry = (Entry)attributeIterator.next();
               // The attribute key is looked up as a member name in the same group; that profile's
               // properties supply the target keys and values.
               AccountProfile memberProfile = group.findByName((String)propertyEntry.getKey());
               Iterator propertyIterator = memberProfile.properties.entrySet().iterator();

               while(propertyIterator.hasNext()) {
                  Entry memberProperty = (Entry)propertyIterator.next();
                  String attributeName = (String)memberProperty.getKey();
                  Iterator valueIterator = ((List)memberProperty.getValue()).iterator();

                  while(valueIterator.hasNext()) {
                     String attributeValue = (String)valueIterator.next();
                     if(other == null || other.extension.number.equals(attributeValue)) {
                        Set targetSet = this.setFor(result, attributeName, attributeValue);
                        targetSet.addAll((Collection)propertyEntry.getValue());
                     }
                  }
               }
            }
         }
      }

      return result;
   }


   private Set setFor(Map map, String key, String value) {
      // Example: key "role", value "x" gives "role:x". Inputs containing ':' can collide, e.g.
      // ("a:b","c") and ("a","b:c").
      String pairKey = key + ":" + value;
      Set set = (Set)map.get(pairKey);
      if(set == null) {
         set = new TreeSet();
         map.put(pairKey, set);
      }
      return set;
   }
}
