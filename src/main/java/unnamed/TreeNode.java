/*
 * Tree node holding an optional item, a list of child values and an optional label. When a label
 * is given, the constructor also builds an unlabeled copy whose item and children are each
 * duplicated through NodeValue.copy. An unlabeled node has no copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TreeNode {
   /**
    * Null when label is null; the copy is built without a label, so it never has a copy of its own
    * and construction recurses only one level.
    */
   public final TreeNode copy;
   public final NodeValue item;
   public final List children;
   public final String label;

   public TreeNode(NodeValue item, List children, String label) {
      super();
      // A null children list throws NullPointerException here.
      children.getClass();
      this.item = item;
      this.children = children;
      this.label = label;
      TreeNode unlabeled = null;
      if(label != null) {
         NodeValue itemCopy;
         if(item != null) {
            itemCopy = item.copy();
         } else {
            itemCopy = null;
         }

         // Uses the size of children as the initial capacity when it is a Collection, and
         // otherwise 10.
         ArrayList copies = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(children, 10));
         Iterator iterator = children.iterator();

         while(iterator.hasNext()) {
            NodeValue child = (NodeValue)iterator.next();
            if(child != null) {
               NodeValue childCopy = child.copy();
               copies.add(childCopy);
            } else {
               // Null children stay null in the copy, so positions line up with the original list.
               copies.add((Object)null);
            }
         }

         unlabeled = new TreeNode(itemCopy, copies, (String)null);
      }

      this.copy = unlabeled;
   }
}
