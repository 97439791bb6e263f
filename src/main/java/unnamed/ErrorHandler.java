package unnamed;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvirel.app.analytics.AnalyticsFragment;
import com.solvirel.app.reader0.docs.R;

import dagger.internal.DoubleCheck;

import java.nio.ByteBuffer;
import java.text.BreakIterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import kotlin.text.Regex;

/**
 * Subclasses supply the items and view holders through the abstract methods. The static helpers
 * need no instance and share no state with them.
 */
public abstract class ErrorHandler implements Delegate {

  public static volatile CallbackDispatcher2 errorHandler;
  public static boolean initialized;

  /**
   * Routes an error that no subscriber is left to receive. A null becomes a NullPointerException,
   * so the handler never sees null.
   */
  public static void deliverError(Throwable error) {
    // The volatile field is read once, so a concurrent reset cannot turn it null between the check
    // and the call.
    CallbackDispatcher2 f = errorHandler;

    if (error == null) {
      error = ErrorFactory.createNullPointerException("onError called with a null Throwable.");
    } else {
      // These types are passed through unchanged. Any other type is wrapped in
      // UndeliverableErrorException, with the original kept as its cause.
      if (!(error instanceof ErrorNotImplementedException)
          && !(error instanceof BackpressureException)
          && !(error instanceof QueueFullException)
          && !(error instanceof IllegalStateException)
          && !(error instanceof NullPointerException)
          && !(error instanceof IllegalArgumentException)
          && !(error instanceof MultipleErrorsException)) {
        error =
            new UndeliverableErrorException(
                "The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling"
                    + " | "
                    + error,
                error);
      }
    }

    if (f != null) {
      // If the installed handler throws, its exception and then the original error both reach the
      // thread's uncaught-exception handler.
      try {
        f.accept(error);
        return;
      } catch (Throwable e) {
        e.printStackTrace();
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
      }
    }

    // With no handler installed, the error is printed and handed to the current thread's
    // uncaught-exception handler.
    error.printStackTrace();
    Thread thread = Thread.currentThread();
    thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
  }

  /**
   * Parses a 'pssh' box and returns null on any mismatch instead of throwing. 32 bytes is the
   * smallest valid box: 4 size, 4 type, 4 version and flags, 16 system ID and 4 data size.
   */
  public static PsshData parsePsshAtom(byte[] atom) {
    ParsableBytes atomData = new ParsableBytes(atom);
    if (atomData.limit < 32) {
      return null;
    }
    // bytesLeft from position 0 covers the whole buffer, so the advertised size must equal it
    // exactly.
    atomData.setPosition(0);
    int atomSize = atomData.bytesLeft();
    int dataSize = atomData.readInt();
    if (dataSize != atomSize) {
      CoroutineLauncher.logWarning(
          "PsshAtomUtil",
          "Advertised atom size ("
              + dataSize
              + ") does not match buffer size: "
              + atomSize);
      return null;
    }
    int atom2 = atomData.readInt();
    // 1886614376 is the 'pssh' box type
    if (atom2 != 1886614376) {
      ReaderUtils.logMessage(atom2, "Atom type is not pssh: ", "PsshAtomUtil");
      return null;
    }
    int fullAtom = atomData.readInt();
    // Only versions 0 and 1 are accepted. Version 1 adds a key ID count and 16 bytes per key ID
    // before the data size.
    int version = AtomHeaders.parseFullAtomVersion(fullAtom);
    if (version > 1) {
      ReaderUtils.logMessage(version, "Unsupported pssh version: ", "PsshAtomUtil");
      return null;
    }
    UUID uuid = new UUID(atomData.readLong(), atomData.readLong());
    // Key IDs stay null for version 0.
    UUID[] uuids = null;
    if (version == 1) {
      int keyIds = atomData.readUnsignedIntToInt();
      uuids = new UUID[keyIds];
      for (int keyIdsIndex = 0; keyIdsIndex < keyIds; keyIdsIndex++) {
        uuids[keyIdsIndex] = new UUID(atomData.readLong(), atomData.readLong());
      }
    }
    int psshDataSize = atomData.readUnsignedIntToInt();
    int atomDataSize = atomData.bytesLeft();
    // The data must fill the rest of the box exactly, so trailing or missing bytes reject the box.
    if (psshDataSize != atomDataSize) {
      CoroutineLauncher.logWarning(
          "PsshAtomUtil",
          "Atom data size ("
              + psshDataSize
              + ") does not match the bytes left: "
              + atomDataSize);
      return null;
    }
    byte[] data = new byte[psshDataSize];
    atomData.readBytes(0, data, psshDataSize);
    return new PsshData(uuid, version, data, uuids, 9);
  }

  /**
   * Returns the payload only when the box parses and its system ID equals uuid; otherwise it
   * returns null.
   */
  public static byte[] parseSchemeSpecificData(UUID uuid, byte[] atom) {
    PsshData psshData = parsePsshAtom(atom);
    if (psshData == null) {
      return null;
    }
    UUID parsedUuid = (UUID) psshData.uuid;
    if (!uuid.equals(parsedUuid)) {
      CoroutineLauncher.logWarning(
          "PsshAtomUtil",
          "UUID mismatch. Expected: " + uuid + ", got: " + parsedUuid + ".");
      return null;
    }
    return (byte[]) psshData.data;
  }

  /**
   * Consumes 3 + 8 + 1 + 1 = 13 bits, plus 5 more when the first flag is set and 6 more when the
   * second is, so 13 to 24 bits in all.
   */
  public static void skipHeaderFields(BitReader abstractBitReader) {
    abstractBitReader.skipBits(3);
    abstractBitReader.skipBits(8);
    boolean isShrink = abstractBitReader.readBit();
    boolean isPriority = abstractBitReader.readBit();
    if (isShrink) {
      abstractBitReader.skipBits(5);
    }
    if (isPriority) {
      abstractBitReader.skipBits(6);
    }
  }

  /**
   * Reads a value split over up to three fields, where a field of all ones means the next field
   * follows and is added. With widths 5, 8 and 16, reading 31 then 200 gives 231, while reading 31
   * then 255 reads 16 more bits. Returns -1 if the bits run out mid-value.
   */
  public static int readUnsignedVarint(BitReader reader, int firstBits, int secondBits, int thirdBits) {
    // Widths above 31 would overflow the shifts below.
    SpringAnimator.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31);
    int firstMax = (1 << firstBits) - 1;
    int secondMax = (1 << secondBits) - 1;
    // Throws if the largest encodable value overflows an int
    Math.addExact(Math.addExact(firstMax, secondMax), 1 << thirdBits);
    if (reader.bitsLeft() >= firstBits) {
      int value = reader.readBits(firstBits);
      if (value == firstMax) {
        if (reader.bitsLeft() >= secondBits) {
          int next = reader.readBits(secondBits);
          value += next;
          if (next == secondMax) {
            if (reader.bitsLeft() >= thirdBits) {
              next = reader.readBits(thirdBits);
              value += next;
            } else {
              value = -1;
            }
          }
        } else {
          value = -1;
        }
      }

      return value;
    } else {
      return -1;
    }
  }

  public abstract Object getItemAt(int i);

  public abstract Object getItemFor(ViewHolder viewHolder);

  @Override
  public float getVerticalOffset(ViewGroup recyclerView, View view) {
    return view.getTranslationY();
  }

  public abstract ViewHolder createViewHolder(int viewType);

  public abstract int getItemCount();

  // Mixes the bits of a hash value with the MurmurHash3 constants
  public static int mixHash(int hash) {
    hash *= -862048943;
    hash = Integer.rotateLeft(hash, 15);
    return hash * 461845907;
  }

  /**
   * All three fields are optional, and a missing key leaves that field null. A value of the wrong
   * type is reported, and the method returns null instead of throwing.
   */
  public static RequestInfo parseRequest(JsonObjectReader reader) {
    RequestInfo parsedObject = null;
    try {
      Long encodedBodySize = null;
      JsonValue jsonValue = reader.get("encoded_body_size");
      if (jsonValue != null) {
        encodedBodySize = jsonValue.getAsLong();
      }
      Long decodedBodySize = null;
      jsonValue = reader.get("decoded_body_size");
      if (jsonValue != null) {
        decodedBodySize = jsonValue.getAsLong();
      }
      RequestHeaders headers = null;
      jsonValue = reader.get("headers");
      if (jsonValue != null) {
        headers = ViewFinder.parseHeaders(jsonValue.getAsJsonObject());
      }

      parsedObject =
          new RequestInfo(
              encodedBodySize,
              decodedBodySize,
              headers);
    } catch (IllegalStateException e) {
      Assertions.reportParseError("Unable to parse json into type Request", e);
    } catch (NumberFormatException e) {
      Assertions.reportParseError("Unable to parse json into type Request", e);
    } catch (NullPointerException e) {
      Assertions.reportParseError("Unable to parse json into type Request", e);
    }

    return parsedObject;
  }

  public static ActionInfo parseAction(JsonObjectReader reader) {
    ActionInfo parsedObject = null;

    try {
      // If get yields null for a missing id, the NullPointerException is caught below and the
      // result is null.
      String id = reader.get("id").getAsString();

      parsedObject = new ActionInfo(Objects.requireNonNull(id));
    } catch (IllegalStateException e) {
      Assertions.reportParseError("Unable to parse json into type Action", e);
    } catch (NumberFormatException e) {
      Assertions.reportParseError("Unable to parse json into type Action", e);
    } catch (NullPointerException e) {
      Assertions.reportParseError("Unable to parse json into type Action", e);
    }

    return parsedObject;
  }

  /**
   * name, version and version_major are required, and build is optional. Any failure is reported
   * and yields null.
   */
  public static OsInfo parseOs(JsonObjectReader reader) {
    OsInfo parsedObject = null;

    try {
      String name = reader.get("name").getAsString();
      String version = reader.get("version").getAsString();
      String build = null;
      JsonValue jsonValue = reader.get("build");
      if (jsonValue != null) {
        build = jsonValue.getAsString();
      }
      String versionMajor = reader.get("version_major").getAsString();

      parsedObject = new OsInfo(Objects.requireNonNull(name), Objects.requireNonNull(version), build, Objects.requireNonNull(versionMajor));
    } catch (IllegalStateException e) {
      Assertions.reportParseError("Unable to parse json into type Os", e);
    } catch (NumberFormatException e) {
      Assertions.reportParseError("Unable to parse json into type Os", e);
    } catch (NullPointerException e) {
      Assertions.reportParseError("Unable to parse json into type Os", e);
    }

    return parsedObject;
  }

  /**
   * Writes the layout that parsePsshAtom reads, big-endian as ByteBuffer writes by default. The
   * size is 32 plus the data length, plus 4 + 16 per key ID. With 2 key IDs and 10 data bytes that
   * is 32 + 10 + 4 + 32 = 78.
   */
  public static byte[] buildPsshBox(UUID uuid, UUID[] keyIds, byte[] data) {
    int dataLength = data != null ? data.length : 0;
    int contentsSize = 32 + dataLength;
    if (keyIds != null) {
      contentsSize += 4 + 16 * keyIds.length;
    }
    ByteBuffer psshBox = ByteBuffer.allocate(contentsSize);
    psshBox.putInt(contentsSize);
    // 'pssh' box type
    psshBox.putInt(1886614376);
    // 16777216 is 1 << 24. It puts version 1 in the top byte with zero flags whenever keyIds is
    // non-null, even when it is empty; otherwise the version is 0.
    psshBox.putInt(keyIds != null ? 16777216 : 0);
    psshBox.putLong(uuid.getMostSignificantBits());
    psshBox.putLong(uuid.getLeastSignificantBits());
    if (keyIds != null) {
      psshBox.putInt(keyIds.length);
      for (UUID keyId : keyIds) {
        psshBox.putLong(keyId.getMostSignificantBits());
        psshBox.putLong(keyId.getLeastSignificantBits());
      }
    }
    // Null and empty data both write a zero length and no payload.
    if (data != null && data.length != 0) {
      psshBox.putInt(data.length);
      psshBox.put(data);
    } else {
      psshBox.putInt(0);
    }
    // The buffer was sized exactly, so the whole backing array is the box.
    return psshBox.array();
  }

  /**
   * Keeps one manager per FragmentManager in a shared static map. A cached manager keeps its
   * original context and only has its consent manager replaced. Entries are never removed here.
   */
  public static ConsentUiManager getOrCreateManager(
      final Context context,
      final FragmentManager manager,
      final ConsentManager2 consentManager) {
    final LinkedHashMap listenersById = ConsentUiManager.listenersById;

    final ConsentUiManager listener = (ConsentUiManager) listenersById.get(manager);
    if (listener != null) {
      listener.consentManager = consentManager;
      return listener;
    }

    final ConsentUiManager newListener = new ConsentUiManager(context, manager, consentManager);
    listenersById.put(manager, newListener);

    return newListener;
  }

  public static final String buildCategoriesText(
      final Context context, final ConsentViewModel consentViewModel) {
    // Each label falls back to its bundled string when the view model has no text for the key.
    final String messageText = context.getString(R.string.dorrotro_messaging_default);
    final String defaultText =
        getStringOrDefault(messageText, "messaging.default", consentViewModel);

    final String analytics =
        getStringOrDefault(
            context.getString(R.string.dorrotro_categories_ANALYTICS_label),
            "categories.ANALYTICS.label",
            consentViewModel);
    final String personalization =
        getStringOrDefault(
            context.getString(R.string.dorrotro_categories_PERSONALIZATION_label),
            "categories.PERSONALIZATION.label",
            consentViewModel);

    final String marketing =
        getStringOrDefault(
            context.getString(R.string.dorrotro_categories_MARKETING_label),
            "categories.MARKETING.label",
            consentViewModel);

    final IndexHolder indexHolder = new IndexHolder(0);
    final String localizedText =
        new Regex("%\\{[^}]*\\}")
            .replace(
                defaultText,
                new PlaceholderReplacer(indexHolder, 1));

    // Locale.ROOT keeps lowercasing the same under every device locale; for example, a Turkish
    // locale would otherwise produce a dotless i.
    final String lowerCaseAnalytics = analytics.toLowerCase(Locale.ROOT);
    final String lowerCasePersonalization = personalization.toLowerCase(Locale.ROOT);
    final String lowerCaseMarketing = marketing.toLowerCase(Locale.ROOT);

    // The labels fill the text in the order analytics, personalization, marketing. Any other %
    // left in the text is read as a format specifier and can throw.
    return String.format(localizedText, new Object[] { lowerCaseAnalytics,
        lowerCasePersonalization, lowerCaseMarketing });
  }

  /**
   * Returns the manager only when it is configured and its load state is 1; otherwise it returns
   * null.
   */
  public static final ConsentManager getConsentManager() {
    if (ConsentManager.isConfigured()) {
      final ConsentManager consentManager = ConsentManager.getInstance();
      if (consentManager.getLoadState() == 1) {
        return consentManager;
      }
    }
    return null;
  }

  /**
   * Get the next Grapheme boundary extending from a character position.
   * @param offset The position in the text to start the search.
   * @param charSequence A CharSequence representing text
   * @return A value representing the boundary encoded as position in the {@param charSequence}
   */
  public static final int nextFontBoundary(final int offset, final String charSequence) {
    // The consent manager's processor is used when available. If there is no manager, or it finds
    // no boundary, BreakIterator decides.
    final ConsentManager consentManager = getConsentManager();
    Integer consentBreak = null;
    if (consentManager != null) {
      StateChecks.checkState("Not initialized yet", consentManager.getLoadState() == 1);
      StateChecks.checkNotNull(charSequence, "charSequence cannot be null");
      final GraphemeProcessor processor = (GraphemeProcessor) consentManager.helper.processor;
      int spanEnd;
      lookup:
      {
        // An offset outside the text gives -1, which sends the call to the BreakIterator fallback.
        if (offset >= 0 && offset < charSequence.length()) {
          if ((Object) charSequence instanceof Spanned) {
            final Spanned spanned = (Spanned) (Object) charSequence;
            final GraphemeSpan[] spans = spanned.getSpans(offset, offset + 1, GraphemeSpan.class);
            if (spans.length > 0) {
              spanEnd = spanned.getSpanEnd(spans[0]);
              break lookup;
            }
          }
          // Searches a window of 16 characters on each side of the offset
          spanEnd =
              ((BoundaryLookupCallback)
                      processor.process(
                          charSequence,
                          Math.max(0, offset - 16),
                          Math.min(charSequence.length(), offset + 16),
                          Integer.MAX_VALUE,
                          true,
                          new BoundaryLookupCallback(offset)))
                  .end;
        } else {
          spanEnd = -1;
        }
      }
      final Integer following = spanEnd;
      if (spanEnd != -1) {
        consentBreak = following;
      }
    }

    if (null != consentBreak) {
      return consentBreak.intValue();
    }

    final BreakIterator breakIterator = BreakIterator.getCharacterInstance();
    breakIterator.setText(charSequence);

    // following throws IllegalArgumentException for an offset below 0 or above the length, and
    // returns BreakIterator.DONE when no boundary follows.
    return breakIterator.following(offset);
  }

  /**
   * Get the preceding Grapheme boundary from a character position.
   * @param offset The character position in the text to search backward from.
   * @param charSequence A CharSequence representing text
   * @return A value representing the boundary encoded as position in the {@param charSequence}
   */
  public static final int precedingFontBoundary(final int offset, final String charSequence) {
    final ConsentManager consentManager = getConsentManager();
    Integer consentBreak = null;
    if (consentManager != null) {
      // The search starts one character back, clamped to 0, so an offset of 5 starts the search at
      // 4.
      final Integer preceding = consentManager.previousBoundary(Math.max(0, offset - 1), charSequence);
      if (-1 != preceding.intValue()) {
        consentBreak = preceding;
      }
    }

    if (null != consentBreak) {
      return consentBreak.intValue();
    }

    final BreakIterator breakIterator = BreakIterator.getCharacterInstance();
    breakIterator.setText(charSequence);

    // preceding returns BreakIterator.DONE for offset 0 and throws for an offset outside
    // 0..length.
    return breakIterator.preceding(offset);
  }

  /**
   * Returns the message key path for the given locale key, with a fallback to privacyPolicy path if
   * key is not found.
   */
  public static final String getMessagingKey(final String localeKey) {
    // These keys must match the cases in getMessagingStringRes. A null key makes the switch throw
    // NullPointerException.
    String key =
        switch (localeKey) {
          case "privacyPolicy",
          "termsOfService",
          "doNotSellOrShare",
          "cookieNotice",
          "cookiePolicy",
          "privacyNotice",
          "securityPolicy",
          "subjectRightsRequest" ->
              "messaging." + localeKey;
          // Unknown keys map to the privacy policy text instead of failing.
          default -> "messaging.privacyPolicy";
        };

    return key;
  }

  public static final int getMessagingStringRes(final String localeKey) {
    return switch (localeKey) {
      case "privacyPolicy" -> R.string.dorrotro_messaging_privacyPolicy;
      case "termsOfService" -> R.string.dorrotro_messaging_termsOfService;
      case "doNotSellOrShare" -> R.string.dorrotro_messaging_doNotSellOrShare;
      case "cookieNotice" -> R.string.dorrotro_messaging_cookieNotice;
      case "cookiePolicy" -> R.string.dorrotro_messaging_cookiePolicy;
      case "privacyNotice" -> R.string.dorrotro_messaging_privacyNotice;
      case "securityPolicy" -> R.string.dorrotro_messaging_securityPolicy;
      case "subjectRightsRequest" -> R.string.dorrotro_messaging_subjectRightsRequest;
      default -> R.string.dorrotro_messaging_privacyPolicy;
    };
  }

  public static final String getStringOrDefault(
      final String defaultValue, final String key, final ConsentViewModel consentViewModel) {
    // An empty string from the view model counts as missing, so the default is used.
    final String value = consentViewModel.getText(key);
    return 0 == value.length() ? defaultValue : value;
  }

  /**
   * Empty input always returns the shared EMPTY instance, so identity checks against EMPTY hold.
   */
  public static ImmutableList toOptionalList(final OptionalListHolder holder) {
    ImmutableList result;
    if (holder.items.size() == 0) {
      result = ImmutableList.EMPTY;
    } else {
      result = new ImmutableList(Objects.requireNonNull(holder.items));
    }

    return result;
  }

  /**
   * A null notifier is replaced by a DefaultActionNotifier, so every delegate gets one.
   * ActivityNavigator.appComponent must be set before this runs, because several delegates pull
   * dependencies from it.
   */
  public static ItemDelegate[] createDelegates(
      final AnalyticsFragment fragment, final ActionNotifier actionNotifier) {
    ActionNotifier notifier = actionNotifier;
    if (notifier == null) {
      notifier = new DefaultActionNotifier();
    }

    HeaderModuleHandler headerHandler = new HeaderModuleHandler(fragment, notifier);
    CarouselModuleHandler carouselHandler = new CarouselModuleHandler(fragment, notifier);
    BannerModuleHandler bannerHandler = new BannerModuleHandler(fragment, notifier);
    ModuleHandler moduleHandler6 = new ModuleHandler(fragment, notifier, 6);
    ModuleHandler moduleHandler2 = new ModuleHandler(fragment, notifier, 2);
    EmptyStateModuleHandler emptyStateHandler = new EmptyStateModuleHandler(fragment, notifier);
    SpotlightModuleHandler spotlightHandler = new SpotlightModuleHandler(fragment, notifier);
    ScreenHolder2 screenHolder = new ScreenHolder2(fragment, notifier);
    ListModuleHandler listHandler = new ListModuleHandler(fragment, notifier);
    ModuleHandler moduleHandler8 = new ModuleHandler(fragment, notifier, 8);
    ModuleRowDelegate moduleRowDelegate = new ModuleRowDelegate(fragment, notifier, 5);
    TopChartsModuleHandler topChartsHandler = new TopChartsModuleHandler(fragment, notifier);
    FilterModuleHandler filterHandler = new FilterModuleHandler(fragment, notifier);
    // The wrapper takes the handler itself, so it can only be attached after the handler is built.
    filterHandler.wrapperHolder = new WrapperHolder(20, filterHandler);
    FollowHost followHost = new FollowHost(fragment, notifier);
    ModuleHandler moduleHandler4 = new ModuleHandler(fragment, notifier, 4);
    PromoSubscriptionModuleHandler promoSubscriptionHandler = new PromoSubscriptionModuleHandler(fragment, notifier);
    HomeModuleDelegate homeModuleDelegate6 = new HomeModuleDelegate(fragment, notifier, 6);
    InterestModuleHandler interestHandler = new InterestModuleHandler(fragment, notifier, 6);
    interestHandler.moduleType = ModuleType.INTEREST;
    RecommendationModuleHandler recommendationHandler = new RecommendationModuleHandler(fragment, notifier);
    ContinueReadingModuleHandler continueReadingHandler = new ContinueReadingModuleHandler(fragment, notifier);
    ViewModelOwner viewModelOwner = new ViewModelOwner(fragment, notifier, 1);
    HomeModuleDelegate homeModuleDelegate2 = new HomeModuleDelegate((Fragment) fragment, notifier, 3);
    homeModuleDelegate2.lazyService = DoubleCheck.lazy(ActivityNavigator.appComponent.lazyServiceProvider);
    ModuleHandler moduleHandler3 = new ModuleHandler(fragment, notifier, 3);
    HomeModuleDelegate homeModuleDelegate7 = new HomeModuleDelegate((Fragment) fragment, notifier, 7);
    homeModuleDelegate7.lazyService = DoubleCheck.lazy(ActivityNavigator.appComponent.lazyServiceProvider);
    ContentEducationPromoModule contentEducationPromo = new ContentEducationPromoModule(fragment, notifier);
    AudiobookModuleHandler audiobookHandler = new AudiobookModuleHandler(fragment, notifier);
    PodcastModuleHandler podcastHandler = new PodcastModuleHandler(fragment, notifier);
    LibraryModuleHandler libraryHandler = new LibraryModuleHandler(fragment, notifier);
    AppComponent2 appComponent2 = ActivityNavigator.appComponent;
    libraryHandler.configRegistry = new ConfigRegistry((ApiService)appComponent2.apiServiceProvider.get(), new NavigationHandler((RouteResolver)appComponent2.routeResolverProvider.get(), (AnalyticsTracker2)appComponent2.analyticsTrackerProvider.get(), 15), appComponent2.provideConfigSource(), (AnalyticsTracker2)appComponent2.analyticsTrackerProvider.get());
    TitleModuleHandler titleHandler = new TitleModuleHandler(fragment, notifier);
    MagazineModuleHandler magazineHandler = new MagazineModuleHandler(fragment, notifier);
    ArticleModuleHandler articleHandler = new ArticleModuleHandler(fragment, notifier);
    SearchModuleHandler searchHandler = new SearchModuleHandler(fragment, notifier);
    ModuleHandler moduleHandler5 = new ModuleHandler(fragment, notifier, 0);
    TextModuleHandler textHandler = new TextModuleHandler(fragment, notifier);
    RankedListModuleHandler rankedListHandler = new RankedListModuleHandler(fragment, notifier);
    ImageModuleHandler imageHandler = new ImageModuleHandler(fragment, notifier);
    HomeModuleDelegate homeModuleDelegate5 = new HomeModuleDelegate(fragment, notifier, 2);
    PromoModuleHandler promoHandler1 = new PromoModuleHandler(fragment, notifier, 1);
    PromoModuleHandler promoHandler = new PromoModuleHandler(fragment, notifier, 0);
    HomeModuleDelegate homeModuleDelegate8 = new HomeModuleDelegate((Fragment) fragment, notifier, 5);
    DocumentListModuleHandler documentListHandler = new DocumentListModuleHandler(fragment, notifier);
    ModuleHandler moduleHandler1 = new ModuleHandler(fragment, notifier, 5);
    DocumentGridModuleHandler documentGridHandler = new DocumentGridModuleHandler(fragment, notifier);
    DocumentRowModuleHandler documentRowHandler = new DocumentRowModuleHandler(fragment, notifier);
    DocumentCellModuleHandler documentCellHandler = new DocumentCellModuleHandler(fragment, notifier);
    CategoryModuleHandler categoryHandler = new CategoryModuleHandler(fragment, notifier);
    HomeModuleDelegate homeModuleDelegate1 = new HomeModuleDelegate((Fragment) fragment, notifier, 1);
    SummaryModuleHandler summaryHandler = new SummaryModuleHandler(fragment, notifier);
    EditorialModuleHandler editorialHandler = new EditorialModuleHandler(fragment, notifier);
    CuratedModuleHandler curatedHandler = new CuratedModuleHandler(fragment, notifier);
    UpsellModuleHandler upsellHandler = new UpsellModuleHandler(fragment, notifier);
    ErrorModuleHandler errorModuleHandler = new ErrorModuleHandler(fragment, notifier);
    LoadingModuleHandler loadingHandler = new LoadingModuleHandler(fragment, notifier);
    ModuleRowDelegate moduleRowDelegate3 = new ModuleRowDelegate(fragment, notifier, 3);
    PlaylistModuleHandler playlistHandler = new PlaylistModuleHandler(fragment, notifier);
    ArticlePublicationListModuleHandler articlePublicationHandler = new ArticlePublicationListModuleHandler(fragment, notifier);
    AuthorModuleHandler authorHandler = new AuthorModuleHandler(fragment, notifier);
    ModuleRowDelegate moduleRowDelegate1 = new ModuleRowDelegate(fragment, notifier, 0);
    moduleRowDelegate1.scopeLauncher = (ScopeLauncher)ActivityNavigator.appComponent.scopeLauncherProvider.get();
    ModuleHandler moduleHandler9 = new ModuleHandler(fragment, notifier, 12);
    ModuleHandler moduleHandler13 = new ModuleHandler(fragment, notifier, 13);
    ListHost listHost2 = new ListHost(fragment, notifier);
    DocumentCarouselModule documentCarouselModule = new DocumentCarouselModule(fragment, notifier, 0);
    ViewModelOwner viewModelOwner6 = new ViewModelOwner(fragment, notifier, 0);
    BrowseFragment browseFragment3 = new BrowseFragment(fragment, notifier, 3);
    BrowseFragment browseFragment1 = new BrowseFragment(fragment, notifier, 1);
    ModuleHandler moduleHandler20 = new ModuleHandler(fragment, notifier, 20);
    ModuleHandler moduleHandler21 = new ModuleHandler(fragment, notifier, 21);
    ModuleHandler moduleHandler14 = new ModuleHandler(fragment, notifier, 14);
    FeaturedModuleHandler featuredHandler = new FeaturedModuleHandler(fragment, notifier);
    ShelfModuleHandler shelfHandler = new ShelfModuleHandler(fragment, notifier);
    ProgressModuleHandler progressHandler = new ProgressModuleHandler(fragment, notifier);
    ModuleHandler moduleHandler7 = new ModuleHandler(fragment, notifier, 7);
    BrowseFragment browseFragment2 = new BrowseFragment(fragment, notifier, 2);
    HomeModuleDelegate homeModuleDelegate4 = new HomeModuleDelegate((Fragment) fragment, notifier, 0);
    homeModuleDelegate4.userManager = (UserManager)ActivityNavigator.appComponent.userManagerProvider.get();
    ModuleRowDelegate moduleRowDelegate2 = new ModuleRowDelegate(fragment, notifier, 1);
    CollectionListItemBinder collectionListItemBinder = new CollectionListItemBinder(fragment, notifier);
    BrowseFragment browseFragment = new BrowseFragment(fragment, notifier, 0);
    ListHost listHost = new ListHost((Fragment) fragment, notifier);
    AppComponent2 appComponent21 = ActivityNavigator.appComponent;
    listHost.libraryRepository = (LibraryRepository)appComponent21.libraryRepositoryProvider.get();
    listHost.userManager = (UserManager)appComponent21.userManagerProvider.get();
    listHost.annotationSyncManager = (AnnotationSyncManager)appComponent21.annotationSyncManagerProvider.get();
    // Every call builds fresh delegate instances; none are shared between calls.
    return new ItemDelegate[] {
        headerHandler,
        carouselHandler,
        bannerHandler,
        moduleHandler6,
        moduleHandler2,
        emptyStateHandler,
        spotlightHandler,
        screenHolder,
        listHandler,
        moduleHandler8,
        moduleRowDelegate,
        topChartsHandler,
        filterHandler,
        followHost,
        moduleHandler4,
        promoSubscriptionHandler,
        homeModuleDelegate6,
        interestHandler,
        recommendationHandler,
        continueReadingHandler,
        viewModelOwner,
        homeModuleDelegate2,
        moduleHandler3,
        homeModuleDelegate7,
        contentEducationPromo,
        audiobookHandler,
        podcastHandler,
        libraryHandler,
        titleHandler,
        magazineHandler,
        articleHandler,
        searchHandler,
        moduleHandler5,
        textHandler,
        rankedListHandler,
        imageHandler,
        homeModuleDelegate5,
        promoHandler1,
        promoHandler,
        homeModuleDelegate8,
        documentListHandler,
        moduleHandler1,
        documentGridHandler,
        documentRowHandler,
        documentCellHandler,
        categoryHandler,
        homeModuleDelegate1,
        summaryHandler,
        editorialHandler,
        curatedHandler,
        upsellHandler,
        errorModuleHandler,
        loadingHandler,
        moduleRowDelegate3,
        playlistHandler,
        articlePublicationHandler,
        authorHandler,
        moduleRowDelegate1,
        moduleHandler9,
        moduleHandler13,
        listHost2,
        documentCarouselModule,
        viewModelOwner6,
        browseFragment3,
        browseFragment1,
        moduleHandler20,
        moduleHandler21,
        moduleHandler14,
        featuredHandler,
        shelfHandler,
        progressHandler,
        moduleHandler7,
        browseFragment2,
        homeModuleDelegate4,
        moduleRowDelegate2,
        collectionListItemBinder,
        browseFragment,
        listHost,
        new ModuleHandler(fragment, notifier, 11),
        new ModuleRowDelegate(fragment, notifier, 4),
        new ModuleHandler(fragment, notifier, 1),
        new ModuleHandler(fragment, notifier, 16),
        new ViewModelOwner(fragment, notifier, 5),
        new ViewModelOwner(fragment, notifier, 6),
        new ViewModelOwner(fragment, notifier, 2),
        new ViewModelOwner(fragment, notifier, 4),
        new ViewModelOwner(fragment, notifier, 5),
        new DocumentCarouselModule(fragment, notifier, 1),
        new ModuleHandler(fragment, notifier, 15),
        new ModuleHandler(fragment, notifier, 17),
        new ViewModelOwner(fragment, notifier, 3),
        new ViewModelOwner(fragment, notifier, 7),
        new ModuleHandler(fragment, notifier, 18),
        new ModuleHandler(fragment, notifier, 19),
        new HomeModuleDelegate(fragment, notifier, 4),
        new ModuleHandler(fragment, notifier, 10),
        new ModuleHandler(fragment, notifier, 9)
    };
  }

  /**
   * Uses an identity comparison. SegmentSentinel.VALUE marks the absence of a segment.
   */
  public static final boolean isSentinel(final Object value) {
    return value == SegmentSentinel.VALUE;
  }

  /**
   * Anything other than the sentinel is cast directly, so it must be a QueueSegment or a
   * ClassCastException follows.
   */
  public static final QueueSegment unwrapSegment(final Object value) {
    if (value != SegmentSentinel.VALUE) {
      return (QueueSegment) value;
    }
    MultiModeHandler.throwIllegalState("Does not contain segment");
    return null;
  }

  /**
   * The first two bits pick the layout: 0 skips 6 bits, 1 skips 7 bits per address, 2 walks each
   * entry, and 3 reads only the count.
   */
  public static void skipSegmentFlags(BitReader abstractBitReader) {
    int isEOCThreeBytes = abstractBitReader.readBits(2);
    if (isEOCThreeBytes == 0) {
      abstractBitReader.skipBits(6);
    } else {
      // The count is stored minus one, so it is at least 1. If the varint runs out of bits, -1 + 1
      // gives 0 and nothing more is read.
      int captionAddressCount = readUnsignedVarint(abstractBitReader, 5, 8, 16) + 1;
      if (isEOCThreeBytes == 1) {
        abstractBitReader.skipBits(captionAddressCount * 7);
      } else if (isEOCThreeBytes == 2) {
        boolean shortStartX = abstractBitReader.readBit();
        // The flag sets the multiplier and the field widths for every entry in the loop.
        int p1 = shortStartX ? 1 : 5;
        int p2 = shortStartX ? 7 : 5;
        int p3 = shortStartX ? 8 : 6;
        for (int i = 0; i < captionAddressCount; i++) {
          int isStartXOrX;
          int captionAddress;

          if (abstractBitReader.readBit()) {
            abstractBitReader.skipBits(7);
            captionAddress = 0;
          } else {
            isStartXOrX = abstractBitReader.readBits(2);
            if (isStartXOrX == 3
                    && abstractBitReader.readBits(p2) * p1 != 0) {
              abstractBitReader.skipBit();
            }
            captionAddress = abstractBitReader.readBits(p3) * p1;
            // Addresses 0 and 180 carry no extra bit, either here or after the entry.
            if (captionAddress != 0 && captionAddress != 180) {
              abstractBitReader.skipBit();
            }
            abstractBitReader.skipBit();
          }

          if (captionAddress != 0 && captionAddress != 180) {
            if (abstractBitReader.readBit()) {
              // A set bit makes this entry count for two, so the loop ends one step sooner.
              i++;
            }
          }

        }
      }
    }
  }
}
