/*
 * Builds and hands out the app's object graph: the constructor stores the Application and the
 * module instances, then creates one provider per binding id, and the public methods assemble use
 * cases and helpers from those providers. Each provider gets this component plus an integer id;
 * the ones wrapped by DoubleCheck.provider give back one shared instance, while the rest come from
 * CachedProviders, FactoryProviders or a bare SwitchingProvider. Small builders such as
 * caseEnvironment(), userRightsFetcher(), requestContext() and mediaStore() return a new object on
 * every call, and the larger methods call them repeatedly. As a result, one top-level call can
 * create many short-lived helpers around a few shared gateways. The constructor itself makes no
 * get() call, so nothing behind a provider is built until a method here, or another provider,
 * first asks for it.
 */
package unnamed;

import android.app.Application;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.ui.DownloadIcon_Old;
import com.solvirel.external.epubviewer.impl.EpubViewerController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.LinkedHashMap;
import java.util.Locale;

import kotlin.coroutines.CoroutineContext;

/**
 * Every binding sits in a final field, so the wiring is fixed once the constructor returns.
 * Methods below only read these fields, casting each get() result to the type the target
 * constructor expects.
 */
public final class AppComponent2 {
  /**
   * Supplied at construction and handed on wherever a Context is needed: ImageStore, MediaStore,
   * RequestContext, ConnectionStatus and OnlinePolicy.
   */
  public final Application application;
  public final FeatureModule featureModule;
  public final DataModule dataModule;
  public final AppModule appModule;
  public final ReaderModule readerModule;
  public final StorageModule storageModule;
  /**
   * Filled from the constructor's second parameter, while readerModule comes from the third. Both
   * have the same type, so only argument position tells them apart.
   */
  public final ReaderModule secondReaderModule;
  public final NetworkModule networkModule;
  /**
   * Filled from the constructor's sixth parameter, while storageModule comes from the eleventh.
   * The same positional rule applies as for the two reader modules.
   */
  public final StorageModule secondStorageModule;
  public final DatabaseModule databaseModule;
  public final DownloadModule downloadModule;
  public final SyncModule syncModule;
  public final SearchModule searchModule;
  /**
   * Provider fields are named either after the type their result is cast to or after the id they
   * were created with. The id passed in the constructor, not the field name, selects the binding:
   * for example, dataGatewayProvider is created with id 66.
   */
  public final Provider provider1;
  public final Provider provider2;
  /**
   * Created with id 4 and read by nearly every method here, which casts the result to
   * DispatcherSet. metadata-style consumers in contentLoader() cast it to DispatcherSource
   * instead.
   */
  public final Provider dispatcherSetProvider;
  public final Provider fileGatewayProvider;
  public final Provider provider7;
  public final Provider networkClientProvider;
  public final Provider apiConfigProvider;
  public final Provider contentStoreProvider;
  public final Provider provider11;
  public final Provider imageLoaderProvider;
  public final Provider provider15;
  public final Provider provider14;
  public final Provider provider16;
  public final Provider provider17;
  public final Provider provider13;
  public final Provider readerSettingsProvider;
  public final Provider connectivityMonitorProvider;
  public final Provider localeSourceProvider;
  public final Provider appEventsProvider;
  public final Provider timeSourceProvider;
  public final Provider epubViewerControllerProvider;
  public final Provider libraryGatewayProvider;
  public final Provider purchaseGatewayProvider;
  public final Provider provider24;
  public final Provider provider25;
  public final Provider provider26;
  public final Provider provider27;
  public final Provider provider28;
  public final Provider provider29;
  public final Provider cacheConfigProvider;
  public final Provider provider31;
  public final Provider provider34;
  public final Provider provider33;
  public final Provider provider32;
  public final Provider trackingGatewayProvider;
  public final Provider provider35;
  public final Provider provider36;
  public final Provider provider37;
  public final Provider provider38;
  public final Provider provider41;
  public final Provider provider42;
  public final Provider provider46;
  public final Provider provider45;
  public final Provider provider48;
  public final Provider provider47;
  /**
   * Kept as a bare SwitchingProvider with id 44, without a DoubleCheck wrapper. Any get() on it
   * therefore goes straight to that SwitchingProvider.
   */
  public final SwitchingProvider switchingProvider44;
  public final Provider provider43;
  public final Provider provider49;
  public final Provider provider40;
  public final Provider downloadTrackerProvider;
  public final Provider provider50;
  public final Provider provider53;
  public final Provider provider52;
  public final Provider provider51;
  public final Provider provider54;
  public final Provider provider55;
  public final Provider provider56;
  public final Provider authGatewayProvider;
  public final Provider provider58;
  public final Provider provider59;
  public final Provider provider60;
  public final Provider provider61;
  public final Provider userGatewayProvider;
  public final Provider preferenceGatewayProvider;
  public final Provider activityTrackerProvider;
  public final Provider accountGatewayProvider;
  public final Provider provider67;
  /**
   * The single SwitchingProvider for id 69. It is shared by scopedProvider69 and
   * secondScopedProvider69.
   */
  public final SwitchingProvider switchingProvider69;
  public final Provider scopedProvider69;
  public final Provider provider70;
  public final Provider provider71;
  public final Provider provider68;
  public final Provider themeStoreProvider;
  public final Provider provider73;
  public final Provider provider74;
  public final Provider provider75;
  public final Provider provider76;
  public final Provider provider77;
  public final Provider provider78;
  public final Provider provider79;
  public final Provider provider80;
  public final Provider provider83;
  public final Provider provider82;
  public final Provider provider81;
  public final Provider provider86;
  public final Provider provider85;
  public final Provider provider84;
  public final Provider provider87;
  /**
   * A second DoubleCheck around switchingProvider69. Each DoubleCheck caches its own first result,
   * so this field and scopedProvider69 are not guaranteed to hand out the same instance.
   */
  public final Provider secondScopedProvider69;
  public final Provider provider88;
  public final Provider provider89;
  public final Provider provider90;
  public final Provider provider92;
  public final Provider provider93;
  public final Provider provider91;
  public final Provider provider94;
  /**
   * Source of the DataGateway that almost every case receives. Because it comes from
   * CachedProviders with id 66, how often its instance is rebuilt depends on that factory, not on
   * this class.
   */
  public final Provider dataGatewayProvider;
  public final Provider offlineGatewayProvider;
  public final Provider provider100;
  public final Provider provider99;
  public final Provider provider98;
  public final Provider provider102;
  public final Provider provider103;
  public final Provider provider101;
  public final Provider provider104;
  public final Provider provider106;
  public final Provider provider105;
  public final Provider provider107;
  public final Provider provider108;
  public final Provider provider97;
  /**
   * Wrapped by DoubleCheck with id 96. Every case built here therefore shares the one
   * AnalyticsTracker made on the first get().
   */
  public final Provider analyticsTrackerProvider;
  /**
   * A bare SwitchingProvider with id 109. workflowCase() hands the provider object itself to
   * WorkflowCase, while historyCaseWithObserver() takes a single instance from it at build time.
   */
  public final SwitchingProvider caseObserverProvider;
  public final Provider keyValueStoreProvider;
  public final Provider provider112;
  public final Provider provider111;
  public final Provider audioBookGatewayProvider;
  public final Provider provider114;
  public final Provider provider116;
  public final Provider provider117;
  public final Provider provider118;
  public final Provider provider119;
  public final Provider provider120;
  public final Provider provider121;
  public final Provider messageGatewayProvider;
  /**
   * Ids 122 and 124 to 133 are held as unwrapped SwitchingProvider objects. No DoubleCheck caching
   * applies to them.
   */
  public final SwitchingProvider switchingProvider122;
  public final SwitchingProvider switchingProvider124;
  public final SwitchingProvider switchingProvider125;
  public final SwitchingProvider switchingProvider126;
  public final SwitchingProvider switchingProvider127;
  public final SwitchingProvider switchingProvider128;
  public final SwitchingProvider switchingProvider129;
  public final SwitchingProvider switchingProvider130;
  public final SwitchingProvider switchingProvider131;
  public final SwitchingProvider switchingProvider132;
  public final SwitchingProvider switchingProvider133;
  public final Provider provider136;
  public final Provider provider137;
  public final Provider mediaGatewayProvider;
  public final Provider provider138;
  public final Provider provider139;
  /**
   * Ids 134 and 140 to 145 are likewise unwrapped SwitchingProvider objects.
   */
  public final SwitchingProvider switchingProvider134;
  public final SwitchingProvider switchingProvider140;
  public final SwitchingProvider switchingProvider141;
  public final SwitchingProvider switchingProvider142;
  public final SwitchingProvider switchingProvider143;
  public final SwitchingProvider switchingProvider144;
  public final SwitchingProvider switchingProvider145;
  public final Provider provider113;
  public final Provider provider146;
  public final Provider provider148;
  public final Provider provider149;
  public final Provider provider150;
  public final Provider provider151;
  public final Provider provider152;
  public final Provider provider153;
  public final Provider provider154;
  public final Provider provider155;
  public final Provider provider156;
  public final Provider provider157;
  public final Provider provider158;
  public final Provider provider159;
  public final Provider provider160;
  public final Provider provider161;
  public final Provider provider162;
  public final Provider provider163;
  public final Provider provider164;
  public final Provider provider165;
  public final Provider provider169;
  public final Provider provider168;
  public final Provider provider170;
  public final Provider provider167;
  public final Provider provider166;
  public final Provider provider171;
  public final Provider provider172;
  public final Provider provider173;
  public final Provider provider174;
  public final Provider provider147;
  public final Provider provider175;
  public final Provider provider176;
  public final Provider provider177;
  public final Provider provider178;
  public final Provider provider179;
  public final Provider provider180;
  public final Provider provider181;
  public final SwitchingProvider switchingProvider182;
  public final Provider provider183;
  public final Provider provider185;
  public final Provider provider186;
  public final Provider provider184;
  public final Provider provider187;
  public final Provider provider188;
  public final Provider provider189;
  public final Provider provider190;
  public final Provider provider191;
  public final Provider provider193;
  public final Provider provider192;
  public final Provider provider195;
  public final Provider provider194;

  /**
   * The two ReaderModule parameters and the two StorageModule parameters share a type, so swapping
   * them at a call site still compiles but rewires the graph. Keep the order: secondReaderModule
   * second, readerModule third, secondStorageModule sixth, storageModule eleventh.
   */
  public AppComponent2(AppModule appModule, ReaderModule secondReaderModule, ReaderModule readerModule,
      FeatureModule featureModule, NetworkModule networkModule, StorageModule secondStorageModule,
      DatabaseModule databaseModule, SearchModule searchModule, DatabaseConfigModule databaseConfigModule,
      DataModule dataModule, StorageModule storageModule, SyncModule syncModule, DownloadModule downloadModule,
      Application application) {
    this.application = application;
    this.featureModule = featureModule;
    this.dataModule = dataModule;
    this.appModule = appModule;
    this.readerModule = readerModule;
    this.storageModule = storageModule;
    this.secondReaderModule = secondReaderModule;
    this.networkModule = networkModule;
    this.secondStorageModule = secondStorageModule;
    this.databaseModule = databaseModule;
    this.downloadModule = downloadModule;
    this.syncModule = syncModule;
    this.searchModule = searchModule;
    // Each provider is handed this while later fields are still unassigned. No statement in the
    // constructor calls get(), so objects are first built only after every field has been set.
    provider1 = CachedProviders.create(this, 1);
    provider2 = CachedProviders.create(this, 2);
    // Creation order does not follow the ids: id 4 is created before id 3 here, and id 0 appears
    // much later. Reordering these lines does not change which binding a field points to.
    dispatcherSetProvider = CachedProviders.create(this, 4);
    // DoubleCheck.provider caches the first get() result and returns it on every later call. It
    // uses locking so that concurrent first calls still end up with one instance.
    fileGatewayProvider = DoubleCheck.provider(new SwitchingProvider(this, 3));
    provider7 = CachedProviders.create(this, 7);
    networkClientProvider = DoubleCheck.provider(new SwitchingProvider(this, 6));
    apiConfigProvider = CachedProviders.create(this, 8);
    contentStoreProvider = CachedProviders.create(this, 9);
    provider11 = CachedProviders.create(this, 11);
    imageLoaderProvider = CachedProviders.create(this, 10);
    provider15 = CachedProviders.create(this, 15);
    provider14 = CachedProviders.create(this, 14);
    provider16 = CachedProviders.create(this, 16);
    provider17 = CachedProviders.create(this, 17);
    provider13 = CachedProviders.create(this, 13);
    readerSettingsProvider = CachedProviders.create(this, 12);
    connectivityMonitorProvider = CachedProviders.create(this, 19);
    localeSourceProvider = CachedProviders.create(this, 18);
    appEventsProvider = DoubleCheck.provider(new SwitchingProvider(this, 20));
    timeSourceProvider = CachedProviders.create(this, 21);
    epubViewerControllerProvider = CachedProviders.create(this, 22);
    libraryGatewayProvider = CachedProviders.create(this, 23);
    purchaseGatewayProvider = CachedProviders.create(this, 5);
    provider24 = CachedProviders.create(this, 24);
    provider25 = CachedProviders.create(this, 25);
    provider26 = CachedProviders.create(this, 26);
    provider27 = CachedProviders.create(this, 27);
    provider28 = CachedProviders.create(this, 28);
    provider29 = CachedProviders.create(this, 29);
    cacheConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 30));
    provider31 = CachedProviders.create(this, 31);
    provider34 = CachedProviders.create(this, 34);
    provider33 = CachedProviders.create(this, 33);
    provider32 = CachedProviders.create(this, 32);
    // Id 0 is the tracking gateway binding, assigned here after ids up to 34. The id carries the
    // meaning, not the position.
    trackingGatewayProvider = CachedProviders.create(this, 0);
    provider35 = CachedProviders.create(this, 35);
    provider36 = CachedProviders.create(this, 36);
    provider37 = CachedProviders.create(this, 37);
    provider38 = CachedProviders.create(this, 38);
    provider41 = CachedProviders.create(this, 41);
    provider42 = DoubleCheck.provider(new SwitchingProvider(this, 42));
    provider46 = CachedProviders.create(this, 46);
    provider45 = DoubleCheck.provider(new SwitchingProvider(this, 45));
    provider48 = CachedProviders.create(this, 48);
    provider47 = CachedProviders.create(this, 47);
    // Created without DoubleCheck, so id 44 gets no instance caching from this class.
    switchingProvider44 = new SwitchingProvider(this, 44);
    provider43 = CachedProviders.create(this, 43);
    provider49 = CachedProviders.create(this, 49);
    provider40 = CachedProviders.create(this, 40);
    downloadTrackerProvider = CachedProviders.create(this, 39);
    provider50 = CachedProviders.create(this, 50);
    provider53 = CachedProviders.create(this, 53);
    provider52 = CachedProviders.create(this, 52);
    provider51 = CachedProviders.create(this, 51);
    provider54 = CachedProviders.create(this, 54);
    provider55 = CachedProviders.create(this, 55);
    provider56 = CachedProviders.create(this, 56);
    authGatewayProvider = CachedProviders.create(this, 57);
    provider58 = CachedProviders.create(this, 58);
    provider59 = CachedProviders.create(this, 59);
    provider60 = CachedProviders.create(this, 60);
    provider61 = CachedProviders.create(this, 61);
    userGatewayProvider = CachedProviders.create(this, 62);
    preferenceGatewayProvider = CachedProviders.create(this, 63);
    activityTrackerProvider = CachedProviders.create(this, 64);
    accountGatewayProvider = DoubleCheck.provider(new SwitchingProvider(this, 65));
    provider67 = CachedProviders.create(this, 67);
    // Created once and stored so that it can be wrapped twice, here and again for
    // secondScopedProvider69.
    switchingProvider69 = new SwitchingProvider(this, 69);
    scopedProvider69 = DoubleCheck.provider(switchingProvider69);
    provider70 = CachedProviders.create(this, 70);
    provider71 = DoubleCheck.provider(new SwitchingProvider(this, 71));
    provider68 = CachedProviders.create(this, 68);
    themeStoreProvider = CachedProviders.create(this, 72);
    provider73 = CachedProviders.create(this, 73);
    provider74 = DoubleCheck.provider(new SwitchingProvider(this, 74));
    provider75 = DoubleCheck.provider(new SwitchingProvider(this, 75));
    provider76 = DoubleCheck.provider(new SwitchingProvider(this, 76));
    provider77 = DoubleCheck.provider(new SwitchingProvider(this, 77));
    provider78 = CachedProviders.create(this, 78);
    provider79 = CachedProviders.create(this, 79);
    provider80 = DoubleCheck.provider(new SwitchingProvider(this, 80));
    provider83 = CachedProviders.create(this, 83);
    provider82 = CachedProviders.create(this, 82);
    provider81 = DoubleCheck.provider(new SwitchingProvider(this, 81));
    provider86 = CachedProviders.create(this, 86);
    provider85 = CachedProviders.create(this, 85);
    provider84 = DoubleCheck.provider(new SwitchingProvider(this, 84));
    provider87 = CachedProviders.create(this, 87);
    // Wraps the same switchingProvider69 object as scopedProvider69, but inside a separate
    // DoubleCheck with its own cache.
    secondScopedProvider69 = DoubleCheck.provider(switchingProvider69);
    provider88 = DoubleCheck.provider(new SwitchingProvider(this, 88));
    provider89 = CachedProviders.create(this, 89);
    provider90 = DoubleCheck.provider(new SwitchingProvider(this, 90));
    provider92 = CachedProviders.create(this, 92);
    provider93 = CachedProviders.create(this, 93);
    this.provider91 = DoubleCheck.provider(new SwitchingProvider(this, 91));
    provider94 = CachedProviders.create(this, 94);
    // Id 66 is created only after ids 67 to 94.
    dataGatewayProvider = CachedProviders.create(this, 66);
    offlineGatewayProvider = CachedProviders.create(this, 95);
    provider100 = CachedProviders.create(this, 100);
    provider99 = CachedProviders.create(this, 99);
    provider98 = CachedProviders.create(this, 98);
    provider102 = DoubleCheck.provider(new SwitchingProvider(this, 102));
    provider103 = CachedProviders.create(this, 103);
    provider101 = CachedProviders.create(this, 101);
    provider104 = CachedProviders.create(this, 104);
    provider106 = DoubleCheck.provider(new SwitchingProvider(this, 106));
    provider105 = CachedProviders.create(this, 105);
    provider107 = CachedProviders.create(this, 107);
    provider108 = CachedProviders.create(this, 108);
    provider97 = CachedProviders.create(this, 97);
    analyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider(this, 96));
    // Left unwrapped on purpose by construction, so caseObserverProvider.get() is not cached here.
    caseObserverProvider = new SwitchingProvider(this, 109);
    keyValueStoreProvider = CachedProviders.create(this, 110);
    provider112 = CachedProviders.create(this, 112);
    provider111 = CachedProviders.create(this, 111);
    audioBookGatewayProvider = DoubleCheck.provider(new SwitchingProvider(this, 115));
    // From here on, some ids are created through FactoryProviders rather than CachedProviders.
    // Which of the two a field uses is fixed at this line.
    provider114 = FactoryProviders.create(this, 114);
    provider116 = FactoryProviders.create(this, 116);
    provider117 = FactoryProviders.create(this, 117);
    provider118 = FactoryProviders.create(this, 118);
    provider119 = FactoryProviders.create(this, 119);
    provider120 = FactoryProviders.create(this, 120);
    provider121 = FactoryProviders.create(this, 121);
    messageGatewayProvider = CachedProviders.create(this, 123);
    // These eleven SwitchingProvider objects, ids 122 and 124 to 133, are stored bare.
    switchingProvider122 = new SwitchingProvider(this, 122);
    switchingProvider124 = new SwitchingProvider(this, 124);
    switchingProvider125 = new SwitchingProvider(this, 125);
    switchingProvider126 = new SwitchingProvider(this, 126);
    switchingProvider127 = new SwitchingProvider(this, 127);
    switchingProvider128 = new SwitchingProvider(this, 128);
    switchingProvider129 = new SwitchingProvider(this, 129);
    switchingProvider130 = new SwitchingProvider(this, 130);
    switchingProvider131 = new SwitchingProvider(this, 131);
    switchingProvider132 = new SwitchingProvider(this, 132);
    switchingProvider133 = new SwitchingProvider(this, 133);
    provider136 = DoubleCheck.provider(new SwitchingProvider(this, 136));
    provider137 = DoubleCheck.provider(new SwitchingProvider(this, 137));
    mediaGatewayProvider = CachedProviders.create(this, 135);
    provider138 = CachedProviders.create(this, 138);
    provider139 = CachedProviders.create(this, 139);
    // A second run of bare SwitchingProvider objects, for ids 134 and 140 to 145.
    switchingProvider134 = new SwitchingProvider(this, 134);
    switchingProvider140 = new SwitchingProvider(this, 140);
    switchingProvider141 = new SwitchingProvider(this, 141);
    switchingProvider142 = new SwitchingProvider(this, 142);
    switchingProvider143 = new SwitchingProvider(this, 143);
    switchingProvider144 = new SwitchingProvider(this, 144);
    switchingProvider145 = new SwitchingProvider(this, 145);
    provider113 = FactoryProviders.create(this, 113);
    provider146 = CachedProviders.create(this, 146);
    provider148 = FactoryProviders.create(this, 148);
    provider149 = FactoryProviders.create(this, 149);
    provider150 = FactoryProviders.create(this, 150);
    provider151 = FactoryProviders.create(this, 151);
    provider152 = FactoryProviders.create(this, 152);
    provider153 = FactoryProviders.create(this, 153);
    provider154 = FactoryProviders.create(this, 154);
    provider155 = FactoryProviders.create(this, 155);
    provider156 = FactoryProviders.create(this, 156);
    provider157 = FactoryProviders.create(this, 157);
    provider158 = FactoryProviders.create(this, 158);
    provider159 = FactoryProviders.create(this, 159);
    provider160 = FactoryProviders.create(this, 160);
    provider161 = FactoryProviders.create(this, 161);
    provider162 = FactoryProviders.create(this, 162);
    provider163 = FactoryProviders.create(this, 163);
    provider164 = FactoryProviders.create(this, 164);
    provider165 = FactoryProviders.create(this, 165);
    provider169 = CachedProviders.create(this, 169);
    provider168 = CachedProviders.create(this, 168);
    provider170 = CachedProviders.create(this, 170);
    provider167 = CachedProviders.create(this, 167);
    provider166 = FactoryProviders.create(this, 166);
    provider171 = FactoryProviders.create(this, 171);
    provider172 = FactoryProviders.create(this, 172);
    provider173 = FactoryProviders.create(this, 173);
    provider174 = FactoryProviders.create(this, 174);
    provider147 = CachedProviders.create(this, 147);
    provider175 = DoubleCheck.provider(new SwitchingProvider(this, 175));
    provider176 = CachedProviders.create(this, 176);
    provider177 = CachedProviders.create(this, 177);
    provider178 = CachedProviders.create(this, 178);
    provider179 = CachedProviders.create(this, 179);
    provider180 = CachedProviders.create(this, 180);
    provider181 = CachedProviders.create(this, 181);
    switchingProvider182 = new SwitchingProvider(this, 182);
    provider183 = CachedProviders.create(this, 183);
    provider185 = CachedProviders.create(this, 185);
    provider186 = CachedProviders.create(this, 186);
    provider184 = CachedProviders.create(this, 184);
    provider187 = DoubleCheck.provider(new SwitchingProvider(this, 187));
    provider188 = CachedProviders.create(this, 188);
    provider189 = CachedProviders.create(this, 189);
    provider190 = CachedProviders.create(this, 190);
    provider191 = CachedProviders.create(this, 191);
    provider193 = DoubleCheck.provider(new SwitchingProvider(this, 193));
    provider192 = CachedProviders.create(this, 192);
    provider195 = DoubleCheck.provider(new SwitchingProvider(this, 195));
    provider194 = CachedProviders.create(this, 194);
  }

  /**
   * Static accessor that returns the Application stored at construction. It takes the component
   * explicitly instead of using an instance method.
   */
  public static Application getApplication(AppComponent2 component) {
    return component.application;
  }

  /**
   * Every call builds a new ReadCase and a new CaseEnvironment, passing through the number 20. The
   * argument order, with UserGateway first, selects a specific ReadCase constructor overload.
   */
  public final ReadCase readCaseVariant20() {
    return new ReadCase((UserGateway) userGatewayProvider.get(), (DataGateway) dataGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 20);
  }

  /**
   * Builds a GetCase with DataGateway first and the number 18. As with all these methods, argument
   * types and order pick the overload, so rearranging them can bind a different constructor or
   * fail to compile.
   */
  public final GetCase getCaseVariant18() {
    return new GetCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 18);
  }

  /**
   * Uses the same argument types as readCaseVariant20(), but with DataGateway before UserGateway
   * and the number 21. That puts it on a different ReadCase overload.
   */
  public final ReadCase readCaseVariant21() {
    return new ReadCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 21);
  }

  /**
   * Nests two freshly built cases, historyCase() and networkCase(). Each of these builds its own
   * CaseEnvironment, so one call creates two environments.
   */
  public final HistoryCase historyCaseWithNetwork() {
    return new HistoryCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (DispatcherSet) dispatcherSetProvider.get(), historyCase(), networkCase());
  }

  public final QueryCase queryCaseVariant21() {
    return new QueryCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (DispatcherSet) dispatcherSetProvider.get(), 21);
  }

  /**
   * Takes exactly one observer from caseObserverProvider at build time. It also nests
   * loadCaseWithTrackerAndRights(), which creates its own UserRightsFetcher and, through it,
   * another CaseEnvironment.
   */
  public final HistoryCase historyCaseWithObserver() {
    return new HistoryCase((DataGateway) dataGatewayProvider.get(), (CaseObserver) caseObserverProvider.get(),
        loadCaseWithTrackerAndRights(), (DispatcherSet) dispatcherSetProvider.get(), caseEnvironment(),
        (AnalyticsTracker) analyticsTrackerProvider.get());
  }

  public final NotifyCase notifyCase() {
    return new NotifyCase((UserGateway) userGatewayProvider.get(), caseEnvironment(),
        (DataGateway) dataGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get());
  }

  /**
   * Combines two inner LoadCase objects, loadCaseWithEnvironmentAndRights() and loadCase(). These
   * produce three CaseEnvironment instances in total, one of them through the inner
   * userRightsFetcher().
   */
  public final LoadCase loadCaseWithLoaders() {
    return new LoadCase((DataGateway) dataGatewayProvider.get(), (AnalyticsTracker) analyticsTrackerProvider.get(),
        (DispatcherSet) dispatcherSetProvider.get(), loadCaseWithEnvironmentAndRights(), loadCase());
  }

  /**
   * Gets rights data through a new UserRightsFetcher. That fetcher builds its own CaseEnvironment,
   * separate from the one passed directly.
   */
  public final LoadCase loadCaseWithRights() {
    return new LoadCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), userRightsFetcher(), (DispatcherSet) dispatcherSetProvider.get());
  }

  /**
   * Calls scheduler() directly and again inside caseEnvironment(). Both go through the
   * null-checked module binding.
   */
  public final EntitlementCase entitlementCaseWithScheduler() {
    return new EntitlementCase(caseEnvironment(), scheduler(), (DispatcherSet) dispatcherSetProvider.get());
  }

  public final QueryCase queryCaseVariant23() {
    return new QueryCase((UserGateway) userGatewayProvider.get(), (DataGateway) dataGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 23);
  }

  /**
   * The basic LoadCase: gateways, one CaseEnvironment and dispatchers, with no extra number.
   */
  public final LoadCase loadCase() {
    return new LoadCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get());
  }

  public final QueryCase queryCaseVariant24() {
    return new QueryCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (DispatcherSet) dispatcherSetProvider.get(), 24);
  }

  /**
   * Collects all twelve constructor arguments into locals first, so the order of these calls fixes
   * the order in which nested objects are built. Counting the nested builders, one call creates 10
   * CaseEnvironment instances: 1 in readCaseVariant24(), 1 through getCaseWithRights(), 2 in
   * itemStateCase(), 4 in viewCase(), 1 in readCaseVariant7() and 1 directly.
   */
  public final WorkflowCase workflowCase() {
    DataGateway dataGateway = (DataGateway) dataGatewayProvider.get();
    ReadCase readCase = readCaseVariant24();
    GetCase getCase = getCaseWithRights();
    ItemStateCase itemStateCase = itemStateCase();
    // The default coroutine context comes from the AppModule binding and is not null-checked here.
    CoroutineContext context = AppModuleBindings.provideDefaultContext(appModule);
    ViewCase viewCase = viewCase();
    ReadCase trackedReadCase = readCaseVariant7();
    AnalyticsTracker analyticsTracker = (AnalyticsTracker) analyticsTrackerProvider.get();
    UserGateway userGateway = (UserGateway) userGatewayProvider.get();
    CaseEnvironment environment = caseEnvironment();
    DispatcherSet dispatchers = (DispatcherSet) dispatcherSetProvider.get();
    // Passes the provider itself, not an instance, so WorkflowCase decides when and how often to
    // call get().
    SwitchingProvider observerProvider = this.caseObserverProvider;
    return new WorkflowCase(dataGateway, readCase, getCase, itemStateCase, observerProvider, context, viewCase,
        trackedReadCase, analyticsTracker, userGateway, environment, dispatchers);
  }

  /**
   * Like loadCaseVariant11(), loadCaseVariant14() and loadCaseVariant20(), this uses the same
   * argument order and differs only in the trailing number, here 8.
   */
  public final LoadCase loadCaseVariant8() {
    return new LoadCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (AnalyticsTracker) analyticsTrackerProvider.get(), caseEnvironment(),
        (DispatcherSet) dispatcherSetProvider.get(), 8);
  }

  /**
   * Uses the single AppEvents instance from the DoubleCheck-wrapped appEventsProvider, so these
   * cases observe the same event source.
   */
  public final EntitlementCase entitlementCaseWithEvents() {
    return new EntitlementCase((DataGateway) dataGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get(),
        (AppEvents) appEventsProvider.get());
  }

  public final ReadCase readCaseVariant24() {
    return new ReadCase((UserGateway) userGatewayProvider.get(), (DataGateway) dataGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 24);
  }

  /**
   * Receives both the main dispatcher from the AppModule binding and the full DispatcherSet.
   */
  public final HistoryCase historyCaseWithDispatcher() {
    return new HistoryCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (AnalyticsTracker) analyticsTrackerProvider.get(), AppModuleBindings.provideMainDispatcher(appModule),
        (DispatcherSet) dispatcherSetProvider.get());
  }

  /**
   * Same shape as loadCaseVariant8(), with the number 11.
   */
  public final LoadCase loadCaseVariant11() {
    return new LoadCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (AnalyticsTracker) analyticsTrackerProvider.get(), caseEnvironment(),
        (DispatcherSet) dispatcherSetProvider.get(), 11);
  }

  /**
   * The smallest EntitlementCase form: one gateway, dispatchers and the number 16.
   * entitlementCaseVariant17() differs only in the number.
   */
  public final EntitlementCase entitlementCaseVariant16() {
    return new EntitlementCase((DataGateway) dataGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get(), 16);
  }

  public final QueryCase queryCaseVariant25() {
    return new QueryCase((UserGateway) userGatewayProvider.get(), (DataGateway) dataGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 25);
  }

  public final EntitlementCase entitlementCaseVariant17() {
    return new EntitlementCase((DataGateway) dataGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get(), 17);
  }

  /**
   * Builds a new UserRightsFetcher for each WatchCase. That fetcher brings its own
   * CaseEnvironment.
   */
  public final WatchCase watchCase() {
    return new WatchCase((DataGateway) dataGatewayProvider.get(), userRightsFetcher(),
        (DispatcherSet) dispatcherSetProvider.get());
  }

  /**
   * messageGatewayProvider is created with id 123 through CachedProviders.
   */
  public final EntitlementCase entitlementCaseWithMessages() {
    return new EntitlementCase((DataGateway) dataGatewayProvider.get(), (MessageGateway) messageGatewayProvider.get(),
        (DispatcherSet) dispatcherSetProvider.get());
  }

  public final ReadCase readCaseVariant28() {
    return new ReadCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 28);
  }

  public final EntitlementCase entitlementCaseVariant21() {
    return new EntitlementCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (DispatcherSet) dispatcherSetProvider.get(), 21);
  }

  /**
   * The locals are taken in one order and passed in another, with environment first. The
   * constructor parameter order, not the local order, decides the overload.
   */
  public final LoadCase loadCaseWithTracker() {
    DataGateway dataGateway = (DataGateway) dataGatewayProvider.get();
    AnalyticsTracker analyticsTracker = (AnalyticsTracker) analyticsTrackerProvider.get();
    CaseEnvironment environment = caseEnvironment();
    UserGateway userGateway = (UserGateway) userGatewayProvider.get();
    DispatcherSet dispatchers = (DispatcherSet) dispatcherSetProvider.get();
    return new LoadCase(environment, analyticsTracker, dataGateway, dispatchers, userGateway);
  }

  /**
   * Same pattern as loadCaseWithTracker(), but without UserGateway.
   */
  public final GetCase getCaseWithTracker() {
    DataGateway dataGateway = (DataGateway) dataGatewayProvider.get();
    CaseEnvironment environment = caseEnvironment();
    AnalyticsTracker analyticsTracker = (AnalyticsTracker) analyticsTrackerProvider.get();
    DispatcherSet dispatchers = (DispatcherSet) dispatcherSetProvider.get();
    return new GetCase(environment, analyticsTracker, dataGateway, dispatchers);
  }

  /**
   * Nests historyCaseWithQuery(), which builds its own QueryCase and CaseEnvironment. One call
   * therefore creates two environments.
   */
  public final HistoryCase historyCaseWithQueryHistory() {
    return new HistoryCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), (AnalyticsTracker) analyticsTrackerProvider.get(), historyCaseWithQuery(),
        (DispatcherSet) dispatcherSetProvider.get());
  }

  /**
   * AuthCase with the number 14. authCaseVariant1() is the same apart from the number.
   */
  public final AuthCase authCaseVariant14() {
    return new AuthCase((DataGateway) dataGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get(), 14);
  }

  /**
   * ExportCase needs only the user gateway and dispatchers. exportCaseVariant18() differs only in
   * the number.
   */
  public final ExportCase exportCaseVariant17() {
    return new ExportCase((UserGateway) userGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get(), 17);
  }

  public final EntitlementCase entitlementCaseVariant26() {
    return new EntitlementCase((DataGateway) dataGatewayProvider.get(),
        (AnalyticsTracker) analyticsTrackerProvider.get(), (DispatcherSet) dispatcherSetProvider.get(), 26);
  }

  public final LoadCase loadCaseVariant14() {
    return new LoadCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (AnalyticsTracker) analyticsTrackerProvider.get(), caseEnvironment(),
        (DispatcherSet) dispatcherSetProvider.get(), 14);
  }

  /**
   * Built with a no-argument constructor and then given its gateway through a field. The field
   * must be set before the case is returned, as is done here.
   */
  public final SimpleDataCase simpleDataCase() {
    DataGateway dataGateway = (DataGateway) dataGatewayProvider.get();
    SimpleDataCase simpleDataCase = new SimpleDataCase();
    simpleDataCase.dataGateway = dataGateway;
    return simpleDataCase;
  }

  /**
   * The most deeply nested builder here: one call creates 15 CaseEnvironment instances. That is 1
   * for HistoryCase, 1 for CompositeCase, 1 for the inner QueryCase, 1 in each of the two
   * deleteCase() calls, and 10 inside workflowCase(). The two deleteCase() results are separate
   * objects, one inside CompositeCase and one passed to HistoryCase.
   */
  public final HistoryCase historyCaseWithComposite() {
    return new HistoryCase((UserGateway) userGatewayProvider.get(), (DataGateway) dataGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(),
        new CompositeCase((DataGateway) dataGatewayProvider.get(), caseEnvironment(),
            (UserGateway) userGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get(),
            (MediaGateway) mediaGatewayProvider.get(),
            new QueryCase((DataGateway) dataGatewayProvider.get(), caseEnvironment(),
                (DispatcherSet) dispatcherSetProvider.get(), 3),
            deleteCase(), workflowCase()),
        deleteCase());
  }

  /**
   * Builds five content sources and a MetadataSource, each with its own collaborators. One call
   * creates 7 RequestContext instances (each with a new JobDispatcher), 4 MediaStore instances and
   * 2 CaseEnvironment instances, and reads provideIoContext 7 times. The three ContentSource
   * objects differ only by their trailing number (2, 0, 1), so their positions in the
   * ContentLoader argument list must stay as they are.
   */
  public final ContentLoader contentLoader() {
    return new ContentLoader(
        new ContentSource((FileGateway) fileGatewayProvider.get(), requestContext(),
            AppModuleBindings.provideIoContext(appModule), mediaStore(),
            (DispatcherSet) dispatcherSetProvider.get(), 2),
        new ContentSource((FileGateway) fileGatewayProvider.get(), requestContext(),
            AppModuleBindings.provideIoContext(appModule), mediaStore(),
            (DispatcherSet) dispatcherSetProvider.get(), 0),
        new ContentSource((FileGateway) fileGatewayProvider.get(), requestContext(),
            AppModuleBindings.provideIoContext(appModule), mediaStore(),
            (DispatcherSet) dispatcherSetProvider.get(), 1),
        new ContentSource((FileGateway) fileGatewayProvider.get(), requestContext(),
            AppModuleBindings.provideIoContext(appModule), (DispatcherSet) dispatcherSetProvider.get()),
        new EpubContentSource(new StoreAdapter((ContentStore) contentStoreProvider.get()), requestContext(),
            AppModuleBindings.provideIoContext(appModule), caseEnvironment(),
            (EpubViewerController) epubViewerControllerProvider.get(),
            (DispatcherSet) dispatcherSetProvider.get(), mediaStore()),
        (FileGateway) fileGatewayProvider.get(), requestContext(), (LibraryGateway) libraryGatewayProvider.get(),
        (DispatcherSet) dispatcherSetProvider.get(),
        new MetadataSource(requestContext(), (FileGateway) fileGatewayProvider.get(),
            AppModuleBindings.provideIoContext(appModule), (DispatcherSource) dispatcherSetProvider.get()),
        caseEnvironment(), AppModuleBindings.provideIoContext(appModule));
  }

  /**
   * Same values as loadCaseVariant17(), apart from the number 16. UserGateway comes first in the
   * argument list.
   */
  public final LoadCase loadCaseVariant16() {
    return new LoadCase((UserGateway) userGatewayProvider.get(), (DataGateway) dataGatewayProvider.get(),
        (AnalyticsTracker) analyticsTrackerProvider.get(), caseEnvironment(),
        (DispatcherSet) dispatcherSetProvider.get(), 16);
  }

  /**
   * A new fetcher per call, each with a new CaseEnvironment. Many cases call it, so counting
   * environments means counting these calls too.
   */
  public final UserRightsFetcher userRightsFetcher() {
    return new UserRightsFetcher((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get());
  }

  public final QueryCase queryCaseVariant29() {
    return new QueryCase((UserGateway) userGatewayProvider.get(), caseEnvironment(),
        (DispatcherSet) dispatcherSetProvider.get(), 29);
  }

  /**
   * Builds a new ImageStore on every call, sharing the DoubleCheck-cached CacheConfig and the IO
   * context.
   */
  public final ImageStore imageStore() {
    CacheConfig cacheConfig = (CacheConfig) cacheConfigProvider.get();
    CoroutineContext context = AppModuleBindings.provideIoContext(appModule);
    Application application = this.application;
    // checkNotNullFromProvides throws NullPointerException if the value is null and otherwise
    // returns it unchanged.
    return Preconditions.checkNotNullFromProvides(new ImageStore(application, cacheConfig, context));
  }

  /**
   * Takes AccountGateway and AppEvents from DoubleCheck-wrapped providers, so each NetworkCase
   * shares those instances. A new ValidationHelper and CaseEnvironment are built for each call.
   */
  public final NetworkCase networkCaseWithContext() {
    return new NetworkCase((DispatcherSet) dispatcherSetProvider.get(), (DataGateway) dataGatewayProvider.get(),
        (AccountGateway) accountGatewayProvider.get(), (OfflineGateway) offlineGatewayProvider.get(),
        validationHelper(), (AppEvents) appEventsProvider.get(), AppModuleBindings.provideIoContext(appModule));
  }

  /**
   * Member injection for an icon created elsewhere. Call it on the icon before the icon reads
   * downloadTracker or mainDispatcher, since both fields are set only here.
   */
  public final void injectDownloadIcon(DownloadIcon_Old downloadIcon) {
    downloadIcon.downloadTracker = (DownloadTracker) downloadTrackerProvider.get();
    downloadIcon.mainDispatcher = AppModuleBindings.provideMainDispatcher(appModule);
  }

  /**
   * A plain four-argument SyncCase with one new CaseEnvironment.
   */
  public final SyncCase syncCase() {
    return new SyncCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get());
  }

  /**
   * Built anew per call from the Application and the connectivity monitor. onlinePolicy() uses the
   * same inputs.
   */
  public final ConnectionStatus connectionStatus() {
    ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) connectivityMonitorProvider.get();
    Application application = this.application;
    return new ConnectionStatus(application, connectivityMonitor);
  }

  /**
   * Creates two CaseEnvironment instances, one directly and one inside userRightsFetcher(), and
   * also uses the main dispatcher instead of the DispatcherSet.
   */
  public final ItemStateCase itemStateCase() {
    return new ItemStateCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        userRightsFetcher(), caseEnvironment(), (AnalyticsTracker) analyticsTrackerProvider.get(),
        AppModuleBindings.provideMainDispatcher(appModule));
  }

  /**
   * Builds a new GlobalHandler each time, which itself reads the application scope and default
   * context from AppModule.
   */
  public final OfflineManager offlineManager() {
    return new OfflineManager((PreferenceGateway) preferenceGatewayProvider.get(), globalHandler(),
        (ActivityTracker) activityTrackerProvider.get());
  }

  /**
   * Nests entitlementCaseWithScheduler(), so one call creates two CaseEnvironment instances and
   * calls scheduler() three times.
   */
  public final UpdateCase updateCase() {
    return new UpdateCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), entitlementCaseWithScheduler(), (DispatcherSet) dispatcherSetProvider.get());
  }

  /**
   * scheduler() is called here and again inside caseEnvironment(). Both results come from the same
   * module binding.
   */
  public final BannerState bannerState() {
    SchedulerProvider schedulerProvider = scheduler();
    CaseEnvironment environment = caseEnvironment();
    return new BannerState(environment, schedulerProvider);
  }

  public final LoadCase loadCaseVariant17() {
    return new LoadCase((UserGateway) userGatewayProvider.get(), (DataGateway) dataGatewayProvider.get(),
        (AnalyticsTracker) analyticsTrackerProvider.get(), caseEnvironment(),
        (DispatcherSet) dispatcherSetProvider.get(), 17);
  }

  /**
   * Creates the helper with the fixed arguments 12 and false, then sets purchaseGateway by field.
   * The value that remains is the one from this component's purchaseGatewayProvider, id 5.
   */
  public final InAppHelper inAppHelper() {
    InAppHelper inAppHelper = new InAppHelper(12, false);
    inAppHelper.purchaseGateway = (PurchaseGateway) AppGraph.component.purchaseGatewayProvider.get();
    inAppHelper.purchaseGateway = (PurchaseGateway) purchaseGatewayProvider.get();
    return inAppHelper;
  }

  /**
   * GetCase built from UserGateway, a new UserRightsFetcher, DataGateway and dispatchers.
   * getCaseForUserRights() passes the same values in a different order, which selects another
   * overload.
   */
  public final GetCase getCaseWithRights() {
    return new GetCase((UserGateway) userGatewayProvider.get(), userRightsFetcher(),
        (DataGateway) dataGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get());
  }

  public final AuthController authController() {
    return new AuthController((AuthGateway) authGatewayProvider.get());
  }

  public final GetCase getCaseForUserRights() {
    return new GetCase((UserGateway) userGatewayProvider.get(), (DataGateway) dataGatewayProvider.get(),
        userRightsFetcher(), (DispatcherSet) dispatcherSetProvider.get());
  }

  /**
   * A new MediaStore per call, built from the AppModule user session, dispatchers and IO context.
   * The result is null-checked like the other module-backed objects.
   */
  public final MediaStore mediaStore() {
    UserSession userSession = AppModuleBindings.provideUserSession(appModule);
    DispatcherSet dispatchers = (DispatcherSet) dispatcherSetProvider.get();
    CoroutineContext context = AppModuleBindings.provideIoContext(appModule);
    Application application = this.application;
    return Preconditions.checkNotNullFromProvides(new MediaStore(application, userSession, dispatchers, context));
  }

  /**
   * Pairs a new CaseEnvironment with the data gateway. It is built fresh for each NetworkCase
   * through networkCaseWithContext().
   */
  public final ValidationHelper validationHelper() {
    return new ValidationHelper(caseEnvironment(), (DataGateway) dataGatewayProvider.get());
  }

  public final ExportCase exportCaseVariant18() {
    return new ExportCase((UserGateway) userGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get(), 18);
  }

  public final ThemeSwitcher themeSwitcher() {
    return new ThemeSwitcher((ThemeStore) themeStoreProvider.get());
  }

  /**
   * Returns a new environment on every call, with a new ActionMapper(21) and DataWrapper(5) each
   * time. The ImageLoader, ReaderSettings, LocaleSource, AppEvents and TimeSource come from
   * providers, and the scheduler comes from scheduler(). Callers that need environments to share
   * state should not assume two calls return related objects.
   */
  public final CaseEnvironment caseEnvironment() {
    ActionMapper actionMapper = new ActionMapper(21);
    dispatcherSetProvider.get();
    DataWrapper dataWrapper = new DataWrapper(5);
    new LinkedHashMap<>();
    ImageLoader imageLoader = (ImageLoader) imageLoaderProvider.get();
    ReaderSettings readerSettings = (ReaderSettings) readerSettingsProvider.get();
    LocaleSource localeSource = (LocaleSource) localeSourceProvider.get();
    AppEvents appEvents = (AppEvents) appEventsProvider.get();
    TimeSource timeSource = (TimeSource) timeSourceProvider.get();
    SchedulerProvider schedulerProvider = scheduler();
    return new CaseEnvironment(actionMapper, dataWrapper, imageLoader, readerSettings, localeSource, appEvents,
        timeSource, schedulerProvider);
  }

  public final GetCase getCaseVariant4() {
    return new GetCase((UserGateway) userGatewayProvider.get(), (DataGateway) dataGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 4);
  }

  /**
   * Every scheduler read in this class goes through the AppModule binding. This method adds the
   * null check that throws if the module returns null.
   */
  public final SchedulerProvider scheduler() {
    SchedulerProvider schedulerProvider = AppModuleBindings.provideScheduler(appModule);
    return Preconditions.checkNotNullFromProvides(schedulerProvider);
  }

  /**
   * Each call wraps the current DispatcherSet in a new JobDispatcher. It reads the scheduler
   * straight from AppModule, while the NetworkClient and ApiConfig come from providers.
   */
  public final RequestContext requestContext() {
    NetworkClient networkClient = (NetworkClient) networkClientProvider.get();
    JobDispatcher jobDispatcher = new JobDispatcher((DispatcherSet) dispatcherSetProvider.get());
    ApiConfig apiConfig = (ApiConfig) apiConfigProvider.get();
    SchedulerProvider schedulerProvider = AppModuleBindings.provideScheduler(appModule);
    Application application = this.application;
    return new RequestContext(application, networkClient, jobDispatcher, apiConfig, schedulerProvider);
  }

  public final GetCase getCaseVariant5() {
    return new GetCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 5);
  }

  /**
   * ErrorReporters.DEFAULT is null-checked before use, so a missing default reporter fails here at
   * build time, not inside EventCollector.
   */
  public final EventCollector eventCollector() {
    TrackingGateway trackingGateway = (TrackingGateway) trackingGatewayProvider.get();
    RequestContext requestContext = requestContext();
    SolvirelApp app = SolvirelApp.instance;
    ErrorReporter errorReporter = Preconditions.checkNotNullFromProvides(ErrorReporters.DEFAULT);
    return new EventCollector(trackingGateway, requestContext, errorReporter);
  }

  /**
   * Built with a no-argument constructor, then given the DoubleCheck-cached AudioBookGateway by
   * field assignment. getCaseWithStore() uses it.
   */
  public final StoreAdapter storeAdapter() {
    AudioBookGateway audioBookGateway = (AudioBookGateway) audioBookGatewayProvider.get();
    StoreAdapter storeAdapter = new StoreAdapter();
    storeAdapter.audioBookGateway = audioBookGateway;
    return storeAdapter;
  }

  /**
   * EntitlementCase with both gateways, dispatchers and the number 1. entitlementCaseVariant21()
   * differs only in the number.
   */
  public final EntitlementCase entitlementCaseVariant1() {
    return new EntitlementCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (DispatcherSet) dispatcherSetProvider.get(), 1);
  }

  /**
   * Combines the ContentStore with the application-wide scope and the default context from
   * AppModule.
   */
  public final GlobalHandler globalHandler() {
    return new GlobalHandler((ContentStore) contentStoreProvider.get(),
        AppModuleBindings.provideApplicationScope(appModule), AppModuleBindings.provideDefaultContext(appModule));
  }

  /**
   * A different MetadataSource constructor from the one used in contentLoader(). This one is built
   * from gateways, a CaseEnvironment and a UserRightsFetcher, so one call creates two
   * environments.
   */
  public final MetadataSource metadataSource() {
    UserGateway userGateway = (UserGateway) userGatewayProvider.get();
    DataGateway dataGateway = (DataGateway) dataGatewayProvider.get();
    CaseEnvironment environment = caseEnvironment();
    UserRightsFetcher rightsFetcher = userRightsFetcher();
    DispatcherSet dispatchers = (DispatcherSet) dispatcherSetProvider.get();
    return new MetadataSource(dataGateway, environment, userGateway, rightsFetcher, dispatchers);
  }

  public final OnlinePolicy onlinePolicy() {
    ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) connectivityMonitorProvider.get();
    Application application = this.application;
    return new OnlinePolicy(application, connectivityMonitor);
  }

  public final AuthCase authCaseVariant1() {
    return new AuthCase((DataGateway) dataGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get(), 1);
  }

  /**
   * MarkCase needs only an environment, dispatchers and the number 0.
   */
  public final MarkCase markCase() {
    return new MarkCase(caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 0);
  }

  /**
   * Gets its store through storeAdapter(), so each GetCase gets its own StoreAdapter around the
   * shared AudioBookGateway.
   */
  public final GetCase getCaseWithStore() {
    return new GetCase((DataGateway) dataGatewayProvider.get(), storeAdapter(), caseEnvironment(),
        (DispatcherSet) dispatcherSetProvider.get());
  }

  /**
   * Passes the DispatcherSet in two positions. Both values come from the same
   * dispatcherSetProvider.
   */
  public final HistoryCase historyCase() {
    return new HistoryCase((DataGateway) dataGatewayProvider.get(), caseEnvironment(),
        (DispatcherSet) dispatcherSetProvider.get(), (UserGateway) userGatewayProvider.get(),
        (AnalyticsTracker) analyticsTrackerProvider.get(), (DispatcherSet) dispatcherSetProvider.get());
  }

  public final EntitlementCase entitlementCaseVariant3() {
    return new EntitlementCase((DataGateway) dataGatewayProvider.get(), caseEnvironment(),
        (DispatcherSet) dispatcherSetProvider.get(), 3);
  }

  /**
   * Nests networkCaseWithContext(), so it indirectly builds a ValidationHelper and two
   * CaseEnvironment instances.
   */
  public final ReadCase readCaseWithNetwork() {
    return new ReadCase((DataGateway) dataGatewayProvider.get(), networkCaseWithContext(),
        (UserGateway) userGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get());
  }

  /**
   * Chains networkCase to entitlementCaseWithAuth to authCaseVariant1, building a fresh AuthCase
   * and EntitlementCase on every call.
   */
  public final NetworkCase networkCase() {
    return new NetworkCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (DispatcherSet) dispatcherSetProvider.get(), caseEnvironment(),
        (AnalyticsTracker) analyticsTrackerProvider.get(), entitlementCaseWithAuth());
  }

  public final QueryCase queryCaseVariant2() {
    return new QueryCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (DispatcherSet) dispatcherSetProvider.get(), 2);
  }

  /**
   * The same inputs as loadCaseWithRights(), apart from swapping the environment for the
   * AnalyticsTracker, in a different parameter order.
   */
  public final LoadCase loadCaseWithTrackerAndRights() {
    return new LoadCase((DataGateway) dataGatewayProvider.get(), (AnalyticsTracker) analyticsTrackerProvider.get(),
        (UserGateway) userGatewayProvider.get(), userRightsFetcher(), (DispatcherSet) dispatcherSetProvider.get());
  }

  public final ReadCase readCaseVariant2() {
    return new ReadCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 2);
  }

  public final GetCase getCaseVariant9() {
    return new GetCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 9);
  }

  /**
   * Nests viewCase(), so one call creates five CaseEnvironment instances: four inside viewCase()
   * and one direct.
   */
  public final QueryCase queryCaseWithView() {
    return new QueryCase((AnalyticsTracker) analyticsTrackerProvider.get(), caseEnvironment(), viewCase(),
        (DispatcherSet) dispatcherSetProvider.get());
  }

  public final LoadCase loadCaseVariant19() {
    return new LoadCase((DataGateway) dataGatewayProvider.get(), (AnalyticsTracker) analyticsTrackerProvider.get(),
        (UserGateway) userGatewayProvider.get(), caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 19);
  }

  public final InfoCase infoCaseVariant1() {
    return new InfoCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (DispatcherSet) dispatcherSetProvider.get(), 1);
  }

  public final LoadCase loadCaseVariant20() {
    return new LoadCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (AnalyticsTracker) analyticsTrackerProvider.get(), caseEnvironment(),
        (DispatcherSet) dispatcherSetProvider.get(), 20);
  }

  public final QueryCase queryCase() {
    return new QueryCase((DataGateway) dataGatewayProvider.get(), caseEnvironment(),
        (UserGateway) userGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get());
  }

  public final GetCase getCase() {
    return new GetCase((DataGateway) dataGatewayProvider.get(), caseEnvironment(),
        (UserGateway) userGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get());
  }

  public final ReadCase readCaseVariant7() {
    AnalyticsTracker analyticsTracker = (AnalyticsTracker) analyticsTrackerProvider.get();
    DataGateway dataGateway = (DataGateway) dataGatewayProvider.get();
    CaseEnvironment environment = caseEnvironment();
    DispatcherSet dispatchers = (DispatcherSet) dispatcherSetProvider.get();
    return new ReadCase(7, environment, analyticsTracker, dataGateway, dispatchers);
  }

  public final PageCase pageCase() {
    DataGateway dataGateway = (DataGateway) dataGatewayProvider.get();
    UserGateway userGateway = (UserGateway) userGatewayProvider.get();
    AnalyticsTracker analyticsTracker = (AnalyticsTracker) analyticsTrackerProvider.get();
    CaseEnvironment environment = caseEnvironment();
    DispatcherSet dispatchers = (DispatcherSet) dispatcherSetProvider.get();
    return new PageCase(environment, analyticsTracker, dataGateway, dispatchers, userGateway);
  }

  public final LoadCase loadCaseWithEnvironmentAndRights() {
    return new LoadCase((DataGateway) dataGatewayProvider.get(), caseEnvironment(),
        (UserGateway) userGatewayProvider.get(), userRightsFetcher(), (DispatcherSet) dispatcherSetProvider.get());
  }

  public final LoadCase loadCaseWithView() {
    return new LoadCase((UserGateway) userGatewayProvider.get(), (DataGateway) dataGatewayProvider.get(),
        (AnalyticsTracker) analyticsTrackerProvider.get(), viewCase(), (DispatcherSet) dispatcherSetProvider.get());
  }

  /**
   * The smallest QueryCase, built from a gateway and dispatchers only. getCaseWithQuery(),
   * historyCaseWithQuery() and listCase() all nest it.
   */
  public final QueryCase queryCaseBasic() {
    return new QueryCase((DataGateway) dataGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get());
  }

  public final EntitlementCase entitlementCaseVariant6() {
    DataGateway dataGateway = (DataGateway) dataGatewayProvider.get();
    UserGateway userGateway = (UserGateway) userGatewayProvider.get();
    DispatcherSet dispatchers = (DispatcherSet) dispatcherSetProvider.get();
    CaseEnvironment environment = caseEnvironment();
    return new EntitlementCase(dataGateway, userGateway, environment, dispatchers, 6);
  }

  public final ReadCase readCaseVariant11() {
    return new ReadCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 11);
  }

  /**
   * ZoomCase takes the number 5 as its first argument, ahead of the environment, the same
   * leading-number form as readCaseVariant7().
   */
  public final ZoomCase zoomCaseVariant5() {
    DataGateway dataGateway = (DataGateway) dataGatewayProvider.get();
    AnalyticsTracker analyticsTracker = (AnalyticsTracker) analyticsTrackerProvider.get();
    CaseEnvironment environment = caseEnvironment();
    DispatcherSet dispatchers = (DispatcherSet) dispatcherSetProvider.get();
    return new ZoomCase(5, environment, analyticsTracker, dataGateway, dispatchers);
  }

  /**
   * Captures Locale.getDefault() at the moment of the call and null-checks it. A QueryCase built
   * earlier keeps the locale it was given.
   */
  public final QueryCase queryCaseWithLocale() {
    UserGateway userGateway = (UserGateway) userGatewayProvider.get();
    Locale locale = Preconditions.checkNotNullFromProvides(Locale.getDefault());
    DispatcherSet dispatchers = (DispatcherSet) dispatcherSetProvider.get();
    return new QueryCase(userGateway, locale, dispatchers);
  }

  public final GetCase getCaseWithQuery() {
    return new GetCase((DataGateway) dataGatewayProvider.get(), queryCaseBasic(),
        (UserGateway) userGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get());
  }

  public final ReadCase readCaseVariant12() {
    return new ReadCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 12);
  }

  public final HistoryCase historyCaseWithQuery() {
    return new HistoryCase((DataGateway) dataGatewayProvider.get(), queryCaseBasic(),
        (UserGateway) userGatewayProvider.get(), (AnalyticsTracker) analyticsTrackerProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get());
  }

  public final EditCase editCase() {
    DataGateway dataGateway = (DataGateway) dataGatewayProvider.get();
    UserGateway userGateway = (UserGateway) userGatewayProvider.get();
    CaseEnvironment environment = caseEnvironment();
    AnalyticsTracker analyticsTracker = (AnalyticsTracker) analyticsTrackerProvider.get();
    DispatcherSet dispatchers = (DispatcherSet) dispatcherSetProvider.get();
    return new EditCase(environment, analyticsTracker, dataGateway, dispatchers, userGateway);
  }

  /**
   * Nests listCase(), which nests queryCaseBasic(), so each GetCase carries its own ListCase and
   * QueryCase.
   */
  public final GetCase getCaseWithList() {
    return new GetCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        listCase(), (DispatcherSet) dispatcherSetProvider.get());
  }

  /**
   * Used twice by historyCaseWithComposite(), giving two separate DeleteCase objects per call.
   */
  public final DeleteCase deleteCase() {
    return new DeleteCase((DataGateway) dataGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get(),
        caseEnvironment());
  }

  public final ListCase listCase() {
    return new ListCase((DataGateway) dataGatewayProvider.get(), queryCaseBasic(),
        (UserGateway) userGatewayProvider.get(), (DispatcherSet) dispatcherSetProvider.get());
  }

  /**
   * Like networkCaseWithContext(), but it swaps the ValidationHelper and IO context for
   * UserGateway and the shared AnalyticsTracker. As a result, it builds no CaseEnvironment.
   */
  public final NetworkCase networkCaseWithTracker() {
    return new NetworkCase((DispatcherSet) dispatcherSetProvider.get(), (DataGateway) dataGatewayProvider.get(),
        (AccountGateway) accountGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (OfflineGateway) offlineGatewayProvider.get(), (AppEvents) appEventsProvider.get(),
        (AnalyticsTracker) analyticsTrackerProvider.get());
  }

  /**
   * Builds a new AuthCase through authCaseVariant1() for each EntitlementCase.
   */
  public final EntitlementCase entitlementCaseWithAuth() {
    return new EntitlementCase((UserGateway) userGatewayProvider.get(), authCaseVariant1(),
        (DispatcherSet) dispatcherSetProvider.get());
  }

  public final QueryCase queryCaseVariant19() {
    return new QueryCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        (DispatcherSet) dispatcherSetProvider.get(), 19);
  }

  public final GetCase getCaseWithAuth() {
    return new GetCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        authCaseVariant1(), (DispatcherSet) dispatcherSetProvider.get());
  }

  public final ReadCase readCaseVariant19() {
    return new ReadCase((DataGateway) dataGatewayProvider.get(), (UserGateway) userGatewayProvider.get(),
        caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get(), 19);
  }

  /**
   * Builds five nested cases on every call: ReadCase 7, LoadCase 17, QueryCase 21, AuthCase 14,
   * and an inline LoadCase using authCaseVariant1(). Together with the direct one, that makes four
   * CaseEnvironment instances per call. workflowCase(), queryCaseWithView() and loadCaseWithView()
   * each pay this cost again.
   */
  public final ViewCase viewCase() {
    return new ViewCase((DataGateway) dataGatewayProvider.get(), (AnalyticsTracker) analyticsTrackerProvider.get(),
        (UserGateway) userGatewayProvider.get(), caseEnvironment(), readCaseVariant7(), loadCaseVariant17(),
        queryCaseVariant21(), authCaseVariant14(), (KeyValueStore) keyValueStoreProvider.get(),
        new LoadCase((DataGateway) dataGatewayProvider.get(), (AnalyticsTracker) analyticsTrackerProvider.get(),
            authCaseVariant1(), caseEnvironment(), (DispatcherSet) dispatcherSetProvider.get()),
        AppModuleBindings.provideMainDispatcher(appModule), (DispatcherSet) dispatcherSetProvider.get());
  }
}
