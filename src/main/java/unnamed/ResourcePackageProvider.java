/*
 * Package provider backed by built-in definitions that are loaded from resources. classesCache is
 * a memoized function that the storage manager creates from a CaseFunction bound to this provider.
 * It maps a package name to a fragment, and the fragment may be null. createDescriptorFor performs
 * the load: only names under the built-ins package get a file path, and the stream from that path
 * goes to CommonUtils.loadBuiltInsPackage. getPackageFragments always returns an empty set, while
 * the list and collect methods go through the cache.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

public final class ResourcePackageProvider implements PackageProvider {
   public final MemoizedFunction classesCache;
   public final ModuleDescriptor components;
   public DeserializationComponents cachedScope;
   public final StorageManager storageManager;

   public ResourcePackageProvider(StorageManager storageManager, MultiHolder finder, ModuleDescriptor components) {
      this.storageManager = storageManager;
      this.components = components;
      CaseFunction factory = new CaseFunction(2, this);
      this.classesCache = storageManager.createCache(factory);
   }

   @Override
   public final Collection getPackageFragments(Factory2 fqName, Function1 nameFilter) {
      // getClass serves only as a null check, so a null fqName throws NullPointerException.
      fqName.getClass();
      return EmptySet.INSTANCE;
   }

   @Override
   public final boolean isEmpty(Factory2 fqName) {
      fqName.getClass();
      MemoizedFunction cache = this.classesCache;
      // This reads the backing map directly, so it neither computes nor stores a missing entry; an
      // entry still marked COMPUTING counts as a miss.
      Object fragment = ((ConcurrentHashMap)cache.cache).get(fqName);
      // use the cached value when present, else look the package up directly
      if (fragment != null && fragment != NotValue.COMPUTING) {
         fragment = (PackageFragment)cache.invoke(fqName);
      } else {
         // The direct lookup result is not stored in classesCache, so isEmpty never fills the
         // cache on a miss.
         fragment = this.createDescriptorFor(fqName);
      }

      return fragment == null;
   }

   @Override
   public final List getPackageFragmentList(Factory2 fqName) {
      fqName.getClass();
      return Collections2.listOfNotNull(this.classesCache.invoke(fqName));
   }

   @Override
   public final void collectPackageFragments(Factory2 fqName, ArrayList fragments) {
      fqName.getClass();
      Object fragment = this.classesCache.invoke(fqName);
      if (fragment != null) {
         fragments.add(fragment);
      }

   }

   public final BuiltInsPackageFragment createDescriptorFor(Factory2 fqName) {
      fqName.getClass();
      TransitionKey packageName = BuiltInNames.BUILT_INS_PACKAGE_NAME;
      packageName.getClass();
      InputStream stream = null;
      // Names outside the built-ins package never reach the resource loader, so they yield null.
      if (fqName.path.startsWith(packageName)) {
         BuiltInSerializerProtocol.INSTANCE.getClass();
         String filePath = BuiltInSerializerProtocol.getBuiltInsFilePath(fqName);
         stream = BuiltInsResourceLoader.load(filePath);
      }

      // A resource that cannot be found leaves stream null, and the method returns null as well.
      if (stream != null) {
         return CommonUtils.loadBuiltInsPackage(fqName, this.storageManager, this.components, stream);
      }

      return null;
   }
}
