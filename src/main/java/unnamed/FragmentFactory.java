/*
 * Resolves fragment classes by name through a static two-level cache, keyed by ClassLoader and
 * then by class name. Lookup failures are turned into Fragment.InstantiationException. Subclasses
 * supply instantiate.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;

public abstract class FragmentFactory {
   public static final SimpleArrayMap classCache = new SimpleArrayMap(0);

   /**
    * Keying by loader keeps equal names from different loaders apart. An inner map is created on a
    * loader's first lookup. Class.forName runs with initialize false, so static initializers do
    * not run here. A missing class throws before anything is cached, so the next call retries the
    * load.
    */
   public static Class findFragmentClass(ClassLoader loader, String className) throws ClassNotFoundException {
      SimpleArrayMap cache = classCache;
      SimpleArrayMap found = (SimpleArrayMap)cache.get(loader);
      SimpleArrayMap loaderCache = found;
      if(found == null) {
         loaderCache = new SimpleArrayMap(0);
         cache.put(loader, loaderCache);
      }

      Class clazz = (Class)loaderCache.get(className);
      if(clazz == null) {
         clazz = Class.forName(className, false, loader);
         loaderCache.put(className, clazz);
         return clazz;
      } else {
         return clazz;
      }
   }

   /**
    * Wraps both failure kinds in InstantiationException with a message naming the class.
    */
   public static Class loadFragmentClass(ClassLoader loader, String className) {
      Class clazz;
      try {
         clazz = findFragmentClass(loader, className);
      } catch (ClassNotFoundException e) {
         throw new Fragment.InstantiationException(String.join("", "Unable to instantiate fragment ", className, ": make sure class name exists"), e);
      } catch (ClassCastException e) {
         throw new Fragment.InstantiationException(String.join("", "Unable to instantiate fragment ", className, ": make sure class is a valid subclass of Fragment"), e);
      }

      return clazz;
   }

   public abstract Fragment instantiate(String className);
}
