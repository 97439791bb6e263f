/*
 * Converts EPUB viewer locations to the reader's location types, and converts between two progress
 * records. ReadingProgress uses millisecond timestamps and an OffsetType enum. DocumentProgress
 * uses second timestamps and an offset-type string. The names character, block, page and ms are
 * accepted by toRemoteProgress and written by toLocalProgress.
 */
package unnamed;

import com.solvirel.external.epubviewer.EpubLocation;
import com.solvirel.external.epubviewer.EpubLocationValidity;

public abstract class EpubLocationMapper {
   /**
    * Only the character-offset and reference-page subtypes are mapped; any other subtype goes to
    * Assertions.throwNoWhenBranchMatched.
    */
   public static final ReaderLocation toLocation(EpubLocation location) {
      if (location instanceof EpubLocation.CharacterOffset) {
         return new CharacterOffsetLocation(((EpubLocation.CharacterOffset)location).getOffset());
      }
      if (location instanceof EpubLocation.ReferencePage) {
         return new ReferencePageLocation(((EpubLocation.ReferencePage)location).getPage());
      }

      Assertions.throwNoWhenBranchMatched();
      return null;
   }

   public static final LocationValidity toValidatedLocation(EpubLocationValidity validity) {
      if (validity instanceof EpubLocationValidity.Valid) {
         EpubLocation location = ((EpubLocationValidity.Valid)validity).getLocation();
         // A Valid or out-of-bounds result may hold no location, and that null is kept instead of
         // being converted.
         return new ValidLocation(location != null ? toLocation(location) : null);
      }
      if (validity instanceof EpubLocationValidity.InvalidOutOfBounds) {
         EpubLocation location = ((EpubLocationValidity.InvalidOutOfBounds)validity).getLocation();
         return new OutOfBoundsLocation(location != null ? toLocation(location) : null);
      }

      Assertions.throwNoWhenBranchMatched();
      return null;
   }

   public static final ReadingProgress toRemoteProgress(DocumentProgress progress) {
      int docId = progress.getDocId();
      boolean fromCurrentDevice = progress.isFromCurrentDevice();
      String deviceName = progress.getDeviceName();
      // Multiplying by 1000L widens to long first, so 1,700 s becomes 1,700,000 ms without int
      // overflow.
      long timestampMillis = progress.getTimestamp() * 1000L;
      double offset = progress.getOffset();
      double percentage = progress.getPercentage();
      String offsetTypeName = progress.getOffsetType();
      if (offsetTypeName != null) {
         // Matching on hashCode first narrows the choice to one name, and equals then confirms it,
         // because different strings can share a hash. The code checks 3494 against ms, 3433103
         // against page, 93832333 against block and 1564195625 against character.
         int hashCode = offsetTypeName.hashCode();
         OffsetType offsetType;
         if (hashCode != 3494) {
            if (hashCode != 3433103) {
               if (hashCode != 93832333) {
                  // An unknown name, and a hash match whose equals fails, both reach the same
                  // IllegalArgument path, which names the doc id.
                  if (hashCode != 1564195625 || !offsetTypeName.equals("character")) {
                     StringBuilder message = new StringBuilder("Offset Type on readhub doc ");
                     message.append(progress.getDocId());
                     message.append(" is not valid");
                     MultiModeHandler.throwIllegalArgument(message.toString());
                     return null;
                  }

                  offsetType = OffsetType.CHARACTER;
               } else {
                  if (!offsetTypeName.equals("block")) {
                     StringBuilder message = new StringBuilder("Offset Type on readhub doc ");
                     message.append(progress.getDocId());
                     message.append(" is not valid");
                     MultiModeHandler.throwIllegalArgument(message.toString());
                     return null;
                  }

                  offsetType = OffsetType.BLOCK;
               }
            } else {
               if (!offsetTypeName.equals("page")) {
                  StringBuilder message = new StringBuilder("Offset Type on readhub doc ");
                  message.append(progress.getDocId());
                  message.append(" is not valid");
                  MultiModeHandler.throwIllegalArgument(message.toString());
                  return null;
               }

               offsetType = OffsetType.PAGE;
            }
         } else {
            if (!offsetTypeName.equals("ms")) {
               StringBuilder message = new StringBuilder("Offset Type on readhub doc ");
               message.append(progress.getDocId());
               message.append(" is not valid");
               MultiModeHandler.throwIllegalArgument(message.toString());
               return null;
            }

            offsetType = OffsetType.MILLISECOND;
         }

         return new ReadingProgress(docId, fromCurrentDevice, deviceName, timestampMillis, offset, offsetType, percentage);
      } else {
         // A null offset type is handled the same way as an unknown one.
         StringBuilder message = new StringBuilder("Offset Type on readhub doc ");
         message.append(progress.getDocId());
         message.append(" is not valid");
         MultiModeHandler.throwIllegalArgument(message.toString());
         return null;
      }
   }

   public static final DocumentProgress toLocalProgress(ReadingProgress progress) {
      int docId = progress.documentId;
      // Division truncates, so 1,700,999 ms becomes 1,700 s; the int cast wraps for values beyond
      // int range.
      int timestampSeconds = (int)(progress.progressTimestampMillis / 1000L);
      boolean fromCurrentDevice = progress.progressFromCurrentDevice;
      double offset = progress.progressOffset;
      String offsetType;
      // The mapping follows OffsetType's ordinal, so the order of that enum's constants decides
      // which string each one gets, and reordering the enum changes the strings written.
      switch(progress.offsetType.ordinal()) {
      case 0:
         offsetType = "character";
         break;
      case 1:
         offsetType = "block";
         break;
      case 2:
         offsetType = "page";
         break;
      case 3:
         offsetType = "ms";
         break;
      default:
         Assertions.throwNoWhenBranchMatched();
         return null;
      }

      double percentage = progress.progressPercentage;
      String deviceName = progress.lastUsedDeviceName;
      return new DocumentProgress(docId, timestampSeconds, fromCurrentDevice, offset, offsetType, percentage, deviceName);
   }
}
